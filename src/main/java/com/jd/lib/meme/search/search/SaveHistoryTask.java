/*
 * Producer task that saves one keyword to the stored search history and returns null, as it has no
 * result.
 */
package com.jd.lib.meme.search.search;

import com.weltetia.common.database.table.MeSearchHistoryTable;
import com.weltetia.common.task.Productor;

final class SaveHistoryTask implements Productor<Void> {

    final private String keyword;
    final private SearchHistoryView historyView;
    SaveHistoryTask(SearchHistoryView view, String key){
        keyword = key;
        historyView = view;
    }

    @Override
    final public Void run() {
        MeSearchHistoryTable.saveSearchHistory(keyword);
        return null;
    }
}
