// Stand-in for the host SDK's incremental paging list: a pull-to-refresh RecyclerView that loads pages
// of T (code, offset, list) from a function id. Page one brings the top floor and the list with a
// footer; scrolling near the end loads the next page (offset) until an empty list; a refresh (pull or
// clickRefresh) puts the new items on top, followed by a "last read" row, and reports their count to
// the tip and to IData.refreshSizeCallBack.
package com.weltetia.common.widget.custom.pageload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.view.HeadTipStyle;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;
import com.weltetia.common.widget.custom.pageload.entity.TopEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TIncrementPagingLoadingManager<T extends IncrementBaseTEntity> {

    private static final int FIRST = 0, REFRESH = 1, MORE = 2;

    public PullToRefreshRecyclerView pageLoaderRecyclerView;
    protected final Class<T> entityClass;
    protected final List<IFloorEntity> floors = new ArrayList<>();
    protected BaseActivity activity;
    protected LoadConfig config;
    protected IData data;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    private final IFloorEntity footer = new MarkFloor(IFloorEntity.FLOOR_FOOTER);
    private final IFloorEntity lastRead = new MarkFloor(IFloorEntity.FLOOR_LAST_READ);
    private Filter.IExFilter exFilter;
    private IShowTip showTip;
    private HeadTipView tipView;
    private String offset = "";
    private boolean loading;
    private short footerState = 5;

    public TIncrementPagingLoadingManager(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public FrameLayout build(BaseActivity activity, LoadConfig config, IData data) {
        this.activity = activity;
        this.config = config;
        this.data = data;
        pageLoaderRecyclerView = new PullToRefreshRecyclerView(activity);
        pageLoaderRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> view) {
                refresh();
            }
        });
        recyclerView = pageLoaderRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(createLayoutManager(activity));
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(config.px, 0, config.px, 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (adapter != null && lastVisiblePosition() >= adapter.getItemCount() - 2) {
                    loadMore();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof CustomListFooterView) {
                    ((CustomListFooterView) view).setFooterState(footerState);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        FrameLayout container = new FrameLayout(activity);
        container.addView(pageLoaderRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected int lastVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /** The tip view to put above the list: a HeadTipView for NO_BG; for other styles an empty stub (the caller shows the tip). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getTipView(Context context, IShowTip showTip, HeadTipStyle style) {
        this.showTip = showTip;
        tipView = new HeadTipView(context);
        return (V) (style == HeadTipStyle.NO_BG ? tipView : new ViewStub(context));
    }

    public void setExFilter(Filter.IExFilter exFilter) {
        this.exFilter = exFilter;
    }

    public void setFirstItemTop(int px) {
        recyclerView.setPadding(recyclerView.getPaddingLeft(), px, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    /** The pull header's style; the stand-in has one. */
    public void setRefreshLayout(int style) {
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
        recyclerView.addItemDecoration(decoration, index);
    }

    public void loadPageOne() {
        request(FIRST);
    }

    public void clickRefresh() {
        recyclerView.scrollToPosition(0);
        refresh();
    }

    void refresh() {
        if (config.callBack != null) {
            config.callBack.refresh();
        }
        request(adapter == null ? FIRST : REFRESH);
    }

    /** The next page, while there is one; a failed page is asked again on the next scroll. */
    void loadMore() {
        if (footerState == 5 || footerState == 2) {
            request(MORE);
        }
    }

    private void request(final int mode) {
        if (loading) {
            if (mode != MORE) {
                pageLoaderRecyclerView.onRefreshComplete();
            }
            return;
        }
        loading = true;
        if (mode == MORE) {
            setFooterState((short) 1);
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(config.functionId);
        setting.setHost(Configuration.getPortalHost());
        setting.setPost(true);
        setting.putJsonParam("offset", mode == MORE ? offset : "");
        if (config.callBack != null) {
            config.callBack.addExtendParam(setting);
        }
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                T entity = null;
                try {
                    entity = JDJSON.parseObject(response.getString(), entityClass);
                } catch (RuntimeException ignored) {
                }
                final T result = entity;
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        loaded(mode, result);
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        loaded(mode, null);
                    }
                });
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    @SuppressWarnings("unchecked")
    private void loaded(int mode, T entity) {
        loading = false;
        if (mode != MORE) {
            pageLoaderRecyclerView.onRefreshComplete();
        }
        if (entity == null) {
            if (mode == MORE) {
                setFooterState((short) 2);
            }
            return;
        }
        List<IFloorEntity> raw = entity.list == null ? new ArrayList<IFloorEntity>() : entity.list;
        List<IFloorEntity> items = new ArrayList<>();
        for (IFloorEntity item : raw) {
            if (item != null && (exFilter == null || exFilter.canAdd(item))) {
                items.add(item);
            }
        }
        TopEntity top = entity.getTopEntity();
        if (mode == FIRST) {
            floors.clear();
            if (top != null) {
                floors.add(top);
            }
            floors.addAll(items);
            floors.add(footer);
            offset = entity.offset;
            footerState = (short) (raw.isEmpty() ? (items.isEmpty() ? 4 : 3) : 5);
            adapter = data.get(floors, entity);
            recyclerView.setAdapter(adapter);
            return;
        }
        if (mode == MORE) {
            if (raw.isEmpty()) {
                setFooterState((short) 3);
                return;
            }
            floors.addAll(floors.indexOf(footer), items);
            offset = entity.offset;
            footerState = 5;
            adapter.notifyDataSetChanged();
            return;
        }
        // A refresh: the items ahead of the first one already listed are new.
        Set<String> known = new HashSet<>();
        for (IFloorEntity floor : floors) {
            if (floor.id != null) {
                known.add(floor.id);
            }
        }
        List<IFloorEntity> fresh = new ArrayList<>();
        for (IFloorEntity item : items) {
            if (item.id != null && known.contains(item.id)) {
                break;
            }
            fresh.add(item);
        }
        if (!floors.isEmpty() && floors.get(0) instanceof TopEntity) {
            floors.remove(0);
        }
        if (top != null) {
            floors.add(0, top);
        }
        int start = top != null ? 1 : 0;
        if (!fresh.isEmpty()) {
            floors.remove(lastRead);
            boolean hadItems = floors.indexOf(footer) > start;
            floors.addAll(start, fresh);
            if (hadItems) {
                floors.add(start + fresh.size(), lastRead);
            }
            try {
                offset = String.valueOf(Integer.parseInt(offset) + fresh.size());
            } catch (NumberFormatException ignored) {
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        data.refreshSizeCallBack(start, fresh.size());
        if (showTip != null) {
            showTip.show(tipView, fresh.size());
        }
    }

    private void setFooterState(short state) {
        footerState = state;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i) instanceof CustomListFooterView) {
                ((CustomListFooterView) recyclerView.getChildAt(i)).setFooterState(state);
            }
        }
    }

    /** The footer and "last read" floors the manager adds. */
    private static final class MarkFloor extends IFloorEntity {
        private final int type;

        MarkFloor(int type) {
            this.type = type;
        }

        @Override
        public int getFloorType() {
            return type;
        }
    }

    public abstract class IData {
        public abstract RecyclerView.Adapter get(List list, IncrementBaseTEntity entity);

        public void refreshSizeCallBack(int start, int size) {
        }
    }

    public interface IShowTip {
        void show(HeadTipView tipView, int size);
    }

    public static class LoadConfig {
        final int px;
        final String functionId;
        final ILoadCallBack callBack;
        int spanCount = 1;

        public LoadConfig(int px, String functionId, ILoadCallBack callBack) {
            this.px = px;
            this.functionId = functionId;
            this.callBack = callBack;
        }

        /** Columns of a staggered list. */
        public LoadConfig setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public abstract static class ILoadCallBack {
            public void addExtendParam(HttpSetting setting) {
            }

            public void refresh() {
            }
        }
    }
}
