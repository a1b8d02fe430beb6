/*
 * Builds and drives a paged, pull-to-refresh list. createLayout stacks the list, a net-fail view
 * and a centred progress bar in one FrameLayout and wires a PageLoader to them. Paging runs by
 * offset: an empty offset asks for the first page, and showNextPage passes on the offSet held by
 * the page loader. Each LoadTask sends one request for config.functionId and routes the result
 * through TipLoadCallback to the PageLoadCallback, and on first pages it also fills the tip view.
 * createLayout must run before loadData or any load, because load reads refreshView, pageLoader,
 * loadingView, config and activity, which are set there.
 */
package com.jd.lib.wenda.model.list;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.wenda.view.widget.LoadMoreRecyclerView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.widget.custom.CustomBasePageLoader;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.common.widget.custom.CustomTopButton;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen helper: a pull-to-refresh list that loads pages of entities by offset from
 * one function id, with a fail view, a loading view and a tip view above the list.
 */
public class EntityListLoader<T> {

    /**
     * Page entity type passed at construction; it is the only state the constructor sets.
     */
    final Class entityClass;
    /**
     * Created in createLayout; holds the item list and the next-page offSet inherited from
     * CustomBasePageLoader.
     */
    PageLoader pageLoader;
    LoadMoreRecyclerView refreshView;
    String cacheKey;
    CacheWriter cacheWriter;

    private BaseActivity activity;
    private ListConfig config;
    private View loadingView;
    private PageLoadCallback pageCallback;
    private HeadTipView tipView;
    private ItemTipBinder tipBinder;

