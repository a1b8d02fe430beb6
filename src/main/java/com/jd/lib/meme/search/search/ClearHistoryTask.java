/*
 * Producer task that deletes every stored search history row and returns null, since it has no
 * result to pass on.
 */
package com.jd.lib.meme.search.search;

import com.weltetia.common.database.table.MeSearchHistoryTable;
import com.weltetia.common.task.Productor;

final class ClearHistoryTask implements Productor<Void> {

    final private SearchHistoryView historyView;
    ClearHistoryTask(SearchHistoryView view){
        historyView = view;
    }

    @Override
    final public Void run() {
        MeSearchHistoryTable.deleteAllHistory();
        return null;
    }
}
