/*
 * Robolectric tests host HotFragment in a plain BaseActivity, backed by a local PortalServer. It
 * is given the tab name 热评 and loadingHead set to true. setUp waits until the list has an adapter
 * and laid-out rows, so every test starts on a loaded first page. findList, waitFor and
 * latestToast are public and static, and HotStaggeredFragmentTest reuses them. The tests cover the
 * banner and the row appearances, refresh toasts, loading more up to the end footer, tap jumps and
 * greyed titles, and a video that plays inside its row.
 */
package com.jd.lib.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.hot.v.fragment.HotFragment;
import com.jd.lib.hot.v.view.HotCarouseFigureView;
import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.video.AutoReportPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {
    private PortalServer server;
    private ActivityController<BaseActivity> controller;
    private HotFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = PortalServer.start();
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        fragment = new HotFragment();
        Bundle args = new Bundle();
        args.putString("tabName", "热评");
        args.putBoolean("loadingHead", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists for findList on the next
        // line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = findList(fragment.getView());
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy before the server goes down.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, the view itself included, or
     * null.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper's tasks one by one (the clock moves to each) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Up to 3000 rounds; when nothing is queued the clock moves 5 ms so delayed tasks become
        // due, otherwise a single task runs so the condition is checked between tasks, and each
        // round sleeps 2 ms of real time for background threads.
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            if (looper.isIdle()) {
                looper.idleFor(Duration.ofMillis(5));
            } else {
                looper.runOneTask();
            }
            Thread.sleep(2);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.call());
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet; the toast's view is read as a TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private View row(int position) throws Exception {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        // Idling lets any work posted while the row was laid out finish before the row is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void loadsBannerAndEveryAppearance() {
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // Row 0 must have view type 524291, and the check below that its first child is the
        // carousel confirms it holds the banner.
        assertEquals(524291, list.getAdapter().getItemViewType(0));
        // Each of the row appearance types 11 to 16 must occur at least once in the loaded page.
        for (int type = 11; type <= 16; type++) {
            assertTrue("appearance " + type, types.contains(type));
        }
        assertTrue(((ViewGroup) list.getChildAt(0)).getChildAt(0) instanceof HotCarouseFigureView);
        assertEquals("新款扫地机器人上手体验（2）", ((TextView) list.getChildAt(1).findViewById(R.id.hot_title)).getText().toString());
    }

    @Test
    public void pullTapAndDragRefreshShowToasts() throws Exception {
        ((PullToRefreshBase) list.getParent().getParent()).setRefreshing();
        waitFor(() -> "2条内容更新".equals(latestToast()));
        // lastRead ends as the last position with view type 524289, which must be 3 after the
        // refresh.
        int lastRead = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 524289) {
                lastRead = i;
            }
        }
        assertEquals(3, lastRead);
        int shown = ShadowToast.shownToastCount();
        // Tapping that row must show the "内容在路上，等下再来逛" toast, counted as a new toast beyond the
        // ones already shown.
        row(lastRead).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown && "内容在路上，等下再来逛".equals(latestToast()));
        int shownAfterTap = ShadowToast.shownToastCount();
        // dragPullRefresh must also end in that same toast, again counted as a new one.
        fragment.dragPullRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > shownAfterTap && "内容在路上，等下再来逛".equals(latestToast()));
    }

    @Test
    public void scrollingLoadsMoreUntilTheEndFooter() throws Exception {
        waitFor(() -> {
            // Each round scrolls 5000 px, which loads more pages until the footer's second child
            // shows "已经到底了".
            list.scrollBy(0, 5000);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return last instanceof CustomListFooterView
                    && "已经到底了".equals(((TextView) ((ViewGroup) last).getChildAt(1)).getText().toString());
        });
        // the banner, the 16 items released so far that have what their row needs, the footer
        // (two released items have none: a video without a play URL and an item without title)
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensItemJumpAndGreysTitle_tapOnBannerOpensItsJump() throws Exception {
        View item = row(1);
        // Tapping row 1 must open the question page for id 3 and grey its title to #8f8f8f.
        item.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("id"));
        assertEquals(Color.parseColor("#8f8f8f"), ((TextView) item.findViewById(R.id.hot_title)).getCurrentTextColor());

        HotCarouseFigureView banner = (HotCarouseFigureView) ((ViewGroup) row(0)).getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner pager gets its pages later, so the test waits before tapping the first one.
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("id"));
    }

    @Test
    public void tappedVideoPlaysInItsRowAndPausesWhenScrolledAway() throws Exception {
        // Row 5 has view type 15, and it is the video row this test plays.
        assertEquals(15, list.getAdapter().getItemViewType(5));
        View video = row(5);
        // the row's coming into view loads the next page; it is let land first
        waitFor(() -> list.getAdapter().getItemCount() > 8);
        // Idling after the next page lands lets the row finish adding its player.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = video.findViewById(R.id.video_content);
        // The row's video_content must hold exactly one child, the player, before it is read.
        waitFor(() -> content.getChildCount() == 1);
        AutoReportPlayer player = (AutoReportPlayer) content.getChildAt(0);
        assertFalse(player.isPlaying());
        // Tapping the cover must start playback and hide the cover.
        video.findViewById(R.id.video_cover).performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, video.findViewById(R.id.video_cover).getVisibility());
        // Scrolling 3000 px moves the row out of view, which must pause the player.
        list.scrollBy(0, 3000);
        assertFalse(player.isPlaying());
    }
}
