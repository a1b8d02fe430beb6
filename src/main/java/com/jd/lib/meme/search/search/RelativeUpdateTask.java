/*
 * Posted after a related-word response with words; it shows them together with the keyword they
 * were requested for, if the listener still holds a view.
 */
package com.jd.lib.meme.search.search;

import com.jd.lib.meme.search.search.entity.SearchRelativeEntity;

final class RelativeUpdateTask implements Runnable {

    final private SearchRelativeCallbacks.RelativeResponseListener owner;
    final private SearchRelativeEntity entity;
    RelativeUpdateTask(SearchRelativeCallbacks.RelativeResponseListener listener, SearchRelativeEntity e){
        this.owner = listener;
        this.entity = e;
    }

    @Override
    final public void run() {
        if(owner.view != null) {
            owner.view.showRelativeWords(entity.wd, owner.keyword);
        }
    }
}
