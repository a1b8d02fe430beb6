/*
 * Drives the question editor the same way as the answer editor tests, but with no seeded data and
 * no extras. A question has a title in questionInput and a detail in detailInput. countView tracks
 * the detail length, and the draft is kept under questionDraftKey. Each test types, idles the main
 * looper and clicks publishButton, then checks the toasts, the "questions" list in the store, and
 * whether the activity finishes.
 */
package com.jd.lib.qa.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionEditorActivityTest {

    private PortalServer portal;

    @Before
    public void setUp() {
        portal = PortalServer.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static QuestionEditorActivity open() {
        return Robolectric.buildActivity(QuestionEditorActivity.class).setup().get();
    }

    /**
     * Builds n NUL characters and replaces each with c; repeat('q', 120) gives 120 q's.
     */
    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /**
     * Both fields are set before the idle so that a single looper pass updates the publish state
     * for title and detail together.
     */
    private static void publish(QuestionEditorActivity a, String title, String detail) {
        a.questionInput.setText(title);
        a.detailInput.setText(detail);
        shadowOf(Looper.getMainLooper()).idle();
        a.publishButton.performClick();
    }

    @Test
    public void typingEnablesPublishAndCutsTheFields() {
        QuestionEditorActivity a = open();
        // The counter starts at 0/500 with an empty detail.
        assertEquals("0/500", a.countView.getText().toString());
        // Trimmed, the title is four letters, which keeps publish disabled.
        a.questionInput.setText("  abcd   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.publishButton.isClickable());
        // The 120-character title is cut to 100 by the input, and that is still long enough to
        // enable publish.
        a.questionInput.setText(repeat('q', 120));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.publishButton.isClickable());
        assertEquals(100, a.questionInput.length());
        a.detailInput.setText(repeat('d', 600));
        assertEquals(500, a.detailInput.length());
        // The counter reads 500/500 here while the title holds 100 characters, so it counts only
        // the detail, which is capped at 500.
        assertEquals("500/500", a.countView.getText().toString());
    }

    @Test
    public void publishStoresTheQuestionAndFinishes() throws Exception {
        // A leftover draft title is stored so the test can check that a successful publish clears
        // it.
        SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, "旧的草稿标题");
        QuestionEditorActivity a = open();
        publish(a, "手机电池怎么保养？", "用了两年了");
        Ui.await(a::isFinishing);
        assertEquals("发布成功 ，审核通过后即可展示~", ShadowToast.getTextOfLatestToast());
        JSONObject stored = portal.store().find("questions", "title", "手机电池怎么保养？");
        assertEquals("用了两年了", stored.getString("detail"));
        assertEquals("", SharedPreferencesUtil.getString(QuestionEditorActivity.questionDraftKey, ""));
    }

    @Test
    public void publishFailuresShowTheirToasts() throws Exception {
        QuestionEditorActivity a = open();
        // An empty detail is accepted, so only the sensitive word in the title causes the
        // rejection.
        publish(a, "这里有违禁词的问题", "");
        Ui.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("含敏感词，请重新编辑", ShadowToast.getTextOfLatestToast());
        assertNull(portal.store().find("questions", "title", "这里有违禁词的问题"));

        // After the server stops, the same inputs are published again. Resetting the toasts makes
        // the await wait for a new toast instead of the earlier one.
        portal.stop();
        ShadowToast.reset();
        a.publishButton.performClick();
        Ui.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发布失败，请检查网络后重新发布", ShadowToast.getTextOfLatestToast());
        // A network failure must leave the editor open so the text can be sent again.
        assertFalse(a.isFinishing());
        // Offline or timed out: the error carries no response.
        ShadowToast.reset();
        new QuestionSubmitListener(a, "", "没有网络时的问题").onError(new HttpError(null, -1, "timeout"));
        Ui.await(() -> "发布失败，请检查网络后重新发布".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingWithTextAsksToKeepTheDraft() {
        QuestionEditorActivity a = open();
        a.questionInput.setText("草稿标题");
        a.detailInput.setText("草稿详情");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "您将退出编辑，是否保留草稿内容？"));
        Ui.click(dialog.getWindow().getDecorView(), "保留");
        assertTrue(a.isFinishing());

        QuestionEditorActivity again = open();
        assertEquals("草稿标题", again.questionInput.getText().toString());
        assertEquals("草稿详情", again.detailInput.getText().toString());
        Ui.click(again.getWindow().getDecorView(), "取消");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不保留");
        assertTrue(again.isFinishing());

        // With both fields empty, "取消" finishes the editor at once and shows no keep-draft dialog.
        QuestionEditorActivity empty = open();
        assertEquals("", empty.questionInput.getText().toString());
        Ui.click(empty.getWindow().getDecorView(), "取消");
        assertTrue(empty.isFinishing());
    }
}
