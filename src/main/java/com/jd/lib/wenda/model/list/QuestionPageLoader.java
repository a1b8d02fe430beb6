/*
 * Pages through the answers of one question, whose id comes from the "id" entry of the constructor
 * bundle. showPageOne requests with an empty offset and the current pageNo. showNextPage sends the
 * stored offSet with page number 0. Both pass the current pageType. appendAnswers applies each
 * result: it sets the footer, clears rows on a first page, appends the new rows, stores the next
 * offset and calls checkTooLess.
 */
package com.jd.lib.wenda.model.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.wenda.question.AnswerListPresenter;
import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.weltetia.common.widget.custom.CustomBasePageLoader;
import com.weltetia.common.widget.custom.CustomListFooterView;

import java.util.ArrayList;

public final class QuestionPageLoader extends CustomBasePageLoader {
    private ArrayList<WenDaQuestionEntity.EntityList> items;
    private String questionId;
    /**
     * Only showPageOne sends pageNo; it starts at 1, and resetPageNo sets it to 0, which nothing
     * in this class changes back.
     */
    private int pageNo = 1;
    private int pageType = 0;
    private final AnswerListPresenter api;

    public QuestionPageLoader(CustomListFooterView footerView, AnswerListPresenter api, Bundle data) {
        super(footerView);
        items = new ArrayList<>();
        this.api = api;
        // data must be non-null; the id is read once and used for every request.
        questionId = data.getString("id");
    }

    public final void showPageOne() {
        if (footerView != null) {
            footerView.setFooterState((short) 1);
        }
        if (api != null) {
            api.requestAnswers(questionId, "", pageNo, pageType);
        }
    }
    
    public final void onRefresh() {
    
    }
    
    @Override
    public final void showNextPage() {
        if (footerView != null) {
            footerView.setFooterState((short) 1);
        }

        if (api != null) {
            // Later pages are located by offSet alone; the page number argument is always 0 here.
            api.requestAnswers(questionId, offSet, 0, pageType);
        }
    }

    private void setFooterState(short state) {
        if (footerView != null) {
            footerView.setFooterState(state);
        }
    }

    /**
     * The new type applies to every later request from showPageOne and showNextPage.
     */
    public final void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public final void resetPageNo() {
        pageNo = 0;
    }

    public final ArrayList<WenDaQuestionEntity.EntityList> appendAnswers(String offset, WenDaQuestionEntity result) {
        if (result.list.size() > 0) {
            setFooterState((short) 5);
        } else {
            if (TextUtils.isEmpty(offset)) {
                setFooterState((short) 4);
            } else {
                setFooterState((short) 3);
            }
        }

        // An empty offset marks a first page: page ends at 2 and earlier rows are cleared before
        // the new ones are appended.
        if (TextUtils.isEmpty(offset)) {
            page = 1;
        }
        page++;

        if (TextUtils.isEmpty(offset) && items != null) {
            items.clear();
        }

        // Rows are appended unfiltered, and the result's offset replaces offSet so the next
        // showNextPage continues from it.
        items.addAll(result.list);
        offSet = result.offset;
        checkTooLess(result.list.size());

        return items;
    }
    
}
