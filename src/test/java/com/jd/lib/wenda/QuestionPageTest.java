/*
 * Robolectric tests of the question page (WenDaQuestionActivity) plus the static helpers that the
 * other test classes in this package import. Each test starts a PortalServer, opens the page with
 * a question id in the "id" extra, waits with await until the answer list fills, then clicks views
 * by id and checks texts, drawables, toasts, started intents or the server store. The page's
 * adapter puts a header at position 0, answers from position 1 and a footer last, and answerCount
 * and every row position here depend on that layout.
 */
package com.jd.lib.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.view.activity.AnswerActivity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.jd.lib.wenda.view.widget.QuesitonFollowBtn;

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

@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest {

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
     * The id travels as the "id" string extra; setup() brings the activity to resumed, after which
     * the load still runs asynchronously.
     */
    static WenDaQuestionActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenDaQuestionActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(WenDaQuestionActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 250 times, each round running queued main-looper tasks and sleeping 20 ms so
     * background responses can post back, about 5 s in all; then idles once more and asserts, so a
     * timeout fails as an assertion. A condition that throws ends the wait at once, which is why
     * callers check the count before calling row.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /**
     * Collects visible text depth-first, each TextView's text followed by "|": a visible layout
     * holding TextViews "A" and "B" gives "A|B|". A hidden or gone view yields "" for its whole
     * subtree, so hidden text never matches contains checks.
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition stops the walk at leaf views before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Depth-first pre-order search that returns the view itself when it matches, otherwise the
     * first matching descendant, or null; callers dereference the result directly.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the first RecyclerView under the decor view, which these screens are expected to hold
     * as their main list.
     */
    static RecyclerView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The answer row at the adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // After the scroll, a measure and layout pass at the list's current size gets the holder
        // for the position bound; without a bound holder the lookup returns null and this throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the answer body of the row at that adapter position, so position 1 is the first
     * answer.
     */
    static String answer(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.answer_content)).getText().toString();
    }

    /**
     * Removes header and footer: 7 items mean 5 answers.
     */
    static int answerCount(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void opensWithQuestionAndAnswersAndLoadsMoreUntilTheEnd() throws Exception {
        WenDaQuestionActivity activity = open("1");
        RecyclerView list = list(activity);
        // The first page holds 5 answers; question 1 has 6, so the scroll loads the sixth and the
        // footer moves to position 7.
        await(() -> answerCount(list) == 5);
        String header = texts(row(list, 0));
        assertTrue(header, header.contains("扫地机器人值得买吗？") && header.contains("家里有猫") && header.contains("6个回答"));
        assertEquals("地毯多的话要选吸力大的。", answer(list, 1));
        list.scrollBy(0, 3000);
        await(() -> answerCount(list) == 6 && texts(row(list, 7)).contains("没有更多回答了"));
    }

    @Test
    public void closedQuestionShowsItsOverState() throws Exception {
        // Question 8 is closed: the page shows the closed message and hides the list's grandparent
        // container.
        WenDaQuestionActivity activity = open("8");
        await(() -> texts(activity.getWindow().getDecorView()).contains("该问题已关闭"));
        assertEquals(View.GONE, ((View) list(activity).getParent().getParent()).getVisibility());
    }

    @Test
    public void sortingByNewestOrHottestReloadsInThatOrder() throws Exception {
        RecyclerView list = list(open("1"));
        await(() -> answerCount(list) == 5);
        // The newest and hottest tabs live in the header row and reload the answers, changing
        // which answer sits at position 1.
        row(list, 0).findViewById(R.id.wenda_question_zuixin).performClick();
        await(() -> answer(list, 1).equals("预约出门时扫，回家地面就干净了。"));
        assertEquals("噪音晚上能接受，白天开就行。", answer(list, 2));
        row(list, 0).findViewById(R.id.wenda_question_zuire).performClick();
        await(() -> answer(list, 1).equals("地毯多的话要选吸力大的。"));
    }

    @Test
    public void likeAndUnlikeChangeIconAndCountAndStayAfterReopening() throws Exception {
        RecyclerView list = list(open("1"));
        await(() -> answerCount(list) == 5);
        // Liking raises the count from 9 to 10 and swaps the icon; reopening reads the count back
        // from the server, and unliking returns it to 9.
        row(list, 1).findViewById(R.id.ll_like).performClick();
        await(() -> "10".equals(((TextView) row(list, 1).findViewById(R.id.zan_num)).getText().toString()));
        assertEquals(R.drawable.liked, shadowOf(((ImageView) row(list, 1).findViewById(R.id.zan_img)).getDrawable()).getCreatedFromResId());

        RecyclerView again = list(open("1"));
        await(() -> answerCount(again) == 5);
        assertEquals("10", ((TextView) row(again, 1).findViewById(R.id.zan_num)).getText().toString());
        row(again, 1).findViewById(R.id.ll_like).performClick();
        await(() -> "9".equals(((TextView) row(again, 1).findViewById(R.id.zan_num)).getText().toString()));
        assertEquals(R.drawable.like, shadowOf(((ImageView) row(again, 1).findViewById(R.id.zan_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followAndUnfollowTheQuestion() throws Exception {
        RecyclerView list = list(open("1"));
        await(() -> answerCount(list) == 5);
        // Reads the button's followView and followedView fields directly; each await also waits
        // for isEnabled so the follow request has settled before the next click.
        QuesitonFollowBtn button = (QuesitonFollowBtn) row(list, 0).findViewById(R.id.follow);
        assertEquals(View.VISIBLE, button.followView.getVisibility());
        button.performClick();
        await(() -> button.followedView.getVisibility() == View.VISIBLE && button.isEnabled());
        assertTrue(portal.store().find("questions", "id", "1").getBooleanValue("followed"));
        button.performClick();
        await(() -> button.followView.getVisibility() == View.VISIBLE && button.isEnabled());
        assertFalse(portal.store().find("questions", "id", "1").getBooleanValue("followed"));
    }

    @Test
    public void followFailureTellsAndKeepsTheState() throws Exception {
        RecyclerView list = list(open("1"));
        await(() -> answerCount(list) == 5);
        // Deleting question 1 from the store makes the follow request fail; the test expects a
        // toast and the unfollowed view still shown.
        portal.store().list("questions").remove(portal.store().find("questions", "id", "1"));
        QuesitonFollowBtn button = (QuesitonFollowBtn) row(list, 0).findViewById(R.id.follow);
        button.performClick();
        await(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()) && button.isEnabled());
        assertEquals(View.VISIBLE, button.followView.getVisibility());
    }

    @Test
    public void answerOpensAnswerPageAndCommentsOpenThroughTheCommentJump() throws Exception {
        WenDaQuestionActivity activity = open("1");
        RecyclerView list = list(activity);
        await(() -> answerCount(list) == 5);
        // A row tap opens the answer page with the answer and question ids; the comment count
        // opens the same activity with the "comment" extra set to "com".
        row(list, 1).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("2", answer.getStringExtra("id"));
        assertEquals("1", answer.getStringExtra("questionId"));
        row(list, 1).findViewById(R.id.wenda_tv_comment_num).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("com", comments.getStringExtra("comment"));
    }

    @Test
    public void moreMenuSharesAndGoesBackToKuaibao() throws Exception {
        WenDaQuestionActivity activity = open("1");
        await(() -> answerCount(list(activity)) == 5);
        View more = activity.findViewById(R.id.wenda_title_more);
        more.performClick();
        // The menu is read from the latest popup window the application shadow recorded, not from
        // the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(menu), texts(menu).contains("分享") && texts(menu).contains("返回快报"));
        clickText(menu, "分享");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Advances the main looper clock by 600 ms so delayed tasks queued by the first menu
        // action run before the menu is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        more.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "返回快报");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() throws Exception {
        WenDaQuestionActivity activity = open("1");
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks every visible-or-not TextView whose text equals the given string, each through its
     * nearest self-or-ancestor that has a click listener; such an ancestor must exist. The walk
     * continues after a match, so duplicates are all clicked.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
