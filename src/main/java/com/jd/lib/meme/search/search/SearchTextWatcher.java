/*
 * Reacts to each edit of the search input: it toggles the clear button, warns at the 30-character
 * mark, and requests related words for the trimmed text when it differs from the last text
 * requested. Button and warning updates happen even when no related view is set.
 */
package com.jd.lib.meme.search.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.weltetia.jdsdk.widget.ToastUtils;

final class SearchTextWatcher implements TextWatcher {

    final private SearchTitleView titleView;
    SearchTextWatcher(SearchTitleView view){
        this.titleView = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            titleView.clearButton.setVisibility(View.GONE);
        } else {
            titleView.clearButton.setVisibility(View.VISIBLE);
        }
        // The warning fires only when the length is exactly 30, for example when the thirtieth
        // character is typed.
        if(s != null && s.length() == 30) {
            ToastUtils.shortToast("搜索内容不超过30个字");
        }
        if(titleView.relativeView == null){
            return;
        }
        String trim = s.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            titleView.relativeView.clearWords();
            titleView.lastKeyword = trim;
        } else if(!trim.equals(titleView.lastKeyword)){
            titleView.relativeView.requestWords(trim);
            titleView.lastKeyword = trim;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
