/*
 * Robolectric tests drive ContentAuthorActivity against a local PortalServer that is started
 * before each test and stopped after it. waitFor polls a condition while moving the main looper's
 * clock and sleeping in real time, so background requests can land. open builds the activity for
 * an author and returns once the header name view can be found. list waits for a tab's
 * RecyclerView to have its first page bound, and find and withText search the view tree
 * depth-first. The tests cover header failure and retry, follow state kept by the server, sharing,
 * tab lists with load more, an empty author, jumps, live reminders, nested scrolling and the back
 * button.
 */
package com.jd.lib.author;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.author.ui.list.AuthorListFragment;
import com.jd.lib.author.v.activity.ContentAuthorActivity;
import com.jd.lib.author.v.view.ContentAuthorNestedScroll;
import com.jd.lib.meme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentAuthorActivityTest {
    private PortalServer server;

    @Before
    public void setUp() {
        // Some tests stop and start the server themselves, so tearDown stops whichever instance
        // this field refers to at the end.
        server = PortalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> shown) throws Exception {
        // Each of up to 100 rounds moves the looper clock 20 ms and then sleeps 30 ms of real
        // time, giving about 3 s of real waiting plus the work done.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (shown.call()) {
                return;
            }
            Thread.sleep(30);
        }
        // After the last round the condition is checked once more, and the test fails with this
        // message if it still does not hold.
        assertTrue("not shown in time", shown.call());
    }

    private static ContentAuthorActivity open(String authorId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentAuthorActivity.class)
                .putExtra("authorId", authorId).putExtra("channel", "test");
        // setup() drives the activity through create, start, resume and becoming visible, so its
        // first requests are already sent.
        ContentAuthorActivity activity = Robolectric.buildActivity(ContentAuthorActivity.class, intent).setup().get();
        // open returns only once a view with id below_name can be found.
        waitFor(() -> activity.findViewById(R.id.below_name) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the tab (0 Ta的动态, 1 精选), once its first page is bound. */
    private static RecyclerView list(ContentAuthorActivity activity, int tab) throws Exception {
        // A one-element array lets the lambda hand back the list it finds.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.content_author_fragment);
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // Tab 0 matches the list fragment whose "type" argument is 0, and tab 1 the one
                // whose type is 5.
                if (f instanceof AuthorListFragment && f.getArguments().getInt("type") == (tab == 0 ? 0 : 5)
                        && f.getView() != null) {
                    found[0] = find(f.getView(), RecyclerView.class);
                }
            }
            // The wait ends only when the list has an adapter holding more than one item.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 1;
        });
        return found[0];
    }

    /**
     * Searches depth-first in pre-order and returns the first view of the class, the root itself
     * included, or null if none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // The whole text must be equal; a view whose text only contains the string does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) throws Exception {
        // The holder exists only after the list lays out the scrolled-to position, hence the wait
        // before reading it.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void headFailsThenRetryLoadsIt() throws Exception {
        // With the server stopped before the activity opens, the header request fails.
        server.stop();
        Intent intent = new Intent().putExtra("authorId", "1001");
        ContentAuthorActivity activity = Robolectric.buildActivity(ContentAuthorActivity.class, intent).setup().get();
        View fail = activity.findViewById(R.id.fail);
        waitFor(() -> fail.getVisibility() == View.VISIBLE);
        // A fresh server is started before the retry tap, so the retried request succeeds.
        server = PortalServer.start();
        withText(fail, "重新加载").performClick();
        waitFor(() -> activity.findViewById(R.id.below_name) != null);
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals("美食家小王", text(activity, R.id.below_name));
        assertEquals("12000粉丝", text(activity, R.id.follows));
        assertEquals("36好物", text(activity, R.id.goods));
        assertEquals("川菜 美食 家常做法", text(activity, R.id.summary));
    }

    @Test
    public void headWithErrorCodeShowsFail() throws Exception {
        // Author id 9999 is expected to get a response carrying an error code, and that too must
        // bring up the fail view.
        Intent intent = new Intent().putExtra("authorId", "9999");
        ContentAuthorActivity activity = Robolectric.buildActivity(ContentAuthorActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.fail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void followFromEitherButtonAndReopen() throws Exception {
        ContentAuthorActivity activity = open("1001");
        assertEquals("关注", text(activity, R.id.top_follow));
        // Both follow buttons show the same state, so a tap on either one updates both.
        activity.findViewById(R.id.below_follow).performClick();
        waitFor(() -> "已关注".equals(text(activity, R.id.top_follow)));
        assertEquals("已关注", text(activity, R.id.below_follow));
        activity.findViewById(R.id.top_follow).performClick();
        waitFor(() -> "关注".equals(text(activity, R.id.below_follow)));
        assertEquals("关注", text(activity, R.id.top_follow));
        activity.findViewById(R.id.top_follow).performClick();
        waitFor(() -> "已关注".equals(text(activity, R.id.below_follow)));
        // The activity is finished and reopened to check that the follow state comes back from the
        // server.
        activity.finish();

        ContentAuthorActivity again = open("1001");
        assertEquals("已关注", text(again, R.id.top_follow));
        // Follow, unfollow and follow again leave one net follow, so 12000 fans become 12001.
        assertEquals("12001粉丝", text(again, R.id.follows));
        // The server's own store must also record the author as followed.
        JSONObject author = server.store().find("authors", "id", "1001");
        assertTrue(author.getBooleanValue("followed"));
    }

    @Test
    public void shareOpensChooserWithShareText() throws Exception {
        ContentAuthorActivity activity = open("1001");
        activity.findViewById(R.id.share).performClick();
        // getNextStartedActivity returns the intent of the activity the share tap started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the text is read from
        // there.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("TA正在【乐享商城】分享好东西"));
        assertTrue(text, text.contains("https://share.meme.local/author/1001"));
    }

    @Test
    public void tabsListRowsLoadMoreAndSwitch() throws Exception {
        ContentAuthorActivity activity = open("1001");
        RecyclerView rv = list(activity, 0);
        // Expected adapter view types of the first five rows of tab 0.
        int[] types = {17, 23, 18, 19, 20};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
        }
        // Each round scrolls to the last item so the list asks for more, until the end text
        // appears.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return withText(rv, "已经到底啦~") != null;
        });
        // Once the end is reached, tab 0 holds 9 items and position 6 has view type 22.
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals(22, rv.getAdapter().getItemViewType(6));

        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        TextView second = (TextView) withText(pager.getRootView(), "精选");
        // Tapping the second tab's label must switch the pager to page 1 and make that label bold.
        second.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Typeface.DEFAULT_BOLD, second.getTypeface());
        RecyclerView chosen = list(activity, 1);
        // The expected title ends with a tab character, which must be part of the row's text.
        assertNotNull(withText(row(chosen, 0), "精选：一张大图看懂客厅收纳\t"));
        // Moving back to page 0 must reset the second label to the default typeface.
        pager.setCurrentItem(0);
        assertEquals(Typeface.DEFAULT, second.getTypeface());
    }

    @Test
    public void authorWithoutContentOrShare() throws Exception {
        ContentAuthorActivity activity = open("1002");
        // For author 1002 the share button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share).getVisibility());
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.content_author_fragment);
        waitFor(() -> tabs.getView() != null && withText(tabs.getView(), "Ta还没来得及添加内容哦") != null);
    }

    @Test
    public void itemAndCommentOpenTheJump() throws Exception {
        ContentAuthorActivity activity = open("1001");
        View first = row(list(activity, 0), 0);
        first.performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.AnswerActivity", item.getComponent().getClassName());
        assertEquals("5001", item.getStringExtra("id"));
        assertEquals("false", item.getStringExtra("comment"));
        // The comment area inside the same row opens the jump with comment and anchorToComment set
        // to "true".
        first.findViewById(R.id.comment_content).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals("true", comment.getStringExtra("comment"));
        assertEquals("true", comment.getStringExtra("anchorToComment"));
    }

    @Test
    public void livePreviewReminderSetKeptAndCancelled() throws Exception {
        ContentAuthorActivity activity = open("1001");
        // The reminder button is looked up in row 1 of tab 0.
        TextView remind = row(list(activity, 0), 1).findViewById(R.id.remind);
        assertEquals("开播提醒", remind.getText().toString());
        remind.performClick();
        assertEquals("已提醒", remind.getText().toString());
        // The looper is idled so the toast posted by the tap is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());
        activity.finish();

        // A newly opened activity must show the reminder as already set, and a second tap cancels
        // it.
        TextView again = row(list(open("1001"), 0), 1).findViewById(R.id.remind);
        assertEquals("已提醒", again.getText().toString());
        again.performClick();
        assertEquals("开播提醒", again.getText().toString());
    }

    @Test
    public void upwardScrollPastTheTopWhileTheHeaderShowsReturnsToTheTop() throws Exception {
        ContentAuthorNestedScroll scroll = open("1001").findViewById(R.id.scroll);
        // After scrolling down 50, a nested pre-scroll of dy -80 asks to move further up than the
        // 50 available, and the scroll must end at 0.
        scroll.scrollTo(0, 50);
        scroll.onNestedPreScroll(scroll, 0, -80, new int[2]);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void backFinishes() throws Exception {
        ContentAuthorActivity activity = open("1001");
        // The back button must finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
