/*
 * Lets the user write or edit an answer to one question, keeping a single text draft in shared
 * preferences. onCreate reads the question text and id from the intent extras and restores any
 * draft. A text watcher then drives the publish button and the input background through the static
 * helpers, which read and write the activity's package-private fields. Publishing sends an
 * asynchronous POST whose listener gets the content, id and a flag, and leaving with text opens a
 * keep-or-discard dialog. The dialogShowing flag blocks a second dialog until resetDialogShowing
 * clears it.
 */
package com.jd.lib.qa.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * 编辑回答 页面
 */
public class AnswerEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One key serves every question, so only one draft is stored at a time; an empty string means
     * no draft.
     */
    static String DRAFT_KEY = "save_answer_detail";
    TextView publishView;
    EditText answerInput;
    TextView commentCountView;
    private TextView titleView;
    private TextView cancelView;
    private TextView questionView;
    String questionId;
    /**
     * True while a discard or overwrite dialog is open; both dialog methods skip showing another
     * while it is set.
     */
    boolean dialogShowing;
    // 灰色
    int normalColor = 0xffd9d9d9;
    // 红色
    int activeColor = 0xfff02b2b;
    // 白色
    int emptyBgColor = 0xfffcfcfc;
    // 白色
    int filledBgColor = 0xffffffff;

    /**
     * 清除草稿
     */
    static void clearDraft() {
        // onCreate treats an empty value as no draft, so writing one has the same effect as
        // removing the draft.
        SharedPreferencesUtil.putString(DRAFT_KEY, "");
    }

    /**
     * 以覆盖方式再次提交回答
     */
    static void resubmitAnswer(AnswerEditorActivity activity, BaseActivity baseActivity, String id, String content) {
        activity.submitAnswer(baseActivity, true, id, content);
    }

    /**
     * 重置弹窗状态，总是返回 false
     */
    static boolean resetDialogShowing(AnswerEditorActivity activity) {
        // Without this reset both dialog methods would stay blocked after the first dialog.
        activity.dialogShowing = false;
        return false;
    }

    /**
     * 保存草稿
     */
    static void saveDraft(AnswerEditorActivity activity) {
        // Empty input leaves the stored draft as it was rather than overwriting it with nothing.
        if (!TextUtils.isEmpty(activity.answerInput.getText())) {
            SharedPreferencesUtil.putString(DRAFT_KEY, activity.answerInput.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        setContentView(R.layout.layout_editor_pub_answer);
        titleView = findViewById(R.id.tv_title);
        publishView = findViewById(R.id.tv_publish);
        cancelView = findViewById(R.id.tv_cancel);
        questionView = findViewById(R.id.tv_question);
        answerInput = findViewById(R.id.et_answer_detail);
        commentCountView = findViewById(R.id.tv_comment_count);
        // Starts the counter with 0 and 500 as the format arguments before any text is typed.
        commentCountView.setText(getString(R.string.comment_input_status, 0, 500));
        titleView.setText("编辑回答");
        publishView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String question = bundle.getString("question", "");
                questionId = bundle.getString("id");
                if (!TextUtils.isEmpty(question)) {
                    questionView.setText(question);
                }
            }
        }
        // Attached before the draft is restored below, so restoring text notifies this watcher
        // just like typing.
        answerInput.addTextChangedListener(new AnswerTextWatcher(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setOnClickListener above makes the view clickable, so it is switched off here until the
        // text is long enough.
        publishView.setClickable(false);
        // Runs after the watcher is attached and publishing is disabled, so a restored draft goes
        // through the watcher's change handling.
        String draft = SharedPreferencesUtil.getString(DRAFT_KEY, "");
        if (!TextUtils.isEmpty(draft)) {
            answerInput.setText(draft);
            answerInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == publishView) {
            hideSoftInput();
            submitAnswer(this, false, questionId, answerInput.getText().toString());
            JDMtaUtils.onClickWithPageId(this, "NewQA_Edit_Submit", AnswerEditorActivity.class.getName(), "", "1", "NewQA_Edit");
        } else if (v == cancelView) {
            // With text present the user chooses whether to keep a draft; with none the screen
            // just closes.
            if (!TextUtils.isEmpty(answerInput.getText().toString())) {
                showDiscardDialog();
            } else {
                hideSoftInput();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键按下事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Skipping super here keeps the default back handling from closing the screen while
            // the dialog is open.
            if (!TextUtils.isEmpty(answerInput.getText().toString())) {
                showDiscardDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDiscardDialog() {
        try {
            // The dialog is built on every call, but it is only wired and shown when no other
            // dialog is open.
            JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, "您将退出编辑，是否保留草稿内容？", "不保留", "保留");
            if (!dialogShowing) {
                dialogShowing = true;
                dialog.setOnDismissListener(new AnswerEditorDismissListener(this));
                // The right button is the keep option and the left is the discard option; each
                // listener gets this activity and the dialog.
                dialog.setOnRightButtonClickListener(new AnswerConfirmClickListener(this, dialog));
                dialog.setOnLeftButtonClickListener(new AnswerDiscardClickListener(this, dialog));
                dialog.show();
            }
        } catch (Throwable throwable) {
            // Any failure while building or showing the dialog is logged and the screen stays
            // open.
            throwable.printStackTrace();
        }
    }

    /**
     * 提交回答
     */
    final void submitAnswer(BaseActivity activity, boolean isDraft, String id, final String content) {
        HttpSetting answerSetting = new HttpSetting();
        answerSetting.setFunctionId("jdDiscoveryAnswerRelease");
        answerSetting.setHost(Configuration.getPortalHost());
        answerSetting.setPost(true);
        answerSetting.setEffect(1);
        // The listener is always built with this activity, even when another activity's pool sends
        // the request; it receives the content, the id, the setting and isDraft.
        answerSetting.setListener(new AnswerSubmitListener(this, content, id, answerSetting, isDraft));
        activity.getHttpGroupaAsynPool().add(answerSetting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDMtaUtils.sendPagePv(this, this, "1", "NewQA_Edit", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据输入长度切换发布按钮的颜色和可点击状态
     */
    static void updatePublishState(AnswerEditorActivity activity, String text) {
        // Length is not trimmed, so spaces count. Five or more characters turn the button red and
        // enable it; for example, 4 characters give gray and disabled.
        if (text.length() >= 5) {
            activity.publishView.setTextColor(activity.activeColor);
            // The clickable check posts the enable or disable runnable only when the state
            // actually changes, not on every keystroke.
            if (!activity.publishView.isClickable()) {
                activity.post(new EnableAnswerPublishRunnable(activity));
            }
        } else {
            activity.publishView.setTextColor(activity.normalColor);
            if (activity.publishView.isClickable()) {
                activity.post(new DisableAnswerPublishRunnable(activity));
            }
        }
    }

    /**
     * 根据输入内容是否为空切换输入框背景色
     */
    static void updateInputBackground(AnswerEditorActivity activity, EditText input) {
        // Trimmed here, so whitespace-only input counts as empty and gets the off-white
        // background.
        if (input.getText().toString().trim().length() == 0) {
            input.setBackgroundColor(activity.emptyBgColor);
        } else {
            input.setBackgroundColor(activity.filledBgColor);
        }
    }

    /**
     * 已回答过时提示新回答将覆盖原回答
     */
    static void showOverwriteDialog(AnswerEditorActivity activity) {
        try {
            // Shares the dialogShowing flag with the discard dialog, so neither can open over the
            // other.
            if (!activity.dialogShowing) {
                activity.dialogShowing = true;
                // Assembled by hand from the common style-2 layout: the message first, then the
                // two buttons, each given the dialog's cancel click handling.
                JDDialog dialog = new JDDialog(activity);
                dialog.setContentView(com.weltetia.common.R.layout.jd_common_dialog_style_2);
                dialog.messageView = dialog.findViewById(com.weltetia.common.R.id.jd_dialog_message);
                dialog.setMessage("您已发布过回答，\n新回答将覆盖原有回答", false, true);
                dialog.posButton = dialog.findViewById(com.weltetia.common.R.id.jd_dialog_pos_button);
                dialog.posButton.setText("取消");
                dialog.useCancelClickEvent(dialog.posButton);
                dialog.negButton = dialog.findViewById(com.weltetia.common.R.id.jd_dialog_neg_button);
                dialog.negButton.setText("确认");
                dialog.useCancelClickEvent(dialog.negButton);
                dialog.setOnDismissListener(new AnswerEditorDismissHandler(activity));
                dialog.setOnRightButtonClickListener(new AnswerEditClickListener(activity, dialog));
                dialog.setOnLeftButtonClickListener(new AnswerDismissButtonListener(activity, dialog));
                dialog.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
