/*
 * Producer task that reads all stored search history rows and returns them as its result list.
 */
package com.jd.lib.meme.search.search;

import com.weltetia.common.database.table.MeSearchHistoryTable;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.task.Productor;

import java.util.ArrayList;

final class FetchHistoryTask implements Productor<ArrayList<SearchHistory>> {

    final private SearchHistoryView historyView;
    FetchHistoryTask(SearchHistoryView view){
        historyView = view;
    }

    @Override
    final public ArrayList<SearchHistory> run() {
        // The list comes straight from the table helper; no filtering or ordering happens here.
        return MeSearchHistoryTable.getAllSearchHistory();
    }
}
