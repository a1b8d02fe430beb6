/*
 * Tab fragment that shows a two-column staggered feed through a
 * TStaggerIncrementPagingLoadingManager. onCreateView builds the manager once with the load
 * callback, adapter factory, spacing, floor filter, optional loading head, item animator, scroll
 * listener and update tip, and wraps it in a vertical layout. lazyLoad then asks for page one, so
 * it needs onCreateView to have run. skinStatus and firstVisiblePosition are shared with the
 * scroll listener and the skin listener, which together choose between the skin drawable and a
 * plain background. realResume and realStop toggle the static active flag that gates toasts, and
 * they send page and exposure statistics.
 */
package com.jd.lib.hotstaggered.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hot.model.RefreshReason;
import com.jd.lib.hotstaggered.model.animation.StaggeredItemAnimator;
import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.listui.IDragPullRefresh;
import com.weltetia.common.listui.view.HeadTipStyle;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.common.widget.LoadingHead;
import com.weltetia.common.widget.custom.CustomRefreshStyleObservableManager;
import com.weltetia.common.widget.custom.CustomSkinObservableManager;
import com.weltetia.common.widget.custom.DiscoverTabLocationUtil;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.Filter;
import com.weltetia.common.widget.custom.pageload.LazyFragmentForStatePageAdapter;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.TStaggerIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 热评频道瀑布流
 * */
public class HotStaggeredFragment extends LazyFragmentForStatePageAdapter implements IDragPullRefresh, CustomRefreshStyleObservableManager.RefreshStyleListener {

    /**
     * Static, so it is shared by every instance: TipShower shows toasts only while some instance
     * is between realResume and realStop.
     */
    private static boolean active;
    LinearLayout contentLayout;
    private TStaggerIncrementPagingLoadingManager<HotStaggeredEntity> pagingManager;
    /**
     * Starts from the skin manager's cached value and is updated by SkinStatusListener; 1 selects
     * the plain background.
     */
    int skinStatus = CustomSkinObservableManager.getInstance().getCachedStatus();
    /**
     * 0 means the top of the feed, where the skin drawable may be shown; FragmentScrollListener
     * keeps it current and stores -1 for an unrecognized layout manager.
     */
    int firstVisiblePosition = 0;
    private LoadingHead loadingHead;
    private CustomSkinObservableManager.SkinListener skinListener;
    /**
     * Read from the tabName argument and passed to the adapter, the load callback and every
     * statistics call.
     */
    String tabName = "";

