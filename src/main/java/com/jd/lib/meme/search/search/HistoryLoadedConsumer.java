/*
 * Consumer that takes a loaded list of search history entries and hands it to the history view to
 * show.
 */
package com.jd.lib.meme.search.search;

import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.task.Consumer;

import java.util.ArrayList;

final class HistoryLoadedConsumer implements Consumer<ArrayList<SearchHistory>> {

    final private SearchHistoryView historyView;

    HistoryLoadedConsumer(SearchHistoryView view){
        historyView = view;
    }

    @Override
    final public void run(ArrayList<SearchHistory> searchHistories) {
        historyView.showHistory(searchHistories);
    }
}
