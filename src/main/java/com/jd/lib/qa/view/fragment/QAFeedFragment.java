/*
 * Shows one tab's Q&A feed, paged by the paging manager against the jdDiscoveryQAFeeds function,
 * with the tab id and the tracked show ids added to each request. Loaded floors pass a filter that
 * keeps only question items that have question text. A tip view above the list reports how many
 * items a refresh brought. The first page loads once, on whichever of setUserVisibleHint or
 * onResume first finds the fragment visible with its views built. Question exposure is reported
 * when the tab is hidden or when the visible tab stops.
 */
package com.jd.lib.qa.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.qa.core.manager.QAExposureTracker;
import com.jd.lib.qa.core.manager.ShowIdTracker;
import com.jd.lib.qa.m.entity.QAEntity;
import com.jd.lib.qa.m.entity.QATabEntity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.view.HeadTipStyle;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.Filter;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.Objects;

/**
 * 问答feeds流Fragment
 */
public final class QAFeedFragment extends BaseFragment {
    TIncrementPagingLoadingManager<QAEntity> pagingManager;
    private boolean pageLoaded;

    @Override
    public final View onCreateViews(final LayoutInflater inflater, final Bundle savedInstanceState) {
        int px11 = DPIUtil.dip2px(11);
        setIsUseBasePV(false);
        pagingManager = new TIncrementPagingLoadingManager<>(QAEntity.class);
        // The binder is given the manager while build runs, so the manager must already be
        // assigned on the line above.
        final FrameLayout mainView = pagingManager.build(thisActivity, new TIncrementPagingLoadingManager.LoadConfig(px11, "jdDiscoveryQAFeeds", new LoadParamCallBack(thisActivity, getArguments())), new QAFeedDataBinder(this, Objects.requireNonNull(pagingManager)));
        pagingManager.setFirstItemTop(DPIUtil.dip2px(18));
        pagingManager.setRefreshLayout(0);
        pagingManager.setExFilter(new FloorItemFilter());
        final LinearLayout containerView = new LinearLayout(thisActivity);
        containerView.setOrientation(LinearLayout.VERTICAL);
        // The tip view sits above the list in a vertical container, and the list fills the space
        // below it.
        final HeadTipView tipView = pagingManager.getTipView(this.getContext(), new TipPresenter(), HeadTipStyle.NO_BG);
        containerView.addView(tipView);
        containerView.addView(mainView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return containerView;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateViews, while pagingManager is still null; the load
        // then happens on a later call or in onResume.
        loadFirstPageIfVisible();
        // A tab moving out of view reports its exposure; the null check skips hints that arrive
        // before the views exist.
        if (pagingManager != null && !isVisibleToUser) {
            reportQuestionExposure();
        }
    }

    private void reportQuestionExposure() {
        String exposedIds = ExposureUtil.getInstance().get("NewQA_QuestionExpo");
        // Nothing is sent when the exposure utility has no ids stored for this event.
        if (!TextUtils.isEmpty(exposedIds)) {
            JDMtaUtils.onClickWithPageId(thisActivity, "NewQA_QuestionExpo", "QAActivity", exposedIds, QAExposureTracker.getInstance().getPageParam(getArguments()), "NewQA");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the visible tab reports on stop; hidden tabs already reported when they lost
        // visibility.
        if (getUserVisibleHint()) {
            reportQuestionExposure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstPageIfVisible();
    }

    private void loadFirstPageIfVisible() {
        // pageLoaded makes page one load at most once per fragment instance, even as visibility
        // flips.
        if (getUserVisibleHint() && pagingManager != null && !pageLoaded) {
            pageLoaded = true;
            pagingManager.loadPageOne();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Always false, so this fragment never consumes key events.
        return false;
    }

    public static Fragment newInstance(final QATabEntity.IndexBanner data) {
        final QAFeedFragment fragment = new QAFeedFragment();
        final Bundle bundle = new Bundle();
        // Only the tab id is stored; LoadParamCallBack sends it as tabId on each request.
        bundle.putString("id", data.id);
        fragment.setArguments(bundle);
        return fragment;
    }

    final static class RefreshClickListener implements View.OnClickListener {

        private final TIncrementPagingLoadingManager<QAEntity> pagingManager;

        public RefreshClickListener(TIncrementPagingLoadingManager<QAEntity> pagingManager) {
            this.pagingManager = pagingManager;
        }

        @Override
        public final void onClick(final View view) {
            if (pagingManager != null) {
                pagingManager.clickRefresh();
            }
        }
    }

    private final static class LoadParamCallBack extends TIncrementPagingLoadingManager.LoadConfig.ILoadCallBack {
        private final BaseActivity activity;
        private final Bundle arguments;

        public LoadParamCallBack(BaseActivity activity, Bundle arguments) {
            this.activity = activity;
            this.arguments = arguments;
        }

        @Override
        public final void addExtendParam(final HttpSetting httpSetting) {
            // With no arguments, neither tabId nor showIds is added.
            if (arguments != null) {
                httpSetting.putJsonParam("tabId", arguments.getString("id"));
                httpSetting.putJsonParam("showIds", ShowIdTracker.getInstance().getShowIds());
            }
        }

        @Override
        public final void refresh() {
            // Sends the pull-refresh event with the tracker's current page parameters.
            JDMtaUtils.onClickWithPageId(activity, "NewQA_PullRefresh", "QAActivity", "", QAExposureTracker.getInstance().getCurrentPageParam(), "NewQA");
        }
    }

    private final static class TipPresenter implements TIncrementPagingLoadingManager.IShowTip {

        @Override
        public final void show(final HeadTipView tipView, final int size) {
            // For example, size 3 shows 为您更新3条内容, while zero or a negative size shows 暂无更新.
            if (size > 0) {
                tipView.showHeadViewTip(String.format("为您更新%s条内容", size));
            } else {
                tipView.showHeadViewTip("暂无更新");
            }
        }
    }

    private final static class FloorItemFilter implements Filter.IExFilter {

        @Override
        public final boolean canAdd(IFloorEntity t) {
            // Items without question text, and any floor that is not a question item, are left out
            // of the list.
            return t instanceof QAEntity.Item && !TextUtils.isEmpty(((QAEntity.Item) t).question);
        }
    }
}