    public EntityListLoader(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Creates pageLoader, refreshView, loadingView and pageCallback, which load depends on. A pull
     * refresh first notifies cb and then reloads from the first page.
     */
    public FrameLayout createLayout(BaseActivity activity, CustomListFooterView footer, ListConfig config, final ListLoadCallback cb) {
        this.activity = activity;
        this.config = config;
        pageLoader = new PageLoader(footer, cb);
        refreshView = new LoadMoreRecyclerView(activity, pageLoader);
        // Only a pull from the top refreshes; later pages are requested through
        // pageLoader.showNextPage.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> view) {
                cb.onPullRefresh();
                pageLoader.showPageOne();
            }
        });
        // Every row, the first one included, gets config.itemSpacingPx above it, so a value of 12
        // puts 12px over each row.
        refreshView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = EntityListLoader.this.config.itemSpacingPx;
            }
        });
        CustomNetFailLayout failView = new CustomNetFailLayout(activity, null);
        // Stays hidden until a first-page load starts while the item list is empty.
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        // The order of addView sets the z-order: the list at the bottom, the fail view over it,
        // and the progress bar centred on top.
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(refreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(failView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Takes the footer, the fail view and cb; TipLoadCallback forwards every result to it.
        pageCallback = new PageLoadCallback(this, footer, failView, cb);
        return layout;
    }

    /** The tip view shown above the list; the binder fills it from each first page. */
    public View createTipView(BaseActivity activity, ItemTipBinder binder) {
        // Can be called before or after createLayout; the tip is bound only if both tipView and
        // tipBinder are set when a first page succeeds.
        tipView = new HeadTipView(activity);
        tipBinder = binder;
        return tipView;
    }

    public void loadData() {
        // Same first-page path as a pull refresh, but without the onPullRefresh notice.
        pageLoader.showPageOne();
    }

    /** This list has no back-to-top button, so the listener is never called. */
    public void setTopButtonListener(CustomTopButton.ITopButtonListener listener) {
    }

    /** Sends the request for the page at the offset ("" = first page). */
    void load(String offset) {
        // A null or empty offset means the first page. The list's load counter resets, and the
        // spinner shows only when no items exist yet, so a refresh over existing rows keeps them
        // visible without a centred spinner.
        if (TextUtils.isEmpty(offset)) {
            refreshView.resetLoadCount();
            if (pageLoader.items.isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // The task sends its request from its constructor, and no reference to it is kept.
        new LoadTask(offset);
    }

    /**
     * Connects the paging base class to load: page one uses "", and later pages use the offSet
     * held by the base class.
     */
    final class PageLoader extends CustomBasePageLoader {
        /**
         * Whether this list is empty decides if load shows the spinner for a first page.
         */
        final List items = new ArrayList();
        boolean cacheEnabled;
        private final ListLoadCallback cb;

        PageLoader(CustomListFooterView footerView, ListLoadCallback cb) {
            super(footerView);
            this.cb = cb;
        }

        void showPageOne() {
            load("");
        }

        @Override
        public void showNextPage() {
            load(offSet);
        }

        @Override
        public void onScroll() {
            cb.onScrolled();
        }
    }

    /**
     * One request per instance; its fields capture a main-thread handler, the spinner and a new
     * TipLoadCallback when it is created.
     */
    final class LoadTask {
        final Handler handler = new Handler(Looper.getMainLooper());
        final View loadingView = EntityListLoader.this.loadingView;
        final LoadCallback callback = new TipLoadCallback();
        final EntityListLoader loader = EntityListLoader.this;

        LoadTask(String offset) {
            HttpSetting setting = new HttpSetting();
            // Every page uses the same function id and only the offset param changes; the optional
            // setter runs afterwards and may add or change params.
            setting.setFunctionId(config.functionId);
            setting.putJsonParam("offset", offset);
            if (config.setter != null) {
                config.setter.setParams(setting);
            }
            setting.setPost(true);
            setting.setHost(Configuration.getPortalHost());
            // The listener carries this task and the offset, so the result can be tied to the page
            // that was asked for.
            setting.setListener(new ResponseListener(this, offset));
            // onLoading is reported before the request is added to the activity's async pool.
            callback.onLoading();
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /** The page callback, and the tip bound from each first page. */
    final class TipLoadCallback implements LoadCallback {
        @Override
        public void onSuccess(String requestOffset, Object entity) {
            // The page callback runs first, so the tip is bound after the page is handled; binding
            // needs an empty requestOffset, a tip view and a binder.
            pageCallback.onSuccess(requestOffset, entity);
            if (TextUtils.isEmpty(requestOffset) && tipView != null && tipBinder != null) {
                tipBinder.bindTip(tipView, entity);
            }
        }

        @Override
        public void onLoading() {
            pageCallback.onLoading();
        }

        @Override
        public void onFailure(String requestOffset) {
            pageCallback.onFailure(requestOffset);
        }
    }

    /** A page of the list: the whole response body. */
    public abstract static class ListEntity<E> {
        public String code;
        public String offset;
        public List<E> list;

        /**
         * True only when code is exactly "0"; null or any other value counts as failure.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }
    }

    /**
     * Only createAdapter must be implemented. onScrolled fires on each page-loader scroll, and
     * onPullRefresh fires just before a pull refresh reloads page one.
     */
    public abstract static class ListLoadCallback {
        public abstract RecyclerView.Adapter createAdapter(List list, ListEntity listEntity);

        public void onScrolled() {
        }

        public void onPullRefresh() {
        }
    }

    public static class ListConfig {
        /**
         * Pixels put above every row by the item decoration.
         */
        final int itemSpacingPx;
        final String functionId;
        /**
         * May be null, in which case no extra params are set.
         */
        final ListRequestParamsSetter setter;

        public ListConfig(int itemSpacingPx, String functionId, ListRequestParamsSetter setter) {
            this.itemSpacingPx = itemSpacingPx;
            this.functionId = functionId;
            this.setter = setter;
        }

        public abstract static class ListRequestParamsSetter {
            public abstract void setParams(HttpSetting setting);
        }
    }

    /**
     * Receives the raw first-page entity as an Object; casting it is up to the binder.
     */
    public interface ItemTipBinder {
        void bindTip(HeadTipView tipView, Object data);
    }

    /**
     * requestOffset is the offset the request was sent with, empty for the first page.
     */
    public interface LoadCallback {
        void onSuccess(String requestOffset, Object entity);

        void onLoading();

        void onFailure(String requestOffset);
    }

    interface CacheWriter {
        void saveCache(String key, ListEntity entity);
    }
}
