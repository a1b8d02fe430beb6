/*
 * Click handler for the clear-history dialog: it clears the history view first, then cancels the
 * dialog.
 */
package com.jd.lib.meme.search.search;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ClearDialogListener implements View.OnClickListener {

    final private SearchHistoryView historyView;
    final private JDDialog dialog;
    ClearDialogListener(SearchHistoryView view, JDDialog dia){
        historyView = view;
        dialog = dia;
    }

    @Override
    final public void onClick(View v) {
        historyView.clearHistory();
        dialog.cancel();
    }
}
