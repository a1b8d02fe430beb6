/*
 * Turns the keyboard's search or go action into a search of the input's text with surrounding
 * spaces trimmed.
 */
package com.jd.lib.meme.search.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final private SearchTitleView titleView;
    EditorActionListener(SearchTitleView titleView){
        this.titleView = titleView;
    }

    @Override
    final public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled; any other action returns false so the editor
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
            titleView.submitSearch(v.getText().toString().trim());
            return true;
        }
        return false;
    }
}