    /**
     * Sent as the feed type in the LoadConfig; subclasses override it to load a different feed.
     */
    public String getFeedType() {
        return "discoveryRecommendDoubleFeed";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setIsUseBasePV(false);
        // When the fragment's view is recreated, the already built layout and manager are returned
        // as they are, so the setup below runs only once per instance. The refresh-style observer
        // that onDestroyView removed is registered again.
        if (contentLayout != null && pagingManager != null) {
            CustomRefreshStyleObservableManager.getInstance().registerObserver(this);
            return contentLayout;
        }
        if (getArguments() != null) {
            tabName = getArguments().getString("tabName", "");
        }
        pagingManager = new TStaggerIncrementPagingLoadingManager<>(HotStaggeredEntity.class);
        // Span count 2 matches the two span indices SpacingDecoration handles and the two-slot
        // array in FragmentScrollListener.
        final TIncrementPagingLoadingManager.LoadConfig loadConfig = new TIncrementPagingLoadingManager.LoadConfig(
                0, getFeedType(), new HotStaggeredLoadCallback(thisActivity, getArguments(), tabName)).setSpanCount(2);
        // The factory is given the manager itself because its superclass is an inner class of the
        // manager.
        FrameLayout pageLayout = pagingManager.build(thisActivity, loadConfig, new FeedAdapterFactory(this, pagingManager));
        pagingManager.setItemDecoration(new SpacingDecoration(), -1);
        // Only floors accepted by FloorTypeFilter are added to the feed.
        pagingManager.setExFilter(new FloorTypeFilter());
        // The loading head is optional and enabled by the loadingHead argument; its text color
        // comes from loadingHead_color.
        if (getArguments() != null && getArguments().getBoolean("loadingHead", false)) {
            loadingHead = new LoadingHead(this.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingHead.setLayoutParams(layoutParams);
            String colorHex = getArguments().getString("loadingHead_color", "#3d3d3d");
            int textColor;
            // Color.parseColor throws IllegalArgumentException on a string it can't read, e.g.
            // 3d3d3d without the leading #, and the default is used then.
            try {
                textColor = Color.parseColor(colorHex);
            } catch (Exception e) {
                textColor = Color.parseColor("#3d3d3d");
            }
            final TextView textView = (TextView) loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView");
            textView.setTextColor(textColor);
            pagingManager.pageLoaderRecyclerView.setHeaderLayout(loadingHead);
            pagingManager.pageLoaderRecyclerView.updateUIForMode();
        }
        RecyclerView recyclerView = pagingManager.pageLoaderRecyclerView.getRefreshableView();
        // StaggeredItemAnimator, together with the runners and listeners in its package, drives
        // add, move, change and remove animations for this list.
        recyclerView.setItemAnimator(new StaggeredItemAnimator());
        pagingManager.addScrollListener(new FragmentScrollListener(this));
        // The tip view is placed above the page layout; TipShower decides whether the update toast
        // appears.
        ViewStub tipView = pagingManager.getTipView(thisActivity, new TipShower(thisActivity), HeadTipStyle.RED_WHITE);
        contentLayout = new LinearLayout(thisActivity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(tipView);
        contentLayout.addView(pageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Paired with the unregister call in onDestroyView.
        CustomRefreshStyleObservableManager.getInstance().registerObserver(this);
        return contentLayout;
    }

    /**
     * Applies a refresh-style color to the loading head text. An empty string falls back to
     * #3d3d3d; any other value goes straight to Color.parseColor, which throws
     * IllegalArgumentException if it can't parse it. Without a loading head the color is parsed
     * but not used.
     */
    @Override
    public void refreshStyleModel(String refreshStyle) {
        int color;
        if (TextUtils.isEmpty(refreshStyle)) {
            color = Color.parseColor("#3d3d3d");
        } else {
            color = Color.parseColor(refreshStyle);
        }

        if (loadingHead != null) {
            if (loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView") != null) {
                ((TextView) (loadingHead.findViewWithTag("com.weltetia.common.widget.LoadingHead.mTextView"))).setTextColor(color);
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only the context, arguments and tab name
     * it needs.
     */
    private static final class HotStaggeredLoadCallback extends TIncrementPagingLoadingManager.LoadConfig.ILoadCallBack {
        private final Context context;
        private final Bundle arguments;
        private final String tabName;


        public HotStaggeredLoadCallback(Context context, Bundle arguments, String tabName) {
            this.context = context;
            this.arguments = arguments;
            this.tabName = tabName;
        }

        /**
         * Logs a slide refresh only when RefreshReason.reason still holds the value this method
         * stores; if something else, such as dragPullRefresh, changed it first, that call is not
         * logged. The value is then stored again, so the next refresh is logged unless the value
         * changes in between.
         */
        @Override
        public void refresh() {
            if (RefreshReason.reason == 589825) {
                JDMtaUtils.onClickWithPageId(context, "Discover_Hot_SlideRefresh", "HotFragment", "", tabName, "Discover_Hot");
            }
            RefreshReason.reason = 589825;
        }

        /**
         * Adds the style argument to the request's JSON parameters only when it is present and
         * non-empty.
         */
        @Override
        public void addExtendParam(HttpSetting httpSetting) {
            if (arguments != null) {
                String extParams = arguments.getString("style", "");
                if (!TextUtils.isEmpty(extParams)) {
                    httpSetting.putJsonParam("style", extParams);
                }
            }
        }

    }


    /**
     * Inner rather than static, so it can write the fragment's skinStatus and change its layout
     * background.
     */
    private final class SkinStatusListener implements CustomSkinObservableManager.SkinListener {
        @Override
        public void skinStatus(int skinStatus) {
            HotStaggeredFragment.this.skinStatus = skinStatus;
            if (HotStaggeredFragment.this.skinStatus == 1) {
                contentLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            } else if (HotStaggeredFragment.this.firstVisiblePosition == 0) {
                // For any status other than 1 the drawable is applied only at the top of the feed;
                // elsewhere the background is left unchanged.
                contentLayout.setBackgroundResource(R.drawable.hot_staggered_fragment_skin_bg);
            }

        }
    }

    private static final class FloorTypeFilter implements Filter.IExFilter {

        private FloorTypeFilter() {
        }

        @Override
        public boolean canAdd(IFloorEntity entity) {
            // ListEntity's getFloorType returns its appearance value. Types 700 and 701 are always
            // kept, 711 only with a cover image, and every other type is dropped.
            switch (entity.getFloorType()) {
                case 700:
                case 701:
                    return true;
                case 711:
                    // this floor type needs a cover image
                    return entity instanceof HotStaggeredEntity.ListEntity && !TextUtils.isEmpty(((HotStaggeredEntity.ListEntity) entity).indexImage);
                default:
                    return false;
            }
        }
    }

    /**
     * Spaces the two columns so the outer edges get the full spacing and each inner edge gets
     * half, which makes the gap between columns about as wide as the outer margins.
     */
    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        final int edgeSpacing;
        final int halfSpacing;

        public SpacingDecoration() {
            // 10dp on Lollipop and later, 6dp before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                edgeSpacing = DPIUtil.dip2px(10f);
            } else {
                edgeSpacing = DPIUtil.dip2px(6f);
            }
            // Integer division: e.g. 25px gives 12px per inner edge, so the middle gap is 24px.
            halfSpacing = edgeSpacing / 2;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The cast assumes StaggeredGridLayoutManager; any other layout params type would
            // throw ClassCastException.
            final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (null != layoutParams) {
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = halfSpacing;
                } else if (layoutParams.getSpanIndex() == 1) {
                    outRect.left = halfSpacing;
                    outRect.right = edgeSpacing;
                }
                // Span indices other than 0 and 1 keep the superclass's left and right offsets,
                // and every item gets the full spacing on top.
                outRect.top = edgeSpacing;
            }
        }
    }

    /**
     * Does nothing before onCreateView has built the manager. The reason value is stored before
     * clickRefresh so that it is already in place when clickRefresh runs.
     */
    @Override
    public void dragPullRefresh() {
        if (pagingManager != null) {
            RefreshReason.reason = 589827;
            pagingManager.clickRefresh();
            JDMtaUtils.onClickWithPageId(thisActivity, "Discover_Hot_NavigationRefresh", "HotFragment", "", tabName, "Discover_Hot");

        }
    }

    /**
     * Static, so it reads the static active flag rather than any one fragment's state; context is
     * the fragment's activity and is cast to FragmentActivity to check isFinishing.
     */
    private static final class TipShower implements TIncrementPagingLoadingManager.IShowTip {
        private Context context;

        public TipShower(Context context) {
            this.context = context;
        }

        @Override
        public void show(HeadTipView tipView, int increment) {
            if (active && context != null && !((FragmentActivity) context).isFinishing()) {
                // A positive increment, e.g. 5, gives 5条内容更新; zero or a negative value gives the
                // fixed message.
                String tip = increment > 0 ? String.format("%s条内容更新", increment) : "内容在路上，等下再来逛";
                ToastUtil.toastBuild(context, tip, Gravity.TOP, 0, DiscoverTabLocationUtil.INSTANCE.getLocationYOffSet(context, 13), com.weltetia.common.R.layout.layout_custom_toast_view);
            }
        }
    }

    @Override
    public void lazyLoad() {
        // Needs onCreateView to have built pagingManager first.
        pagingManager.loadPageOne();
    }

    @Override
    public void realResume() {
        super.realResume();
        active = true;
        // A new listener is made and registered on every resume, after the previous one is
        // unregistered; onDestroyView unregisters the most recent one.
        CustomSkinObservableManager.getInstance().unregisterObserver(skinListener);
        skinListener = new SkinStatusListener();
        CustomSkinObservableManager.getInstance().registerObserver(skinListener);
        // Cached status 0 at the top of the feed shows the skin drawable; any other status, or a
        // scrolled list, gets the plain #f5f5f5 color.
        if (CustomSkinObservableManager.getInstance().getCachedStatus() == 0 && firstVisiblePosition == 0) {
            contentLayout.setBackgroundResource(R.drawable.hot_staggered_fragment_skin_bg);
        } else {
            contentLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        JDMtaUtils.sendPagePv(thisActivity, "HotFragment", tabName, "Discover_Hot", "");
    }

    /**
     * Sends the article and banner exposure strings collected under this fragment's ExposureUtil
     * keys when they are non-empty, and the scroll depth when it is positive. It then clears
     * active and cancels any toast, so none appears while stopped.
     */
    @Override
    public void realStop() {
        String articleExposure = ExposureUtil.getInstance().get("HotStaggeredFragment_Discover_Hot_ArticleExpo");
        if (!TextUtils.isEmpty(articleExposure)) {
            JDMtaUtils.sendExposureDataOverLoad(thisActivity, "Discover_Hot_ArticleExpo", articleExposure, tabName, "Discover_Hot", "HotFragment");
        }
        String bannerExposure = ExposureUtil.getInstance().get("HotStaggeredFragment_Discover_Hot_BannerExpo");
        if (!TextUtils.isEmpty(bannerExposure)) {
            JDMtaUtils.sendExposureDataOverLoad(thisActivity, "Discover_Hot_BannerExpo", bannerExposure, tabName, "Discover_Hot", "HotFragment");
        }
        if (HotStats.scrollDepth > 0) {
            JDMtaUtils.sendExposureData(thisActivity, "HotFragment", "Discover_Hot", tabName, "Discover_Hot_ScrollDepth", HotStats.scrollDepth + "", "", "", "");
            // Reset after sending so the same depth is not sent again on the next stop.
            HotStats.scrollDepth = 0;
        }
        active = false;

        ToastUtil.cancelToast();
    }

    @Override
    public void onDestroyView() {
        // Only the observers are removed; contentLayout and pagingManager stay, so the next
        // onCreateView returns them.
        super.onDestroyView();
        CustomSkinObservableManager.getInstance().unregisterObserver(skinListener);
        CustomRefreshStyleObservableManager.getInstance().unregisterObserver(this);
    }
}
