/*
 * Search page fragment that registers itself as the search listener of its title bar and its
 * history, associate and related-word views, and turns a submitted keyword into navigation. Setup
 * reads a page parameter from the launching intent and passes it to the associate and related
 * views. A submit saves the keyword to history, then either returns it as the result to a caller
 * marked as the result page or opens the result page with the intent's extras; in both cases the
 * activity then finishes.
 */
package com.jd.lib.meme.search.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search.SearchResultActivity;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.utils.JsonParser;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.json.JSONObject;

public class SearchFragment extends BaseFragment implements SearchTitleView.TitleListener {

    private SearchRelativeView relativeView;
    private BaseSearchView historyView;
    private BaseSearchView associateView;
    private SearchTitleView titleView;
    private String from;
    /**
     * Starts empty and keeps that value when the intent or its params JSON is missing.
     */
    private String pageParam = "";

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageId("DiscoverSearch");
        Intent intent = thisActivity.getIntent();

        if(intent != null) {
            // The "params" extra holds a JSON string; only its "name" field is used, read with
            // optString, so an absent field gives an empty string.
            JSONObject param = JsonParser.parseParamsJsonFromString(intent.getStringExtra("params"));
            if(param != null) {
                pageParam = param.optString("name");
            }
        }

        View root = inflater.inflate(R.layout.search_fragment, container, false);
        associateView = (BaseSearchView) root.findViewById(R.id.search_associate);
        associateView.setSearchListener(this);
        associateView.setPageParam(pageParam);

        historyView = (BaseSearchView) root.findViewById(R.id.search_history);
        historyView.setSearchListener(this);

        relativeView = (SearchRelativeView) root.findViewById(R.id.search_relative);
        relativeView.setSearchListener(this);
        relativeView.setPageParam(pageParam);

        titleView = (SearchTitleView) root.findViewById(R.id.search_title_view);
        titleView.setTitleListener(this);
        titleView.setRelativeView(relativeView);

        // A null keyword is passed through when there is no intent.
        String keyword = intent != null ? intent.getStringExtra("keyword") : null;
        titleView.initView(keyword, "请输入要搜索的关键词", "搜索", 0);
        return  root;
    }

    @Override
    public final String getKeyword(){
        return associateView != null ? associateView.getKeyword() : null;
    }

    public String getPageParam(){
        return pageParam;
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.onPageResume();
    }

    @Override
    public final void onBackClick() {
        JDMtaUtils.onClickWithPageId(getContext(), "Discover_SearchBack", getClass().getSimpleName(), pageParam, "DiscoverSearch");
        thisActivity.finish();
    }

    /**
     * 用户点击了搜索
     */
    @Override
    public final void onSearchSubmit(String keyword) {
        // An empty or null keyword does nothing: no log, no history entry, no navigation.
        if(TextUtils.isEmpty(keyword))
            return;

        JDMtaUtils.onClickWithPageId(getContext(), "Discover_SearchSearch", getClass().getSimpleName(), String.format("%s_%s", pageParam, keyword), "DiscoverSearch");

        // History is saved before the activity finishes.
        historyView.saveKeyword(keyword);

        Intent intent = thisActivity.getIntent();

        if (intent != null) {
            // from is only updated here, so when there is no intent it keeps its earlier value.
            from = intent.getStringExtra("from");
        } else {
            intent = new Intent();
        }

        intent.putExtra("keyword", keyword);

        // A caller that marked itself as the result page gets the keyword back as the activity
        // result instead of a new result page.
        if ("SearchResultActivity".equals(from)) {
            thisActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            // The extras include the keyword just put in, along with every other extra of the
            // launching intent.
            Bundle extras = intent.getExtras();
            Intent resultIntent = new Intent(thisActivity, SearchResultActivity.class);
            resultIntent.putExtras(extras);
            thisActivity.startActivity(resultIntent);
        }

        thisActivity.finish();
    }

    @Override
    final public void onClear() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs only while the related view is visible.
        if(relativeView.getVisibility() == View.VISIBLE) {
            relativeView.release();
        }
    }
}
