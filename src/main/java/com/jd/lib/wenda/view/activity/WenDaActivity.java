/*
 * Shows the question-and-answer screen by setting the activity_wenda layout as its content;
 * onResume adds nothing beyond the base class.
 */
package com.jd.lib.wenda.view.activity;

import android.os.Bundle;

import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;

/**
 * 问答界面
 *
 */
public class WenDaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面
        setContentView(R.layout.activity_wenda);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
