/*
 * Forwards a hot-word click from the associate adapter to the associate view by calling its
 * performSearch with the clicked key.
 */
package com.jd.lib.meme.search.search;

final class AssociateClickForwarder implements SearchAssociateAdapter.HotWordListener {

    final private SearchAssociateView view;
    AssociateClickForwarder(SearchAssociateView v){
        this.view = v;
    }

    @Override
    final public void onHotWordClick(String key) {
        view.performSearch(key);
    }
}
