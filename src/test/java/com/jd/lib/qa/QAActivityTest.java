/*
 * Tests the question feed screen against a local PortalServer started fresh for each test; setUp
 * also resets the shared ShowIdTracker. QAActivity loads its tabs into a PagerSlidingTabStrip and
 * one feed fragment per tab in a ViewPager. Tests find a tab's fragment by its id argument and
 * read the texts visible in it. They cover failure and retry, switching tabs, pull refresh, paging
 * to the end, jumps on tap, and the exclusion of the entrance question. A standalone TagGroup test
 * checks its measured height against its padded layout.
 */
package com.jd.lib.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.meme.R;
import com.jd.lib.qa.core.manager.ShowIdTracker;
import com.jd.lib.qa.view.activity.QAActivity;
import com.jd.lib.qa.widget.hottabs.PagerSlidingTabStrip;
import com.jd.lib.qa.widget.hottabs.TagGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QAActivityTest {
    private PortalServer server;

    @Before
    public void setUp() {
        server = PortalServer.start();
        // The trackers are process-wide; QAActivity.onDestroy clears them, which no test reaches.
        ShowIdTracker.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round advances the looper's clock by 10 ms, so delayed posts also run, and sleeps 10 ms
     * of real time for background threads. There are at most 500 rounds before the final
     * assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * A null id is stored as a null string extra, so the screen opens with no entrance question.
     */
    private static QAActivity open(String entranceId) {
        Intent intent = new Intent().putExtra("id", entranceId);
        return Robolectric.buildActivity(QAActivity.class, intent).setup().get();
    }

    /**
     * The root itself counts as a match, and the search is depth-first.
     */
    private static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A null root adds nothing, so texts(feed(...)) returns an empty list while the tab's fragment
     * does not exist yet. Invisible subtrees are skipped.
     */
    private static void texts(View root, List<String> out) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** The feed page of the tab with this id. */
    private static View feed(QAActivity activity, String tabId) {
        // Assumes every fragment in the manager carries arguments, and returns null while no
        // fragment has the id.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tabId.equals(f.getArguments().getString("id"))) {
                return f.getView();
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /**
     * Unlike texts, this ignores visibility and returns the first exact match, depth-first.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithTabsAndFirstFeedAndRetriesAfterFailure() throws Exception {
        // The server is down when the activity opens, so the tab request fails and the fail view
        // appears; the retry runs after a restart.
        server.stop();
        final QAActivity activity = open(null);
        final View fail = activity.findViewById(R.id.fail);
        waitFor(() -> fail.getVisibility() == View.VISIBLE);
        server = PortalServer.start();
        withText(fail, "重新加载").performClick();
        waitFor(() -> fail.getVisibility() == View.GONE);
        final PagerSlidingTabStrip strip = activity.findViewById(R.id.tablayout);
        assertEquals(7, strip.getTabsContainer().getChildCount());
        assertEquals("推荐", ((TextView) strip.getTabsContainer().getChildAt(0)).getText().toString());
        // Newest first; the banner row leads the list.
        waitFor(() -> texts(feed(activity, "1")).contains("净水器需要装前置过滤吗？"));
        RecyclerView list = first(feed(activity, "1"), RecyclerView.class);
        // Position 0 must have the banner row's view type, which makes child 1 the newest
        // question.
        assertEquals(524291, list.getAdapter().getItemViewType(0));
        assertEquals("净水器需要装前置过滤吗？", texts(list.getChildAt(1)).get(0));
    }

    @Test
    public void switchesTabsByTapSwipeAndTagPanel() throws Exception {
        final QAActivity activity = open(null);
        final PagerSlidingTabStrip strip = activity.findViewById(R.id.tablayout);
        waitFor(() -> strip.getTabsContainer().getChildCount() == 7);
        ViewPager pager = activity.findViewById(R.id.vp);
        final int[] tapped = {-1};
        // The strip's private listener is swapped in by reflection to record the tapped position.
        // Renaming the field makes this throw NoSuchFieldException.
        Field listener = PagerSlidingTabStrip.class.getDeclaredField("tabClickListener");
        listener.setAccessible(true);
        listener.set(strip, (PagerSlidingTabStrip.OnTabClickListener) position -> tapped[0] = position);
        strip.getTabsContainer().getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tapped[0]);
        waitFor(() -> texts(feed(activity, "2")).contains("手机拍照用哪个模式最清晰？"));
        // Setting the pager's item directly stands in for a swipe; the third tab's feed must still
        // load.
        pager.setCurrentItem(2);
        waitFor(() -> texts(feed(activity, "3")).contains("冰箱风冷和直冷怎么选？"));
        // Seven tabs overflow the strip, so the arrow opens the tag panel.
        View arrow = activity.findViewById(R.id.arrow_layout);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();
        // The panel is the first child of its container, and it must hide again once a tag is
        // chosen.
        View panel = ((ViewGroup) activity.findViewById(R.id.pannel_content)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((TagGroup) activity.findViewById(R.id.tag_group)).getTagView(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> texts(feed(activity, "4")).contains("敏感肌适合什么面霜？"));
    }

    @Test
    public void tagGroupMeasuresTheRowsItLaysOutInsidePadding() {
        TagGroup group = new TagGroup(RuntimeEnvironment.getApplication());
        group.setTags("推荐", "数码");
        // An AT_MOST spec with a very wide limit gives the natural width that fits both tags on
        // one row.
        group.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        // Both tags fit this width, but not the width inside the padding, so layout wraps the second.
        int width = group.getMeasuredWidth();
        // Forty pixels of horizontal padding make the inner width too narrow for both tags. The
        // second tag moves to a new row, and with no vertical padding its bottom must equal the
        // measured height.
        group.setPadding(20, 0, 20, 0);
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        group.layout(0, 0, width, group.getMeasuredHeight());
        assertTrue(group.getChildAt(1).getTop() > 0);
        assertEquals(group.getChildAt(1).getBottom(), group.getMeasuredHeight());
    }

    @Test
    public void refreshBringsReleasedQuestionsAndScrollingLoadsToTheEnd() throws Exception {
        final QAActivity activity = open(null);
        waitFor(() -> texts(feed(activity, "1")).contains("净水器需要装前置过滤吗？"));
        final View page = feed(activity, "1");
        // A current timestamp makes this question newer than every stored one, so refresh reports
        // it as one new item.
        JSONObject released = new JSONObject();
        released.put("id", "100");
        released.put("title", "新发布的问题有人答吗？");
        released.put("created", System.currentTimeMillis());
        server.store().list("questions").add(released);
        first(page, PullToRefreshRecyclerView.class).setRefreshing();
        waitFor(() -> texts(page).contains("为您更新1条内容"));
        assertTrue(texts(page).contains("新发布的问题有人答吗？"));
        // The "last read" row refreshes again; nothing new this time.
        withText(page, "上次看到这里，点击刷新").performClick();
        waitFor(() -> texts(page).contains("暂无更新"));
        final RecyclerView list = first(page, RecyclerView.class);
        // Each round scrolls to the current last item, which triggers the next page, until the
        // end-of-list text shows.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(page).contains("已经到底了");
        });
        assertTrue(texts(page).contains("扫地机器人值得买吗？"));
    }

    @Test
    public void tappingAnItemOrBannerOpensItsJump() throws Exception {
        final QAActivity activity = open(null);
        waitFor(() -> texts(feed(activity, "1")).contains("净水器需要装前置过滤吗？"));
        RecyclerView list = first(feed(activity, "1"), RecyclerView.class);
        list.getChildAt(1).performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", item.getComponent().getClassName());
        assertEquals("5", item.getStringExtra("id"));
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.content)).getChildAt(1).performClick();
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.AnswerActivity", banner.getComponent().getClassName());
        assertEquals("2", banner.getStringExtra("id"));
    }

    @Test
    public void addOpensQuestionEditor() {
        QAActivity activity = open(null);
        activity.findViewById(R.id.add).performClick();
        assertEquals("com.jd.lib.qa.view.activity.QuestionEditorActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishes() {
        QAActivity activity = open(null);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entranceQuestionAndShownQuestionsAreNotRepeated() throws Exception {
        // The entrance id matches the question that otherwise leads the first tab. It must be left
        // out of the feed, so another question comes first.
        final QAActivity activity = open("5");
        waitFor(() -> texts(feed(activity, "1")).contains("4K电视选多大尺寸合适？"));
        assertFalse(texts(feed(activity, "1")).contains("净水器需要装前置过滤吗？"));
        // Bound questions are collected for the exposure report.
        String exposed = com.weltetia.common.widget.custom.ExposureUtil.getInstance().get("NewQA_QuestionExpo");
        // The exposure value is a comma-separated list of question ids.
        assertTrue(Arrays.asList(exposed.split(",")).contains("4"));
    }
}
