// Stand-in for the host SDK's offset-paging list manager (absent here): builds a RecyclerView list in a
// FrameLayout, loads pages of T (an IncrementBaseTEntity: code, offset, list) from a function id of the
// portal host, hands the floors to the caller's adapter with a footer floor (524290) at the end, and
// loads the next page (request param "offset") when the list is scrolled to its end. A page with an
// empty list ends the paging.
package com.weltetia.common.widget.custom.pageload;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class TPagingLoadingManager<T extends IncrementBaseTEntity> {

    /** Footer states of CustomListFooterView: loading, failed, no more, empty list, idle. */
    private static final short LOADING = 1, FAILED = 2, NO_MORE = 3, EMPTY = 4, IDLE = 5;

    private final Class<T> entityClass;
    private final List<IFloorEntity> floors = new ArrayList<>();
    private final IFloorEntity footer = new FooterFloor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseActivity activity;
    private LoadConfig config;
    private IData data;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView topButton;
    private int showTopPosition = -1;
    private String offset;
    private boolean loading;
    private boolean pageOneLoaded;
    private boolean hasMore = true;
    private short footerState = LOADING;

    public TPagingLoadingManager(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public FrameLayout build(BaseActivity activity, LoadConfig config, IData data) {
        this.activity = activity;
        this.config = config;
        this.data = data;
        FrameLayout container = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        container.addView(recyclerView, new FrameLayout.LayoutParams(-1, -1));
        topButton = new TextView(activity);
        topButton.setText("顶部");
        topButton.setTextColor(Color.WHITE);
        topButton.setGravity(Gravity.CENTER);
        topButton.setBackgroundColor(0x99000000);
        topButton.setVisibility(View.GONE);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                topButton.setVisibility(View.GONE);
            }
        });
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        topParams.setMargins(0, 0, size / 2, size / 2);
        container.addView(topButton, topParams);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                if (showTopPosition >= 0) {
                    topButton.setVisibility(layoutManager.findFirstVisibleItemPosition() > showTopPosition
                            ? View.VISIBLE : View.GONE);
                }
                if (!loading && hasMore && !floors.isEmpty() && last >= floors.size() - 2) {
                    load(false);
                }
            }
        });
        // The footer shows the current state whenever it is bound and attached; tapping it after a
        // failure loads that page again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof CustomListFooterView) {
                    ((CustomListFooterView) view).setFooterState(footerState);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (footerState == FAILED && !loading) {
                                load(!pageOneLoaded);
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return container;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
        recyclerView.addItemDecoration(decoration, index);
    }

    public void setScrollToShowTopPosition(int position) {
        showTopPosition = position;
    }

    public void loadPageOne() {
        load(true);
    }

    private void load(final boolean pageOne) {
        loading = true;
        if (pageOne) {
            offset = config.extendOffset;
        }
        setFooterState(LOADING);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(config.functionId);
        setting.setHost(Configuration.getPortalHost());
        setting.putJsonParam("offset", offset);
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
                    String json = config.callBack != null && config.callBack.isConverJson()
                            ? config.callBack.converJson(response.getFastJsonObject()) : response.getString();
                    entity = JDJSON.parseObject(json, entityClass);
                } catch (RuntimeException ignored) {
                }
                final T page = entity;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == null) {
                            failed();
                        } else {
                            loaded(pageOne, page);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        failed();
                    }
                });
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    @SuppressWarnings("unchecked")
    private void loaded(boolean pageOne, T page) {
        loading = false;
        pageOneLoaded = true;
        List<IFloorEntity> items = page.list == null ? new ArrayList<IFloorEntity>() : page.list;
        if (pageOne) {
            floors.clear();
        }
        floors.remove(footer);
        floors.addAll(items);
        floors.add(footer);
        hasMore = !items.isEmpty();
        offset = page.offset;
        setFooterState(hasMore ? IDLE : (floors.size() == 1 ? EMPTY : NO_MORE));
        if (pageOne || adapter == null) {
            adapter = data.get(floors, page);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void failed() {
        loading = false;
        if (adapter == null) {
            floors.clear();
            floors.add(footer);
            adapter = data.get(floors, null);
            recyclerView.setAdapter(adapter);
        }
        setFooterState(FAILED);
    }

    private void setFooterState(short state) {
        footerState = state;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof CustomListFooterView) {
                ((CustomListFooterView) child).setFooterState(state);
            }
        }
    }

    /** The list's footer floor. */
    private static final class FooterFloor extends IFloorEntity {
        @Override
        public int getFloorType() {
            return FLOOR_FOOTER;
        }
    }

    /** Gives the adapter for the manager's floor list (held by reference) and the page just loaded. */
    public abstract class IData {
        public abstract RecyclerView.Adapter get(List data, IncrementBaseTEntity entity);
    }

    public static class LoadConfig {

        final String functionId;
        final ILoadCallBack callBack;
        String extendOffset = "";

        /** The list has no pull-to-refresh gesture, so the mode (DISABLED where used) asks for nothing more. */
        public LoadConfig(int pageSize, String functionId, PullToRefreshBase.Mode mode, ILoadCallBack callBack) {
            this.functionId = functionId;
            this.callBack = callBack;
        }

        /** The offset sent with the first page's request. */
        public LoadConfig setExtendOffset(String extendOffset) {
            this.extendOffset = extendOffset;
            return this;
        }

        public abstract static class ILoadCallBack {

            /** Adds the caller's params to every page request. */
            public void addExtendParam(HttpSetting setting) {
            }

            /** True when converJson must reshape the response before it is parsed. */
            public boolean isConverJson() {
                return false;
            }

            public String converJson(JDJSONObject responseRoot) {
                return responseRoot == null ? null : responseRoot.toString();
            }
        }
    }
}
