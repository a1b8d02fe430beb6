/*
 * Tests AnswerActivity end to end against a PortalServer. The screen shows an answer or post in a
 * single RecyclerView with rows for the question, the author, the product, a player and the
 * comments. The tests cover loading and its fail-and-retry path, navigation from rows, following
 * the author, writing comments, scrolling to the comments and the "more" popup. open turns
 * alternating key/value strings into intent extras. await polls the main looper until a condition
 * holds. texts flattens the visible text into a "|"-separated string, so order-sensitive
 * assertions can compare whole runs of rows.
 */
package com.jd.lib.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.AnswerEntity;
import com.jd.lib.wenda.model.list.EventDispatcher;
import com.jd.lib.wenda.view.activity.AnswerActivity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * The very tall screen lets every row be laid out, so findViewHolderForAdapterPosition returns a
 * holder for each position. The scroll test overrides it with a short screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AnswerDetailTest {

    private PortalServer portal;

    @Before
    public void setUp() {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * The extras are read in pairs, so ("id", "16", "questionId", "2") puts id=16 and
     * questionId=2. An odd count would index past the array.
     */
    private static AnswerActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 250 times, running the main looper and sleeping 20 ms so background responses
     * can arrive. It then advances the clock by 600 ms so delayed posts run, and only then asserts
     * the condition.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(condition.call());
    }

    /**
     * The walk is depth-first, and each TextView adds its text plus "|" only when it is itself
     * VISIBLE. A parent's visibility is not checked, and Buttons and EditTexts count as TextViews.
     * Two visible labels "a" and "b" give "a|b|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static RecyclerView list(AnswerActivity a) {
        return (RecyclerView) a.findViewById(R.id.answer_recyclerview);
    }

    /**
     * The data counts as loaded once the comment header "评论|" is on screen and the list has
     * attached rows.
     */
    private static AnswerActivity loaded(String... extras) throws Exception {
        final AnswerActivity a = open(extras);
        await(() -> texts(list(a)).contains("评论|") && list(a).getChildCount() > 0);
        return a;
    }

    /**
     * Reads a field of the stored record with that id, so the expected texts follow the seed data
     * instead of being hard-coded.
     */
    private String name(String collection, String id, String field) {
        return portal.store().find(collection, "id", id).getString(field);
    }

    private long answers(String questionId) {
        return portal.store().list("answers").stream().filter(o -> questionId.equals(((JSONObject) o).getString("questionId"))).count();
    }

    /**
     * Returns the bound row view. This needs the row to be laid out, which the tall screen
     * ensures.
     */
    private static View row(AnswerActivity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anAnswerOpensWithItsQuestionAuthorBlocksAndComments() throws Exception {
        final AnswerActivity a = loaded("id", "16", "questionId", "2");
        await(() -> texts(list(a)).contains("说得很对"));
        assertEquals("回答详情", ((TextView) a.findViewById(R.id.answer_tv_title)).getText().toString());
        String shown = texts(list(a));
        // The list must begin with the question title, the "view all N answers" link counted from
        // the store, and then the name of author 1005.
        assertTrue(shown, shown.startsWith(name("questions", "2", "title") + "|查看全部" + answers("2") + "个回答|" + name("authors", "1005", "name") + "|"));
        assertTrue(shown, shown.contains("通勤用的话，降噪和续航最要紧。|静音降噪耳机|¥899.00|我用了半年，地铁里很安静。|评论|阿木的厨房：请问用了多久了？|小鹿爱生活：说得很对"));
        // Eight rows in total, and the player is inside the row at position 5.
        assertEquals(8, list(a).getAdapter().getItemCount());
        assertTrue(row(a, 5).findViewById(R.id.player_content) != null);
    }

    @Test
    public void anAuthorWithANameButNoPictureIsShown() throws Exception {
        final AnswerActivity a = loaded("id", "16", "questionId", "2");
        AnswerEntity.Data data = new AnswerEntity.Data();
        data.authorName = "无头像作者";
        // Data with a name and no picture is passed straight to onDataLoaded, and the list must
        // still show the name first.
        a.onDataLoaded(data);
        await(() -> texts(list(a)).startsWith("无头像作者|"));
    }

    @Test
    public void aListenerRemovingItselfLetsTheNextBeNotified() {
        // The dispatcher is a shared instance, so next is removed at the end to keep it from being
        // notified in other tests.
        final EventDispatcher events = EventDispatcher.getInstance();
        final boolean[] notified = {false};
        EventDispatcher.Listener next = () -> notified[0] = true;
        // This listener removes itself while notifyListeners is running, and the listener added
        // after it must still be called.
        events.addListener(new EventDispatcher.Listener() {
            @Override
            public void onEvent() {
                events.removeListener(this);
            }
        });
        events.addListener(next);
        events.notifyListeners();
        events.removeListener(next);
        assertTrue(notified[0]);
    }

    @Test
    public void aFailedLoadShowsTheFailLayoutWhoseRetryLoadsThePost() throws Exception {
        // Post 5099 is not in the store yet, so loading it with type "2" fails and shows the fail
        // layout.
        final AnswerActivity a = open("id", "5099", "type", "2");
        final View fail = a.findViewById(R.id.fail);
        await(() -> fail.getVisibility() == View.VISIBLE);
        portal.store().list("posts").add(JSON.parseObject("{\"id\":\"5099\",\"title\":\"新帖子\",\"authorId\":\"1002\",\"text\":\"正文\"}"));
        // Clicks every Button directly inside the fail layout, which is how the retry is triggered
        // after the post has been added.
        for (int i = 0; i < ((ViewGroup) fail).getChildCount(); i++) {
            if (((ViewGroup) fail).getChildAt(i) instanceof Button) {
                ((ViewGroup) fail).getChildAt(i).performClick();
            }
        }
        // After the retry, the fail layout must be gone and the list must start with the new
        // post's title and its author's name.
        await(() -> fail.getVisibility() == View.GONE && texts(list(a)).startsWith("新帖子|" + name("authors", "1002", "name") + "|"));
        assertEquals("帖子详情", ((TextView) a.findViewById(R.id.answer_tv_title)).getText().toString());
    }

    @Test
    public void theQuestionAuthorAndProductOpenTheirPagesAndTheAuthorCanBeFollowed() throws Exception {
        AnswerActivity a = loaded("id", "16", "questionId", "2");
        // Row 0 is the question, row 1 the author and row 3 the product, and each click starts an
        // activity whose extras the test checks.
        row(a, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        row(a, 1).findViewById(R.id.author_name).performClick();
        assertEquals("1005", shadowOf(a).getNextStartedActivity().getStringExtra("authorId"));
        row(a, 3).performClick();
        assertEquals("静音降噪耳机", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));

        final View follow = row(a, 1).findViewById(R.id.follow);
        // Each click on follow flips the author's "followed" flag in the store and shows or hides
        // the followed view.
        follow.performClick();
        await(() -> follow.findViewById(R.id.followed).getVisibility() == View.VISIBLE);
        assertTrue(portal.store().find("authors", "id", "1005").getBooleanValue("followed"));
        follow.performClick();
        await(() -> follow.findViewById(R.id.followed).getVisibility() == View.GONE);
        assertFalse(portal.store().find("authors", "id", "1005").getBooleanValue("followed"));
    }

    @Test
    public void aWrittenCommentIsPublishedShownAndCounted() throws Exception {
        final AnswerActivity a = loaded("id", "16", "questionId", "2");
        // The counter starts at the two seeded comments of answer 16.
        final TextView count = (TextView) a.findViewById(R.id.wenda_tv_comment_num);
        assertEquals("2", count.getText().toString());
        a.findViewById(R.id.wenda_layout_write_comment).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("我也想买一个");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "3".equals(count.getText().toString()));
        assertTrue(texts(list(a)).contains("评论|me：我也想买一个|"));
        // The store must now hold three comments whose eId is the answer's id.
        assertEquals(3, portal.store().list("comments").stream()
                .filter(c -> "16".equals(((JSONObject) c).getString("eId"))).count());
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheServersMessage() throws Exception {
        final AnswerActivity a = loaded("id", "16", "questionId", "2");
        a.findViewById(R.id.wenda_layout_write_comment).performClick();
        // The positive button is pressed with nothing typed. The toast text comes from the server,
        // and the counter stays at 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ((TextView) a.findViewById(R.id.wenda_tv_comment_num)).getText().toString());
    }

    /**
     * True when the list has scrolled away from the top and the given comment row is the last one
     * visible.
     */
    private static boolean atComments(AnswerActivity a, int commentPosition) {
        LinearLayoutManager layout = (LinearLayoutManager) list(a).getLayoutManager();
        return layout.findFirstVisibleItemPosition() > 0 && layout.findLastVisibleItemPosition() == commentPosition;
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void theCommentCountAndTheCommentExtraScrollToTheComments() throws Exception {
        // The "comment" extra makes the answer open already scrolled so that its last row, 7, is
        // the last one visible.
        final AnswerActivity fromComment = open("id", "16", "questionId", "2", "comment", "com");
        await(() -> atComments(fromComment, 7));
        // Post 5001 opens at the top, and tapping the comment-count layout scrolls it until row 5
        // is the last one visible.
        final AnswerActivity a = open("id", "5001", "type", "2");
        await(() -> list(a).getAdapter() != null);
        assertEquals(0, ((LinearLayoutManager) list(a).getLayoutManager()).findFirstVisibleItemPosition());
        a.findViewById(R.id.wenda_layout_comment).performClick();
        await(() -> atComments(a, 5));
    }

    @Test
    public void theMoreMenuSharesAndGoesBackToKuaibao() throws Exception {
        // A question page is opened first, so that "返回快报" can be shown to finish both activities.
        WenDaQuestionActivity other = QuestionPageTest.open("1");
        AnswerActivity a = loaded("id", "16", "questionId", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(R.id.answer_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.l_layout_1);
        assertEquals("分享|返回快报|", texts(items));
        // Tag 0 is the share item. It starts a chooser whose wrapped send intent carries the
        // answer's link.
        items.findViewWithTag(0).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://wenda.example.com/answer/16"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(R.id.answer_more).performClick();
        // Tag 1 is "返回快报". The same items view is clicked after the popup is shown again, and both
        // activities must end up finishing.
        items.findViewWithTag(1).performClick();
        assertTrue(a.isFinishing() && other.isFinishing());
    }
}
