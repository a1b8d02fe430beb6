/*
 * Adapter factory plugged into a paging manager: for each requested adapter it builds a
 * ContentAdapter over the loaded items, tagged with the owning fragment's exposure key.
 */
package com.jd.lib.author.ui.list;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.author.content.ContentAdapter;
import com.weltetia.common.widget.custom.pageload.TPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

import java.util.List;

final class AuthorListAdapterFactory extends TPagingLoadingManager.IData {
    final AuthorListFragment fragment;

    AuthorListAdapterFactory(AuthorListFragment fragment, TPagingLoadingManager manager) {
        // IData is an inner class of TPagingLoadingManager, so this qualified super call binds the
        // new object to the given manager instance.
        manager.super();
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.Adapter get(List data, IncrementBaseTEntity pagingData) {
        // exposureKey is read when the adapter is built, so the fragment must set it before the
        // manager asks for an adapter.
        return new ContentAdapter(data, fragment.exposureKey);
    }
}
