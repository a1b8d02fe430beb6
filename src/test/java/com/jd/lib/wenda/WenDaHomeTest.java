/*
 * Robolectric tests of the question feed (WenDaActivity) against a PortalServer, using
 * QuestionPageTest's helpers to find views, lay out rows and wait. Tests add questions straight
 * into the server store, open the feed, await row counts, and check the title split across two
 * TextViews, row tags, paging and the end footer, fail-and-retry, pull-to-refresh, and the intents
 * that row taps start.
 */
package com.jd.lib.wenda;

import static com.jd.lib.wenda.QuestionPageTest.await;
import static com.jd.lib.wenda.QuestionPageTest.find;
import static com.jd.lib.wenda.QuestionPageTest.list;
import static com.jd.lib.wenda.QuestionPageTest.row;
import static com.jd.lib.wenda.QuestionPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.view.activity.AnswerActivity;
import com.jd.lib.wenda.view.activity.WenDaActivity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.widget.custom.CustomNetFailLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalServer;

/**
 * Native graphics gives real text measurement; the first test expects a long title split over two
 * TextViews.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WenDaHomeTest {

    private PortalServer portal;

    @Before
    public void setUp() {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    static WenDaActivity open() {
        return Robolectric.buildActivity(WenDaActivity.class).setup().get();
    }

    /**
     * Subtracts the footer row; unlike MyFollowTest.rows there is no null-adapter check.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /**
     * Appends a bare question with only id, title and creation time to the store's questions list.
     */
    private void addQuestion(String id, String title, long created) {
        JSONObject q = new JSONObject();
        q.put("id", id);
        q.put("title", title);
        q.put("created", created);
        portal.store().list("questions").add(q);
    }

    @Test
    public void opensWithTitlesOverTwoLinesAndTipsLeavingOutUntitledRows() throws Exception {
        // Question 9 carries the newest creation time, so it is expected in row 0; question 10 has
        // an empty title and is expected to be left out, giving 9 rows after paging where the
        // unchanged store gives 8.
        addQuestion("9", "一台扫地机器人能不能同时搞定猫毛、地毯和厨房油污，大家实际用下来怎么样？", 1700040000000L);
        addQuestion("10", "", 1700000000000L);
        WenDaActivity activity = open();
        RecyclerView list = list(activity);
        // Also waits for the second title line to become visible, since the split is expected
        // across top_title1 and top_title2.
        await(() -> rows(list) == 5 && ((TextView) row(list, 0).findViewById(R.id.top_title2)).getVisibility() == View.VISIBLE);
        View first = row(list, 0);
        // The two lines joined must equal the full title, so no text is lost at the split.
        String title = ((TextView) first.findViewById(R.id.top_title1)).getText() + "" + ((TextView) first.findViewById(R.id.top_title2)).getText();
        assertEquals("一台扫地机器人能不能同时搞定猫毛、地毯和厨房油污，大家实际用下来怎么样？", title);
        assertEquals("今日最热", ((TextView) first.findViewById(R.id.top_tag)).getText().toString());
        assertTrue(texts(row(list, 1)).contains("敏感肌适合什么面霜？"));
        list.scrollBy(0, 3000);
        await(() -> rows(list) == 9);
        assertEquals("新回答", ((TextView) row(list, 5).findViewById(R.id.top_tag)).getText().toString());
    }

    @Test
    public void failedLoadShowsItsError() throws Exception {
        // Stopping the server before opening makes the first load fail and shows the fail layout.
        portal.stop();
        WenDaActivity activity = open();
        CustomNetFailLayout fail = find(activity.getWindow().getDecorView(), CustomNetFailLayout.class);
        await(() -> fail.getVisibility() == View.VISIBLE);
        // Assigned back to portal so tearDown stops the running server; the retry button then
        // reloads the first page.
        portal = PortalServer.start();
        find(fail, Button.class).performClick();
        await(() -> rows(list(activity)) == 5 && fail.getVisibility() == View.GONE);
    }

    @Test
    public void scrollingLoadsMoreAndPullToRefreshReloads() throws Exception {
        WenDaActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> rows(list) == 5);
        list.scrollBy(0, 3000);
        // Without added questions the feed ends at 8 rows, with the footer at position 8.
        await(() -> rows(list) == 8 && texts(row(list, 8)).contains("没有更多了"));

        // A newer question added before the refresh is expected at the top of the reloaded first
        // page.
        addQuestion("9", "新提的问题", 1700040000000L);
        find(activity.getWindow().getDecorView(), PullToRefreshBase.class).setRefreshing();
        await(() -> rows(list) == 5 && texts(row(list, 0)).contains("新提的问题"));
    }

    @Test
    public void questionOpensQuestionPageAndAnswerOpensAnswerPage() throws Exception {
        WenDaActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> rows(list) == 5);
        // Row 0 is question 8 by default; its answer text opens the answer page for answer 15.
        row(list, 0).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(WenDaQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("8", question.getStringExtra("id"));
        row(list, 0).findViewById(R.id.normal_a_text).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("15", answer.getStringExtra("id"));
    }
}
