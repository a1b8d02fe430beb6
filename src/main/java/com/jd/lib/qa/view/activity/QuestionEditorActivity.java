/*
 * Screen for writing a new question with a title and a detail. Two text watchers keep each input
 * within its limit and recolour it, and the title watcher also turns publish on or off. Publish
 * sends both texts through a QuestionSubmitListener. Leaving with text in either field opens a
 * keep-or-discard dialog whose buttons write or blank the drafts that onCreate restores, and
 * dialogShowing stops a second dialog until the first one is dismissed.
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

public class QuestionEditorActivity extends BaseActivity implements View.OnClickListener {
    EditText questionInput;
    EditText detailInput;
    TextView publishButton;
    private TextView cancelButton;
    TextView countView;

    /**
     * Shared-preferences keys for the title and detail drafts; the dialog handlers and
     * QuestionSubmitListener write them, and onCreate reads them.
     */
    static String questionDraftKey = "save_question_before_buy";
    static String detailDraftKey = "save_question_detail_before_buy";

    /**
     * Publish text colours, chosen by QuestionTextWatcher from whether the trimmed title has at
     * least five characters.
     */
    int disabledColor = 0xffD9D9D9;
    int enabledColor = 0xffF02B2B;

    /**
     * Background colours used by both watchers: the empty colour for blank trimmed text, the
     * filled colour otherwise.
     */
    int emptyBackgroundColor = 0xfffcfcfc;
    int filledBackgroundColor = 0xffffffff;

    /**
     * Set when the exit dialog is shown and cleared by QuestionEditorDismissListener;
     * showExitDialog checks it before showing.
     */
    boolean dialogShowing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        setContentView(R.layout.layout_editor_pub_question);
        publishButton = findViewById(R.id.tv_publish);
        questionInput = findViewById(R.id.et_question);
        detailInput = findViewById(R.id.et_question_detail);
        cancelButton = findViewById(R.id.tv_cancel);
        countView = findViewById(R.id.tv_edit_count);
        countView.setText(getString(R.string.comment_input_status, 0, 500));
        questionInput.setOnClickListener(this);
        detailInput.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        questionInput.addTextChangedListener(new QuestionTextWatcher(this));
        detailInput.addTextChangedListener(new QuestionDetailTextWatcher(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must come after setOnClickListener, which makes a view clickable; publish stays disabled
        // until the title watcher enables it.
        publishButton.setClickable(false);

        String questionTitle = SharedPreferencesUtil.getString(questionDraftKey, "");
        String questionDetail = SharedPreferencesUtil.getString(detailDraftKey, "");
        // Drafts are restored after the watchers are attached, so setText runs them and the
        // counter, colours and publish state match the restored text.
        if (!TextUtils.isEmpty(questionTitle)) {
            questionInput.setText(questionTitle);
            questionInput.requestFocus();
        }

        if (!TextUtils.isEmpty(questionDetail)) {
            // When both drafts exist, the detail is restored last and keeps the focus.
            detailInput.setText(questionDetail);
            detailInput.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDMtaUtils.sendPagePv(this, this, "0", "NewQA_Edit", "");
    }

    @Override
    public void onClick(View v) {
        if (v == publishButton) {
            String questionDetail = detailInput.getText().toString();
            String question = questionInput.getText().toString();
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("jdDiscoveryQuestionRelease");
            httpSetting.setHost(Configuration.getPortalHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(1);
            httpSetting.setListener(new QuestionSubmitListener(this, questionDetail, question));
            // This only queues the request; its result is handled in QuestionSubmitListener.
            getHttpGroupaAsynPool().add(httpSetting);
            hideSoftInput();
            JDMtaUtils.onClickWithPageId(this, "NewQA_Edit_Submit", QuestionEditorActivity.class.getName(), "", "0", "NewQA_Edit");
        } else if (cancelButton == v) {
            // Raw text is checked, so a field holding only spaces still opens the dialog.
            if (!TextUtils.isEmpty(questionInput.getText().toString())
                    || !TextUtils.isEmpty(detailInput.getText().toString())) {
                showExitDialog();
            } else {
                hideSoftInput();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!TextUtils.isEmpty(questionInput.getText().toString())
                    || !TextUtils.isEmpty(detailInput.getText().toString())) {
                showExitDialog();
                // Returns without passing the key to super, so the dialog's buttons decide whether
                // the editor closes.
                return false;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        try {
            JDDialog dialog = JDDialogFactory
                    .getInstance()
                    .createJdDialogWithStyle2(
                            this,
                            "\u60a8\u5c06\u9000\u51fa\u7f16\u8f91\uff0c\u662f\u5426\u4fdd\u7559\u8349\u7a3f\u5185\u5bb9\uff1f",
                            "\u4e0d\u4fdd\u7559",
                            "\u4fdd\u7559");
            if (!dialogShowing) {
                dialogShowing = true;
                dialog.setOnDismissListener(new QuestionEditorDismissListener(this));
                dialog.setOnRightButtonClickListener(new QuestionConfirmClickListener(this, dialog));
                dialog.setOnLeftButtonClickListener(new QuestionDiscardClickListener(this, dialog));
                dialog.show();
            }
        } catch (Throwable e) {
            // Any failure while building or showing the dialog is printed and ignored, and the
            // editor stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
