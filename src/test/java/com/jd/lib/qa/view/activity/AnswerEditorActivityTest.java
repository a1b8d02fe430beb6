/*
 * Drives the answer editor through Robolectric against a PortalServer that is started for every
 * test with question "900" seeded in its store. Each test opens the editor with the question text
 * and id as extras, types into answerInput, idles the main looper and clicks publish. Outcomes are
 * read back from toasts, dialogs, the store's "answers" list and the draft stored under DRAFT_KEY
 * in SharedPreferences. Ui.await advances the looper in steps until the asynchronous publish has
 * shown its result.
 */
package com.jd.lib.qa.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.meme.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AnswerEditorActivityTest {

    private PortalServer portal;

    @Before
    public void setUp() {
        // A new server is started here and stopped in tearDown, so every test seeds and reads its
        // own store.
        portal = PortalServer.start();
        // Only "900" is seeded, so open("404") later points at a question the store does not hold.
        portal.store().list("questions").add(JSON.parseObject("{\"id\":\"900\",\"title\":\"哪款耳机降噪好？\"}"));
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * The "question" extra supplies the text shown at the top and "id" the question being
     * answered; setup() takes the activity through create, start and resume so its views exist.
     */
    private static AnswerEditorActivity open(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerEditorActivity.class)
                .putExtra("question", "哪款耳机降噪好？").putExtra("id", questionId);
        return Robolectric.buildActivity(AnswerEditorActivity.class, intent).setup().get();
    }

    /**
     * The idle runs work that the text change posts to the main looper before the click, because
     * publish only reacts once the text has been checked.
     */
    private static void publish(AnswerEditorActivity a, String text) {
        a.answerInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        a.publishView.performClick();
    }

    /**
     * Returns the answer stored under question "900", or null when there is none, which the
     * rejection test relies on.
     */
    private JSONObject myAnswer() {
        return portal.store().find("answers", "questionId", "900");
    }

    @Test
    public void showsTheQuestionAndEnablesPublishFromFiveChars() {
        AnswerEditorActivity a = open("900");
        assertEquals("哪款耳机降噪好？", ((TextView) a.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("编辑回答", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The text holds four characters between spaces, so the expected disabled state shows that
        // the spaces do not count toward the five-character minimum.
        a.answerInput.setText(" 只有四字 ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.publishView.isClickable());
        a.answerInput.setText("五个字以上");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.publishView.isClickable());
        // The counter reads 5/500 for the five characters of the second text.
        assertEquals("5/500", a.commentCountView.getText().toString());
    }

    @Test
    public void publishStoresTheAnswerUnderTheQuestion() throws Exception {
        // A stale draft is stored first so that the final assertion shows a successful publish
        // clears it to an empty string.
        SharedPreferencesUtil.putString(AnswerEditorActivity.DRAFT_KEY, "以前的草稿");
        AnswerEditorActivity a = open("900");
        publish(a, "这款降噪效果很好");
        // Publishing is asynchronous, so the test waits for the activity to finish before reading
        // the toast and the store.
        Ui.await(a::isFinishing);
        assertEquals("发布成功 ，审核通过后即可展示~", ShadowToast.getTextOfLatestToast());
        assertEquals("这款降噪效果很好", myAnswer().getString("text"));
        assertEquals("me", myAnswer().getString("authorId"));
        assertEquals("", SharedPreferencesUtil.getString(AnswerEditorActivity.DRAFT_KEY, ""));
    }

    @Test
    public void publishRejectionsShowTheirToasts() throws Exception {
        // The sensitive-word text is rejected for the seeded question, and the second answer
        // targets "404", which is not in the store.
        publish(open("900"), "回答里有违禁词呢");
        Ui.await(() -> "含敏感词，请重新编辑".equals(ShadowToast.getTextOfLatestToast()));
        publish(open("404"), "问题已经被删了");
        Ui.await(() -> "发布失败，问题已不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither rejected answer may leave a record under question "900".
        assertNull(myAnswer());
        // Offline or timed out: the error carries no response.
        new AnswerSubmitListener(open("900"), "没有网络时的回答", "900", new HttpSetting(), false).onError(new HttpError(null, -1, "timeout"));
        Ui.await(() -> "发布失败，请检查网络后重新发布".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answeringAgainAsksToOverwrite() throws Exception {
        // An earlier answer by "me" is seeded so that publishing again has to ask before
        // overwriting it.
        portal.store().list("answers").add(JSON.parseObject("{\"id\":\"" + portal.store().nextId("answers")
                + "\",\"questionId\":\"900\",\"authorId\":\"me\",\"text\":\"旧的回答内容\"}"));
        AnswerEditorActivity a = open("900");
        publish(a, "新的回答内容");
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(dialog, "您已发布过回答，\n新回答将覆盖原有回答"));
        // Cancelling closes the dialog and must leave the stored text unchanged.
        Ui.click(dialog, "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("旧的回答内容", myAnswer().getString("text"));

        // The typed text is still in the input, so a second click publishes it again without
        // retyping.
        a.publishView.performClick();
        Ui.await(() -> ShadowDialog.getLatestDialog().isShowing());
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Ui.await(a::isFinishing);
        assertEquals("新的回答内容", myAnswer().getString("text"));
        // Exactly one answer remains for the question, so confirming replaces the old record
        // instead of adding a second one.
        assertEquals(1, portal.store().list("answers").stream().filter(o -> "900".equals(((JSONObject) o).getString("questionId"))).count());
    }

    @Test
    public void leavingWithTextKeepsTheDraftForTheNextOpen() {
        AnswerEditorActivity a = open("900");
        a.answerInput.setText("还没写完的回答");
        // Pressing back with text in the input opens the keep-draft dialog instead of leaving at
        // once.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "您将退出编辑，是否保留草稿内容？"));
        Ui.click(dialog.getWindow().getDecorView(), "保留");
        assertTrue(a.isFinishing());
        AnswerEditorActivity again = open("900");
        assertEquals("还没写完的回答", again.answerInput.getText().toString());
        // The activity's own "取消" view leads to the same dialog as the back key, and choosing
        // "不保留" discards the draft, so the third open starts empty.
        Ui.click(again.getWindow().getDecorView(), "取消");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不保留");
        assertTrue(again.isFinishing());
        assertEquals("", open("900").answerInput.getText().toString());
    }
}
