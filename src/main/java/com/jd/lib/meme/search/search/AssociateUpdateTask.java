/*
 * Runnable posted to the associate view after a usable hot-word response; when run, it shows that
 * response's hot words on the view, which is held through a weak reference.
 */
package com.jd.lib.meme.search.search;

import com.jd.lib.meme.search.search.entity.SearchAssociateEntity;

final class AssociateUpdateTask implements Runnable {

    final private SearchAssociateCallbacks.AssociateResponseListener owner;
    final private SearchAssociateEntity entity;
    AssociateUpdateTask(SearchAssociateCallbacks.AssociateResponseListener listener, SearchAssociateEntity entity){
        this.owner = listener;
        this.entity = entity;
    }

    @Override
    final public void run() {
        // A cleared reference means the view has been collected, so there is nothing to show.
        if(owner.viewRef.get() == null){
            return;
        }
        owner.viewRef.get().showHotWords(entity.hotwords);
    }
}
