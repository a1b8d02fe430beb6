/*
 * Shows the keyword from the activity's intent in a tappable search box above a result list. A
 * SearchRequester loads the results one page at a time and reports back through the observable.
 * Its "refresh", "loadMore" and "error" events clear the loading flag, then fill the list or show
 * a state page over it. Scrolling to the last item asks for the next page, and reload starts over
 * with a new requester. The items list is shared by the adapter, the observers and the scroll
 * check.
 */
package com.jd.lib.meme.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search2.ItemSpacingDecoration;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The results screen: a search box showing the keyword, and the result list of the keyword, loaded
 * page by page through SearchRequester, or the no-result / error page.
 */
public class ResultFragment extends BaseFragment {

    private final List<ListItem> items = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    /**
     * The channel between the requester and this fragment; the observers are subscribed once, in
     * the constructor.
     */
    private final Observable observable = new Observable();
    private SearchRequester requester;
    private String keyword;
    private String source;
    /**
     * Set by search and cleared by each event, so a scroll does not ask for a page while one is on
     * its way.
     */
    private boolean loading;
    /**
     * Set by a NOMORE error; from then on scrolling asks for nothing until reload resets it.
     */
    private boolean noMore;
    private TextView searchBox;
    private RecyclerView listView;
    private FrameLayout stateContainer;

    public ResultFragment() {
        observable.subscribe("refresh", new Observable.Observer() {
            @Override
            public void onEvent(Object data) {
                // A refresh replaces the whole list and takes away any state page.
                loading = false;
                items.clear();
                items.addAll((List<ListItem>) data);
                adapter.notifyDataSetChanged();
                showState(null);
            }
        }).subscribe("loadMore", new Observable.Observer() {
            @Override
            public void onEvent(Object data) {
                loading = false;
                // Example: 10 items and a page of 5 give notifyItemRangeInserted(10, 5).
                int start = items.size();
                items.addAll((List<ListItem>) data);
                adapter.notifyItemRangeInserted(start, items.size() - start);
            }
        }).subscribe("error", new Observable.Observer() {
            @Override
            public void onEvent(Object data) {
                loading = false;
                // NOMORE only stops paging. DATA_EMPTY shows state page 1. Any other error shows
                // the retry page only when the list is empty, so a failed next page leaves the
                // shown results as they are.
                if (data == ReqStatus.NOMORE) {
                    noMore = true;
                } else if (data == ReqStatus.DATA_EMPTY) {
                    showState(new StatePageFactory().createView(1));
                } else if (items.isEmpty()) {
                    showState(new StatePageFactory().setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry hides the page and asks the same requester again.
                            showState(null);
                            search();
                        }
                    }).createView(0));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageId("DiscoverSearchResult");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));
        int padding = DPIUtil.dip2px(10);
        searchBox = new TextView(getContext());
        searchBox.setHint(R.string.search_results_hint);
        searchBox.setTextSize(14);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchBox.setPadding(padding, 0, padding, 0);
        searchBox.setBackgroundColor(Color.WHITE);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page returns the new keyword to SearchResultActivity.onActivityResult.
                Intent intent = new Intent().setClassName(thisActivity, "com.jd.lib.meme.search.SearchMainActivity");
                intent.putExtra("from", "SearchResultActivity").putExtra("keyword", keyword);
                thisActivity.startActivityForResult(intent, 1);
            }
        });
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(36));
        boxParams.setMargins(padding, padding, padding, padding);
        root.addView(searchBox, boxParams);

        // The state container lies over the list in a FrameLayout, so a visible state page covers
        // the results.
        FrameLayout content = new FrameLayout(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView = new RecyclerView(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new ItemSpacingDecoration(DPIUtil.dip2px(9)));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end of the list asks the same requester for the next page.
                if (!loading && !noMore && !items.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    search();
                }
            }
        });
        content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateContainer = new FrameLayout(getContext());
        content.addView(stateContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first search starts once the views exist.
        reload();
        return root;
    }

    /**
     * Starts over with a new requester for the keyword now in the activity's intent.
     */
    public void reload() {
        // Before onCreateView there are no views to fill, so the call does nothing.
        if (searchBox == null) {
            return;
        }
        Intent intent = thisActivity.getIntent();
        keyword = intent.getStringExtra("keyword");
        try {
            // A missing or unparsable "params" extra leaves source empty instead of failing.
            source = new JSONObject(intent.getStringExtra("params")).optString("name");
        } catch (Exception e) {
            source = "";
        }
        searchBox.setText(keyword);
        // A fresh requester, so the pages count again from the first.
        requester = new SearchRequester();
        noMore = false;
        items.clear();
        adapter.notifyDataSetChanged();
        showState(null);
        search();
    }

    /**
     * loading stays true until one of the observers gets an event.
     */
    private void search() {
        loading = true;
        requester.search(thisActivity, observable, keyword, null, source);
    }

    /**
     * Passing null hides the container; a view replaces whatever page was shown.
     */
    private void showState(View stateView) {
        stateContainer.removeAllViews();
        if (stateView != null) {
            stateContainer.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        stateContainer.setVisibility(stateView == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Each ListItem gives its own view type, creates its holder and binds it.
     */
    private final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Each item reports its type from its own position.
            return items.get(position).getViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // No type-to-item table is kept: the first item reporting this type creates the
            // holder, and the call throws if no item reports it.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewType(i) == viewType) {
                    return items.get(i).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
                }
            }
            throw new IllegalStateException("no item of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            items.get(position).onBindViewHolder(holder.itemView.getContext(), holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
