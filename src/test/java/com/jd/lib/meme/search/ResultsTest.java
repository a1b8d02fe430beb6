/*
 * Tests the search result screen against a local PortalServer; each test starts a fresh server in
 * setUp, and tearDown stops it. Every test builds SearchResultActivity with a keyword extra and
 * polls the main looper until the list or an expected text appears. It then checks rows by walking
 * the view tree, or checks the intents the screen starts. Because these lookups see only attached,
 * shown views, the tall screen qualifier lets more rows lay out at once. One test instead binds a
 * MatchBuyItem row by hand to check that rebinding clears earlier counts.
 */
package com.jd.lib.meme.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.meme.model.RecommendEntity;
import com.jd.lib.meme.search2.MatchBuyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ResultsTest {

    /**
     * Replaced in the failed-request test after a restart, so tearDown stops whichever server is
     * current.
     */
    private PortalServer server;

    @Before
    public void setUp() {
        server = PortalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchShowsAuthorsAndCardsAndLoadsPagesToTheEnd() throws Exception {
        Activity activity = results("美食");
        final RecyclerView list = waitForList(activity);
        List<TextView> authors = texts(list, R.id.author_name);
        // Counts only the shown TextViews with the author name id in the attached rows, not the
        // adapter's item count.
        assertEquals(3, authors.size());
        assertTrue(list.findViewById(R.id.more).isShown());
        // findViewById returns the first author name in the tree, and the keyword must carry a
        // colour span there.
        assertTrue(highlighted((TextView) list.findViewById(R.id.author_name), "美食"));
        assertTrue(hasText(list, "你是不是要找：美食攻略"));
        // 3 author rows + hint + 10 cards; scrolling to the end loads the rest until nothing new comes.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() < 14; i++) {
            // Scrolling to the last item is what makes the screen request the next page. The loop
            // stops at 14 items or after 40 rounds, whichever comes first.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle(100);
        }
        // An extra idle after the loop lets any further page arrive, so the exact count of 14 also
        // catches loading too much.
        idle(300);
        assertEquals(14, list.getAdapter().getItemCount());
        // The last card must be attached before hasText can see its title.
        list.scrollToPosition(13);
        idle(50);
        assertTrue(hasText(list, "美食博主的餐桌布置"));
    }

    @Test
    public void keywordWithoutMatchesShowsTheNoResultPage() throws Exception {
        final Activity activity = results("没有这个词");
        waitFor(() -> hasText(activity.getWindow().getDecorView(), "没有找到相关内容，换个搜索词试试吧"));
        // The no-result page keeps its retry button hidden, unlike the error page in the next
        // test.
        assertFalse(activity.findViewById(R.id.jd_tip_button).isShown());
    }

    @Test
    public void keywordMatchingNoAuthorShowsCardsWithoutTheAuthorBlock() throws Exception {
        RecyclerView list = waitForList(results("清单"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(hasText(list, "年度数码好物清单"));
        assertTrue(texts(list, R.id.author_name).isEmpty());
        assertFalse(hasText(list, "相关内容"));
    }

    @Test
    public void failedRequestShowsTheErrorPageWhoseRetryLoads() throws Exception {
        // With the server down before the activity opens, the first request fails and the error
        // page is shown.
        server.stop();
        final Activity activity = results("美食");
        waitFor(() -> hasText(activity.getWindow().getDecorView(), "网络请求失败"));
        // The retry button is clicked only after the new server is up, so the reload can succeed.
        server = PortalServer.start();
        activity.findViewById(R.id.jd_tip_button).performClick();
        waitForList(activity);
        assertFalse(hasText(activity.getWindow().getDecorView(), "网络请求失败"));
    }

    @Test
    public void searchBoxOpensTheSearchPageAndANewKeywordReloads() throws Exception {
        Activity activity = results("美食");
        RecyclerView list = waitForList(activity);
        // This finds the search box by its text, since the box shows the current keyword and is
        // the first shown exact match in the tree.
        clickText(activity.getWindow().getDecorView(), "美食");
        // The search page is started for a result, so the next line's intent comes from the
        // for-result queue, and receiveResult feeds the new keyword back.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.jd.lib.meme.search.SearchMainActivity", started.getComponent().getClassName());
        assertEquals("SearchResultActivity", started.getStringExtra("from"));
        assertEquals("美食", started.getStringExtra("keyword"));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("keyword", "数码"));
        waitFor(() -> hasText(list, "年度数码好物清单"));
        assertTrue(hasText(list, "你是不是要找：数码好物"));
        assertFalse(hasText(list, "十道家常川菜的美食做法"));
        assertEquals("数码评测老张", texts(list, R.id.author_name).get(0).getText().toString());
        assertFalse(list.findViewById(R.id.more).isShown());
    }

    @Test
    public void tappingACardOrAnAuthorOpensItsJump() throws Exception {
        Activity activity = results("美食");
        RecyclerView list = waitForList(activity);
        // The card is clicked at its row, the direct child of the list, because the title TextView
        // itself may not handle clicks.
        parentRow(list, findText(list, "十道家常川菜的美食做法")).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.AnswerActivity", card.getComponent().getClassName());
        assertEquals("5001", card.getStringExtra("id"));
        list.findViewById(R.id.author1).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.author.v.activity.ContentAuthorActivity", author.getComponent().getClassName());
        assertEquals("1001", author.getStringExtra("authorId"));
    }

    @Test
    public void moreOpensThePagedAuthorListWhoseAuthorsOpenAndBackFinishes() throws Exception {
        Activity activity = results("美食");
        RecyclerView list = waitForList(activity);
        list.findViewById(R.id.more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAuthorsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("美食", more.getStringExtra("txt"));
        // The captured intent is replayed into a new activity, as the system would do when
        // starting it.
        Activity authors = Robolectric.buildActivity(SearchAuthorsActivity.class, more).setup().get();
        final RecyclerView authorList = findList(authors.getWindow().getDecorView());
        // 4 matching authors come in two pages of the author search.
        waitFor(() -> texts(authorList, R.id.author_name).size() == 4);
        // Index 3 is the fourth author shown, which comes from the second page of the author
        // search.
        parentRow(authorList, texts(authorList, R.id.author_name).get(3)).performClick();
        Intent author = shadowOf(authors).getNextStartedActivity();
        assertEquals("1006", author.getStringExtra("authorId"));
        authors.findViewById(R.id.back).performClick();
        assertTrue(authors.isFinishing());
    }

    @Test
    public void matchBuyRowReboundWithoutCountsShowsNoneOfTheEarlierOnes() {
        Context context = RuntimeEnvironment.getApplication();
        MatchBuyItem item = new MatchBuyItem();
        RecyclerView.ViewHolder row = item.onCreateViewHolder(LayoutInflater.from(context), new FrameLayout(context), 0);
        RecommendEntity counted = new RecommendEntity();
        counted.hitSkuNumStr = "3件商品";
        counted.pageViewStr = "120阅读";
        item.setData(counted).onBindViewHolder(context, row, 0);
        item.setData(new RecommendEntity()).onBindViewHolder(context, row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.interrelated_tv)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.read_num_tv)).getText().toString());
    }

    /**
     * Builds the activity through onCreate, onStart and onResume; network results arrive only when
     * the looper is idled later.
     */
    private static Activity results(String keyword) {
        Intent intent = new Intent().putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter is set, has items and has attached children. If findList returns
     * null, the condition throws a NullPointerException instead of timing out.
     */
    private static RecyclerView waitForList(Activity activity) throws Exception {
        final RecyclerView list = findList(activity.getWindow().getDecorView());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Allows up to 100 rounds of idle(50), about five seconds. The condition is then evaluated
     * once more, so a timeout fails as an assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle(50);
        }
        assertTrue(condition.call());
    }

    /**
     * The first idle runs already posted work, the sleep gives background threads time to finish,
     * and the second idle runs the callbacks they posted.
     */
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView findList(View view) {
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

    /**
     * Returns matches in depth-first order, so index 0 is the topmost row attached to the list.
     */
    private static List<TextView> texts(View view, int id) {
        List<TextView> found = new ArrayList<>();
        collect(view, found);
        List<TextView> matching = new ArrayList<>();
        for (TextView tv : found) {
            if (tv.getId() == id && tv.isShown()) {
                matching.add(tv);
            }
        }
        return matching;
    }

    /**
     * Subclasses such as EditText and Button count as TextViews. Visibility is not checked here;
     * callers filter with isShown.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first shown TextView whose whole text equals the argument, in depth-first order,
     * or null. Callers such as clickText then throw a NullPointerException when nothing matches.
     */
    private static TextView findText(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView tv : all) {
            if (tv.isShown() && text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        return null;
    }

    private static boolean hasText(View root, String text) {
        return findText(root, text) != null;
    }

    private static void clickText(View root, String text) {
        findText(root, text).performClick();
    }

    /** The list row that holds the view. */
    private static View parentRow(RecyclerView list, View view) {
        // The view must lie inside the list. Otherwise the loop climbs past the root, and the cast
        // fails or a NullPointerException follows.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Checks only the first occurrence of the word, and the text must be a Spanned or the cast
     * throws ClassCastException.
     */
    private static boolean highlighted(TextView tv, String word) {
        Spanned text = (Spanned) tv.getText();
        int start = text.toString().indexOf(word);
        return text.getSpans(start, start + word.length(), ForegroundColorSpan.class).length > 0;
    }
}
