/*
 * Posted when the related-word response has no words; it clears the shown words, skipping this if
 * the listener holds no view.
 */
package com.jd.lib.meme.search.search;

final class RelativeEmptyTask implements Runnable {

    final private SearchRelativeCallbacks.RelativeResponseListener owner;
    RelativeEmptyTask(SearchRelativeCallbacks.RelativeResponseListener listener){
        this.owner = listener;
    }

    @Override
    final public void run() {
        if(owner.view != null) {
            owner.view.clearWords();
        }
    }
}
