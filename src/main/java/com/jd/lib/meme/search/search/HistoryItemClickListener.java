/*
 * Starts a search for a history entry when its row is clicked; the keyword is read from the
 * clicked view's tag, which must hold a String.
 */
package com.jd.lib.meme.search.search;

import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {

    final private SearchHistoryView historyView;
    HistoryItemClickListener(SearchHistoryView view){
        historyView = view;
    }

    @Override
    final public void onClick(View v) {
        historyView.performSearch((String)v.getTag());
    }
}
