/*
 * Robolectric tests of the followed-questions screen (WenDaMyFollowActivity), run against a local
 * PortalServer whose store setUp seeds by marking questions 1 to 7 as followed. Each test opens
 * the screen, pumps the main looper with QuestionPageTest.await until the list reaches an expected
 * row count, then clicks views, reads texts, toasts and started intents, or changes and checks the
 * server store. The helpers imported from QuestionPageTest do all view walking and layout, so the
 * row positions below follow that adapter's layout: data rows first, one footer row last.
 */
package com.jd.lib.wenda;

import static com.jd.lib.wenda.QuestionPageTest.await;
import static com.jd.lib.wenda.QuestionPageTest.find;
import static com.jd.lib.wenda.QuestionPageTest.list;
import static com.jd.lib.wenda.QuestionPageTest.row;
import static com.jd.lib.wenda.QuestionPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.view.activity.AnswerActivity;
import com.jd.lib.wenda.view.activity.WenDaMyFollowActivity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {

    /**
     * Replaced inside tests that stop and restart the server, so tearDown always stops the
     * instance started most recently.
     */
    private PortalServer portal;

    @Before
    public void setUp() {
        portal = PortalServer.start();
        // Gives followTime 101 to 107 in id order; the tests expect question 7, the highest
        // followTime, in row 0.
        for (int i = 1; i <= 7; i++) {
            JSONObject q = portal.store().find("questions", "id", String.valueOf(i));
            q.put("followed", true);
            q.put("followTime", 100 + i);
        }
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * setup() drives the activity through create, start and resume; the list loads asynchronously,
     * so callers must await before reading rows.
     */
    static WenDaMyFollowActivity open() {
        return Robolectric.buildActivity(WenDaMyFollowActivity.class).setup().get();
    }

    /**
     * Subtracts the footer row, so a list showing 5 questions has 6 items; a null adapter counts
     * as 0 so await can poll before the adapter is attached.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void opensWithTheUpdateTip() throws Exception {
        // Seeds the stored last-update time read on open; with this value the tip is expected to
        // read 14 unread updates.
        SharedPreferencesUtil.putString("SP_WENDA_FOLLOW_LIST_LAST_UPDATE_TIME", "1700003700000");
        WenDaMyFollowActivity activity = open();
        await(() -> rows(list(activity)) == 5);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("有14条更新未读"));
        assertTrue(texts(row(list(activity), 0)).contains("冰箱风冷和直冷怎么选？"));

        // A second open is expected to show "暂无更新", which relies on the first open having changed
        // the stored time.
        WenDaMyFollowActivity again = open();
        await(() -> texts(again.getWindow().getDecorView()).contains("暂无更新"));
    }

    @Test
    public void failedLoadShowsTheFailViewWhoseRetryLoads() throws Exception {
        // Stopping the server before opening makes the first load fail so the fail layout appears.
        portal.stop();
        WenDaMyFollowActivity activity = open();
        CustomNetFailLayout fail = find(activity.getWindow().getDecorView(), CustomNetFailLayout.class);
        await(() -> fail.getVisibility() == View.VISIBLE);
        // The new server is expected to give a single row, so only question 2, marked here, counts
        // as followed on it.
        portal = PortalServer.start();
        portal.store().find("questions", "id", "2").put("followed", true);
        find(fail, Button.class).performClick();
        await(() -> rows(list(activity)) == 1 && fail.getVisibility() == View.GONE);
    }

    @Test
    public void scrollingLoadsMoreAndPullToRefreshReloads() throws Exception {
        WenDaMyFollowActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> rows(list) == 5);
        // Scrolling past the first page of 5 loads the remaining 2; with 7 rows the footer sits at
        // position 7.
        list.scrollBy(0, 3000);
        await(() -> rows(list) == 7 && texts(row(list, 7)).contains("没有更多内容了"));

        // Unfollowing question 7 on the server, then refreshing through the pull-to-refresh view,
        // should drop the list back to one page without question 7 in row 0.
        portal.store().find("questions", "id", "7").put("followed", false);
        find(activity.getWindow().getDecorView(), PullToRefreshBase.class).setRefreshing();
        await(() -> rows(list) == 5 && texts(row(list, 0)).contains("手机拍照用哪个模式最清晰？"));
    }

    @Test
    public void questionOpensQuestionPageAndAnswerOpensAnswerPage() throws Exception {
        WenDaMyFollowActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> rows(list) == 5);
        row(list, 0).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(WenDaQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7", question.getStringExtra("id"));
        // The update text in a row opens the answer page for that update's answer, 14 here, not
        // the question page.
        row(list, 0).findViewById(R.id.follow_update_content).performClick();
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("14", answer.getStringExtra("id"));
    }

    @Test
    public void cancelFollowRemovesTheRowAndFailureTells() throws Exception {
        WenDaMyFollowActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> rows(list) == 5);
        // Tapping the follow text only reveals the cancel panel; the request is sent by the cancel
        // button.
        row(list, 0).findViewById(R.id.follow_text).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_cancle_folow).getVisibility());
        row(list, 0).findViewById(R.id.cancle_follow).performClick();
        await(() -> rows(list) == 4 && "已取消关注问题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(portal.store().find("questions", "id", "7").getBooleanValue("followed"));
        assertTrue(texts(row(list, 0)).contains("手机拍照用哪个模式最清晰？"));

        // Removing question 6 from the store makes the next cancel request fail, so the failure
        // toast shows and the row count stays at 4.
        portal.store().list("questions").remove(portal.store().find("questions", "id", "6"));
        row(list, 0).findViewById(R.id.follow_text).performClick();
        row(list, 0).findViewById(R.id.cancle_follow).performClick();
        await(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows(list));
    }

    @Test
    public void questionFollowedOnTheQuestionPageShowsUpHere() throws Exception {
        // Unfollowed first so the tap on the question page flips it to followed; the question
        // list's 7 items are a header, 5 answers and a footer.
        portal.store().find("questions", "id", "1").put("followed", false);
        RecyclerView page = list(QuestionPageTest.open("1"));
        await(() -> page.getAdapter().getItemCount() == 7);
        row(page, 0).findViewById(R.id.follow).performClick();
        await(() -> portal.store().find("questions", "id", "1").getBooleanValue("followed"));
        RecyclerView list = list(open());
        await(() -> rows(list) == 5);
        // Question 1 is expected on top of the follow list after being followed last.
        assertTrue(texts(row(list, 0)).contains("扫地机器人值得买吗？"));
    }

    @Test
    public void backFinishes() {
        WenDaMyFollowActivity activity = open();
        activity.findViewById(R.id.follow_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
