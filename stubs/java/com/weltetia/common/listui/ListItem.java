// Stand-in for the host SDK's list-row model (absent here): one row of a RecyclerView list, holding its
// data and an optional click hook; the row creates and binds its own view holder.
package com.weltetia.common.listui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ListItem<D, VH extends ViewHolder> {

    public D data;
    private WrapBundle wrapBundle = new WrapBundle();

    public D getData() {
        return data;
    }

    public ListItem setData(D data) {
        this.data = data;
        return this;
    }

    public ListItem injectData(WrapBundle bundle) {
        this.wrapBundle = bundle;
        return this;
    }

    public WrapBundle getWrapBundle() {
        return wrapBundle;
    }

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position);
}
