/*
 * Shows the saved search words as tags, hidden when there are none. Building the view starts a
 * background fetch, whose result goes to HistoryLoadedConsumer. A tap on a word goes through
 * HistoryItemClickListener, and the delete button opens a confirm dialog whose right button goes
 * to ClearDialogListener. saveKeyword and clearHistory run their work as background tasks.
 */
package com.jd.lib.meme.search.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.task.TaskManager;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Saved search words; a word searches again, the delete button clears them after a confirm.
 */
public class SearchHistoryView extends BaseSearchView implements View.OnClickListener {

    private final ViewGroup tagList;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.search_history_view, this, true);
        tagList = (ViewGroup) findViewById(R.id.search_tag_list);
        findViewById(R.id.history_delete).setOnClickListener(this);
        setVisibility(GONE);
        // The view starts hidden and is filled only when the background fetch hands over its
        // result.
        TaskManager.executeTask(new FetchHistoryTask(this), new HistoryLoadedConsumer(this));
    }

    void showHistory(ArrayList<SearchHistory> histories) {
        tagList.removeAllViews();
        // Null or empty input leaves no tags and hides the view; clearHistory uses this to empty
        // it.
        if (histories == null || histories.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (SearchHistory history : histories) {
            TextView item = (TextView) ImageUtil.inflate(R.layout.history_keyword_item, tagList, false);
            item.setText(history.keyword);
            // The keyword is kept in the tag as well as in the text.
            item.setTag(history.keyword);
            item.setOnClickListener(new HistoryItemClickListener(this));
            tagList.addView(item);
        }
        setVisibility(VISIBLE);
    }

    void clearHistory() {
        // The view is emptied at once, without waiting for the clear task to finish.
        TaskManager.executeTask(new ClearHistoryTask(this), null);
        showHistory(null);
    }

    @Override
    public void saveKeyword(String key) {
        // Replaces the base class's empty saveKeyword; the save runs as a background task and the
        // shown tags stay as they are.
        TaskManager.executeTask(new SaveHistoryTask(this, key), null);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button has this view as its click listener, so every click here asks to
        // clear the history.
        Context context = getContext();
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context,
                context.getString(R.string.search_history_clear_confirm),
                context.getString(R.string.search_cancel), context.getString(R.string.search_confirm));
        dialog.setOnRightButtonClickListener(new ClearDialogListener(this, dialog));
        dialog.show();
    }
}
