/*
 * Pages through a follow list through the presenter and merges each returned page into one growing
 * list. showPageOne and showNextPage set the footer to loading state 1 and request data.
 * showPageOne sends an empty offset, and showNextPage sends the stored offSet. loadEntities is
 * then called with the offset that was requested and with the result. It sets the footer, resets
 * state on a first page, advances page and offSet, and returns the accumulated rows.
 */
package com.jd.lib.wenda.model.list;

import android.text.TextUtils;

import com.jd.lib.wenda.presenter.WenDaFollowPresenter;
import com.jd.lib.wenda.model.entity.WenDaEntity;
import com.weltetia.common.widget.custom.CustomBasePageLoader;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

public final class AnswerPageLoader extends CustomBasePageLoader {
    private final WenDaFollowPresenter presenter;
    /**
     * The same list instance is returned by every loadEntities call and is cleared only when a
     * first page arrives.
     */
    private ArrayList<WenDaEntity.Entity> items;

    public AnswerPageLoader(CustomListFooterView footerView, WenDaFollowPresenter presenter) {
        super(footerView);
        this.presenter = presenter;
        this.items = new ArrayList<>();
    }

    public final void showPageOne() {
        if (footerView != null) {
            footerView.setFooterState((short) 1);
        }

        if (presenter != null) {
            presenter.loadFollowList("");
        }
    }
    
    public final void onRefresh() {
        showPageOne();
        JDMtaUtils.onClickWithPageId(footerView.getContext(), "DiscoverQA_List_PullRefresh", "WenDaActivity", "DiscoverQA_List");
    }

    @Override
    public final void showNextPage() {
        if (footerView != null) {
            footerView.setFooterState((short) 1);
        }

        if (presenter != null) {
            presenter.loadFollowList(offSet);
        }
    }

    private void setFooterState(short state) {
        if (footerView != null) {
            footerView.setFooterState(state);
        }
    }

    public final ArrayList<WenDaEntity.Entity> loadEntities(String offset, WenDaEntity result) {
        
        // Footer state 5 is set when rows arrived, 4 when a first page is empty, and 3 when a
        // later page is empty.
        if (result.list.size() > 0) {
            setFooterState((short) 5);
        } else {
            if (TextUtils.isEmpty(offset)) {
                setFooterState((short) 4);
            } else {
                setFooterState((short) 3);
            }
        }
        
        // An empty offset marks a first page: page becomes 1 and then 2 after the increment, and
        // the old rows are dropped.
        if (TextUtils.isEmpty(offset)) {
            page = 1;
            items.clear();
        }
        page++;
        offSet = result.offset;
        // Entries with an empty title are skipped, but checkTooLess still gets the raw count: 10
        // returned with 3 untitled adds 7 rows and passes 10.
        for (WenDaEntity.Entity entity : result.list) {
            if (!TextUtils.isEmpty(entity.title)) {
                items.add(entity);
            }
        }
        checkTooLess(result.list.size());
        
        return items;
    }
}
