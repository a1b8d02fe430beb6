/*
 * Shows a question's answers in a load-more list, with a network-fail view stacked over it in one
 * FrameLayout. onCreateView wires a QuestionPageLoader to an AnswerListPresenter built on this
 * fragment. It loads page one at once. showAnswers and showError take each page's result keyed by
 * its offset, where an empty offset marks the first page. onClick serves both the sort buttons and
 * the fail view's retry, and ends in a first-page reload either way. An EventBus registration
 * spans onCreate to onDestroy, so a question-over event can swap the list for an end layout.
 */
package com.jd.lib.wenda.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.jd.lib.wenda.model.list.QuestionPageLoader;
import com.jd.lib.wenda.question.AnswerListAdapter;
import com.jd.lib.wenda.question.AnswerListPresenter;
import com.jd.lib.wenda.question.QuestionUi;
import com.jd.lib.wenda.view.widget.LoadMoreRecyclerView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.CustomNetFailLayout;

import de.greenrobot.event.EventBus;

/**
 * 问题详情页的回答列表
 */
public class AnswerListFragment extends BaseFragment implements QuestionUi, View.OnClickListener {

    private FrameLayout root;
    private CustomListFooterView footerView;
    private QuestionPageLoader pageLoader;
    private LoadMoreRecyclerView listView;
    private AnswerListAdapter adapter;
    private CustomNetFailLayout failView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        // Events are delivered from here on, possibly before onCreateView has built the views,
        // which is why the event handler checks root for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        // This one footer instance goes to both the page loader and the adapter, so footer states
        // set by the loader show up in the row the adapter binds.
        footerView = new CustomListFooterView.Builder(activity).create("", getString(R.string.question_end));
        pageLoader = new QuestionPageLoader(footerView, new AnswerListPresenter(this), getArguments());
        listView = new LoadMoreRecyclerView(activity, pageLoader);
        adapter = new AnswerListAdapter(activity, footerView, this);
        listView.getRefreshableView().setAdapter(adapter);
        failView = new CustomNetFailLayout(activity, null);
        root = new FrameLayout(activity);
        root.addView(listView);
        // Added after the list so the fail view is drawn above it when shown.
        root.addView(failView);
        pageLoader.showPageOne();
        return root;
    }

    public void showAnswers(String offset, WenDaQuestionEntity e) {
        failView.closeFail();
        if (TextUtils.isEmpty(offset)) {
            // 排序后的首页不带问题头部，保留第一次的
            if (adapter.question == null) {
                adapter.question = e;
            }
            // The share event is posted for every first-page load that carries shareInfo,
            // including each reload after a sort change.
            if (e.shareInfo != null) {
                EventBus.getDefault().post(new BaseEvent("WENDA_QUESTION_SHARE", e.shareInfo.toString()));
            }
        }
        adapter.setItems(pageLoader.appendAnswers(offset, e), offset);
    }

    public void showError(String offset) {
        // A failed first page covers the list with the fail view, whose retry comes back through
        // onClick; a failed later page keeps the rows shown and only changes the footer state.
        if (TextUtils.isEmpty(offset)) {
            failView.showFail(this);
        } else {
            footerView.setFooterState((short) 2);
        }
    }

    /** 排序切换或失败重试 */
    @Override
    public void onClick(View v) {
        // Only the two sort buttons change the paging state; any other clicked view, such as the
        // fail view's retry, falls through to the plain first-page reload.
        if (v.getId() == R.id.wenda_question_zuire || v.getId() == R.id.wenda_question_zuixin) {
            // R.id.wenda_question_zuixin maps to type 1 and R.id.wenda_question_zuire to 0;
            // tapping the order already selected returns without any reload.
            int type = v.getId() == R.id.wenda_question_zuixin ? 1 : 0;
            if (type == adapter.type) {
                return;
            }
            adapter.type = type;
            pageLoader.setPageType(type);
            // Page number and load count are reset before showPageOne, so the new order is fetched
            // from its first page and not from where the old order stopped.
            pageLoader.resetPageNo();
            listView.resetLoadCount();
        }
        pageLoader.showPageOne();
    }

    public void onEventMainThread(BaseEvent event) {
        // The root check skips events that arrive after onCreate but before onCreateView has built
        // the layout.
        if (event != null && "WENDA_QUESTION_OVER".equals(event.getType()) && root != null) {
            listView.setVisibility(View.GONE);
            // attachToRoot is true, so the end layout is added into root and takes the place of
            // the hidden list.
            LayoutInflater.from(getActivity()).inflate(R.layout.wenda_question_over_layout, root, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
