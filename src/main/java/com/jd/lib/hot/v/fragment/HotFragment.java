/*
 * Hosts the hot discovery feed in a lazily loaded pager tab. onCreateView builds a paging manager
 * wired to the data callback, item filter, tip toast and slide-refresh callback. It wraps a tip
 * stub and the list in a vertical container, and lazyLoad later requests page one. Navigation and
 * click refreshes set the shared RefreshReason first, so the slide callback logs only unmarked
 * refreshes and then resets the reason. realResume and realStop toggle a static resumed flag that
 * gates toasts. Stopping also flushes exposure and scroll-depth statistics.
 */
package com.jd.lib.hot.v.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.hot.item.VideoPlayManager;
import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hot.model.RefreshReason;
import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.listui.IDragPullRefresh;
import com.weltetia.common.listui.view.HeadTipStyle;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.common.widget.LoadingHead;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomRefreshStyleObservableManager;
import com.weltetia.common.widget.custom.DiscoverTabLocationUtil;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.Filter;
import com.weltetia.common.widget.custom.pageload.LazyFragmentForStatePageAdapter;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class HotFragment extends LazyFragmentForStatePageAdapter implements IDragPullRefresh, CustomRefreshStyleObservableManager.RefreshStyleListener {

    private LinearLayout container;

    /**
     * Package-visible so HotDataCallback can pass it to the click-refresh listener; it stays null
     * until onCreateView runs.
     */
    TIncrementPagingLoadingManager<HotEntity> pageManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setIsUseBasePV(false);
        // Builds the paging manager and container only once. Later calls return the same
        // container; every call registers for refresh styles, which onDestroyView unregisters.
        if (null == this.container || pageManager == null) {
            CusPageHold.getInstance().onCreate();
            if (this.getArguments() != null) {
                // A missing tabName argument is recorded as an empty string.
                CusPageHold.getInstance().add2(this.getArguments().getString("tabName", ""));
            }
            pageManager = new TIncrementPagingLoadingManager<>(HotEntity.class);
            // The 5dp value is converted to pixels for the current screen density before it goes
            // into the load config.
            @SuppressWarnings("ConstantConditions")
            FrameLayout content = pageManager.build(
                    thisActivity,
                    new TIncrementPagingLoadingManager.LoadConfig(DPIUtil.dip2px(5.0f),
                            "discoveryRecommend", new SlideRefreshCallBack(thisActivity)),
                    new HotDataCallback(this, pageManager));
            //是否需要loadingHead
            if (getArguments() != null && getArguments().getBoolean("loadingHead", false)) {
                loadingHead = new LoadingHead(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingHead.setLayoutParams(params);
                //设置loadingHead文字颜色
                int color;
                String colorString = getArguments().getString("loadingHead_color", "#3d3d3d");
                // Color.parseColor throws IllegalArgumentException on unknown input, so a value
                // such as "#12" falls back to the default gray #3d3d3d.
                try {
                    color = Color.parseColor(colorString);
                } catch (Exception e) {
                    color = Color.parseColor("#3d3d3d");
                }
                ((TextView) loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView")).setTextColor(color);
                pageManager.pageLoaderRecyclerView.setHeaderLayout(loadingHead);
                pageManager.pageLoaderRecyclerView.updateUIForMode();
            }
            // Hooks the singleton video manager's scroll listener onto this list.
            pageManager.addScrollListener(VideoPlayManager.getInstance().getScrollListener());
            // ItemFilter's canAdd decides which floors are kept.
            pageManager.setExFilter(new ItemFilter());
            ViewStub view = pageManager.getTipView(thisActivity, new ToastTipShower(thisActivity), HeadTipStyle.RED_WHITE);
            this.container = new LinearLayout(thisActivity);
            content.setBackgroundResource(R.drawable.hot_fragment_skin_bg);
            // The vertical layout puts the tip stub above the list, and the list fills the
            // remaining height.
            this.container.setOrientation(LinearLayout.VERTICAL);
            this.container.addView(view);
            this.container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        CustomRefreshStyleObservableManager.getInstance().registerObserver(this);//增加动态配置刷新样式的监听
        return this.container;
    }

    @Override
    public void lazyLoad() {
        if (null != pageManager) {
            // Does nothing if the view was never created, because pageManager is assigned only in
            // onCreateView.
            pageManager.loadPageOne();
        }
    }

    @Override
    public void realResume() {
        super.realResume();
        VideoPlayManager.getInstance().refreshScroll();
        // isResumed is static, so every HotFragment instance shares it; ToastTipShower shows
        // toasts only while it is true.
        isResumed = true;
        // Concatenating with "" always yields a String, turning a null from get2 into "null".
        JDMtaUtils.sendPagePv(thisActivity, "HotFragment", CusPageHold.getInstance().get2() + "", "Discover_Hot", "");
    }

    @Override
    public void realStop() {
        super.realStop();
        if (null != pageManager) {
            VideoPlayManager.getInstance().pauseIfPlaying();

            String expMap = ExposureUtil.getInstance().get("Discover_Hot_ArticleExpo");
            // Exposure statistics are sent only when something was recorded.
            if (!TextUtils.isEmpty(expMap)) {
                JDMtaUtils.onClickWithPageId(thisActivity, "Discover_Hot_ArticleExpo", "HotFragment", expMap, CusPageHold.getInstance().get2() + "", "Discover_Hot");
            }

            // Depth is reported once per stop and then zeroed, so the next visit starts counting
            // from nothing; a depth of zero sends no event.
            if (HotStats.scrollDepth > 0) {
                JDMtaUtils.onClickWithPageId(thisActivity, "Discover_Hot_ScrollDepth", "HotFragment", "" + HotStats.scrollDepth, CusPageHold.getInstance().get2() + "", "Discover_Hot");
                HotStats.scrollDepth = 0;
            }
            // Clearing the flag blocks new refresh toasts while stopped, and any toast still on
            // screen is cancelled.
            isResumed = false;
            ToastUtil.cancelToast();

        }
    }

    @Override
    public void dragPullRefresh() {
        if (null != pageManager) {
            // The reason is marked before clickRefresh so that SlideRefreshCallBack skips its
            // slide event for this refresh and restores the default.
            RefreshReason.reason = 589827;//导航栏刷新
            pageManager.clickRefresh();
            JDMtaUtils.onClickWithPageId(thisActivity, "Discover_Hot_NavigationRefresh", "HotFragment", CusPageHold.getInstance().get2() + "", "Discover_Hot");
        }
    }

    /**
     * Static rather than per instance, because the static ToastTipShower reads it without a
     * fragment reference.
     */
    private static boolean isResumed = false;

    /**
     * Stays null unless the loadingHead argument is true, which is why refreshStyleModel checks
     * it.
     */
    private LoadingHead loadingHead;//loading刷新视图

    @Override
    public void refreshStyleModel(String colorString) {
        int color;
        // An empty or unparsable color falls back to #3d3d3d. The text color changes only when the
        // header exists and contains the tagged text view.
        if (TextUtils.isEmpty(colorString)) {
            color = Color.parseColor("#3d3d3d");
        } else {
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                color = Color.parseColor("#3d3d3d");
            }
        }
        if (loadingHead != null) {
            if (loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView") != null) {
                ((TextView) loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView")).setTextColor(color);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CustomRefreshStyleObservableManager.getInstance().unregisterObserver(this);//取消刷新样式的监听
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared video player singleton when the fragment itself is destroyed, not
        // merely its view.
        VideoPlayManager.getInstance().release();
    }

    /**
     * Click handler handed to the feed adapter. With a null manager a click neither refreshes nor
     * logs anything.
     */
    static final class ClickRefreshListener implements View.OnClickListener {
        private final TIncrementPagingLoadingManager<HotEntity> manager;

        public ClickRefreshListener(TIncrementPagingLoadingManager<HotEntity> manager) {
            this.manager = manager;
        }

        @Override
        public final void onClick(View v) {
            if (null != manager) {
                RefreshReason.reason = 589826;//点击刷新
                manager.clickRefresh();
                JDMtaUtils.onClickWithPageId(v.getContext(), "Discover_Hot_ClickRefresh", "HotFragment", CusPageHold.getInstance().get2() + "", "Discover_Hot");
            }
        }
    }

    private static final class SlideRefreshCallBack extends TIncrementPagingLoadingManager.LoadConfig.ILoadCallBack {
        private final Context context;

        public SlideRefreshCallBack(Context context) {
            this.context = context;
        }

        /**
         * Logs a slide event only when no click or navigation refresh marked another reason, then
         * restores the default so the next unmarked refresh counts as a slide. For example, a
         * click sets 589826, so refresh logs nothing and resets the reason to 589825.
         */
        @Override
        public final void refresh() {
            // 589825：下拉滑动刷新
            if (RefreshReason.reason == 589825) {
                JDMtaUtils.onClickWithPageId(context, "Discover_Hot_SlideRefresh", "HotFragment", CusPageHold.getInstance().get2() + "", "Discover_Hot");
            }
            RefreshReason.reason = 589825;
        }
    }

    private static final class ItemFilter implements Filter.IExFilter {

        @Override
        public final boolean canAdd(IFloorEntity entity) {
            // Non-hot entities and untitled items are rejected before any type check.
            if (!(entity instanceof HotEntity.ItemEntity)) {
                return false;
            }

            HotEntity.ItemEntity hotEntity = (HotEntity.ItemEntity) entity;
            if (TextUtils.isEmpty(hotEntity.title)) {
                return false;
            }

            // 15：视频楼层；11、14：商品楼层
            if (15 == entity.getFloorType()) {
                // A video floor whose videoInfo is present but has an empty playUrl is dropped.
                return hotEntity.videoInfo != null && !TextUtils.isEmpty(hotEntity.videoInfo.playUrl);
            } else if (11 == entity.getFloorType() || 14 == entity.getFloorType()) {
                // Goods floors need at least one SKU image; every other type passes once it has a
                // title.
                return hotEntity.skuImgs != null && hotEntity.skuImgs.size() > 0;
            } else {
                return true;
            }
        }
    }

    private static final class ToastTipShower implements TIncrementPagingLoadingManager.IShowTip {
        private Context context;

        public ToastTipShower(Context context) {
            this.context = context;
        }

        @Override
        public final void show(HeadTipView tipView, int count) {
            // The context is cast to FragmentActivity, so it must be one. The toast appears only
            // while a HotFragment is resumed and the activity is not finishing.
            if (isResumed && null != this.context && !((FragmentActivity) context).isFinishing()) {
                String msg;
                if (count > 0) {
                    // For example, a count of 3 gives "3条内容更新", while zero or a negative count
                    // shows the empty-update message.
                    msg = String.format("%s条内容更新", count);
                } else {
                    msg = "内容在路上，等下再来逛";
                }
                // Shown near the top with a vertical offset from the tab-location helper, using
                // the custom toast layout.
                ToastUtil.toastBuild(context, msg, Gravity.TOP, 0, DiscoverTabLocationUtil.INSTANCE.getLocationYOffSet(context, 13), com.weltetia.common.R.layout.layout_custom_toast_view);
            }
        }
    }
}
