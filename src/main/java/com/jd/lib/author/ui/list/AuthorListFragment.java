/*
 * Fragment that shows one paged list of an author's content. newInstance stores type, author id
 * and title as arguments. onCreateView turns the title into an exposure key, builds a paging
 * manager with ListLoadCallback and AuthorListAdapterFactory, and starts loading page one.
 * ListLoadCallback reshapes each server response and adds the author id, page size and type to
 * requests, and onStop reports the exposure data gathered under the key.
 */
package com.jd.lib.author.ui.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.TPagingLoadingManager;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class AuthorListFragment extends BaseFragment {
    private String title;
    private TPagingLoadingManager<ContentAuthorListEntity> loadingManager;
    String exposureKey;

    public static AuthorListFragment newInstance(int type, String authorId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("authorId", authorId);
        bundle.putString("title", title);
        AuthorListFragment fragment = new AuthorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setIsUseBasePV(false);
        // Falls back to the author id when the title argument is absent or null.
        title = getArguments().getString("title", getArguments().getString("authorId"));
        // The key is looked up by title, so the title must already be registered with CusPageHold,
        // as ContentTabFragment does before creating this fragment.
        exposureKey = String.valueOf(CusPageHold.getInstance().get(title));
        loadingManager = new TPagingLoadingManager<>(ContentAuthorListEntity.class);
        FrameLayout listContainer = loadingManager.build(thisActivity,
                new TPagingLoadingManager.LoadConfig(
                        16, "discAuthorRelaseList", PullToRefreshBase.Mode.DISABLED,
                        new ListLoadCallback(getArguments())).setExtendOffset("-1"),
                new AuthorListAdapterFactory(this, loadingManager));
        loadingManager.loadPageOne();
        listContainer.setBackgroundResource(R.drawable.content_author_list_bg);
        return listContainer;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exposure data is read under the same key the adapter received, and nothing is sent when
        // it is empty.
        String exposureData = ExposureUtil.getInstance().get(exposureKey);
        if (!TextUtils.isEmpty(exposureData)) {
            JDMtaUtils.sendExposureData(thisActivity, "ContentAuthorActivity",
                    "DiscoverNewPublisher", exposureKey,
                    "DiscoverNewPublisher_ArticleExpo", exposureData, "", "", "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each converted response overwrites pageSize, so requests made after a response send the page
     * size the server last reported, and the first request sends 20.
     */
    private static final class ListLoadCallback extends TPagingLoadingManager.LoadConfig.ILoadCallBack {
        private String authorId = "";
        private int type;
        private String pageSize = "20";

        public ListLoadCallback(Bundle args) {
            // Null arguments leave authorId empty and type 0, and getInt also gives 0 when the
            // type is missing.
            if (args != null) {
                this.authorId = args.getString("authorId", "");
                this.type = args.getInt("type");
            }
        }

        @Override
        public boolean isConverJson() {
            return true;
        }

        @Override
        public String converJson(JDJSONObject originJson) {
            JDJSONObject json = new JDJSONObject();
            json.put("code", originJson.optString("code"));
            JDJSONObject data = originJson.optJSONObject("page");
            if (data != null) {
                pageSize = data.optString("pageSize");
                json.put("offset", data.optString("offset"));
                json.put("list", data.optJSONArray("content"));
            }
            return json.toString();
        }

        @Override
        public void addExtendParam(HttpSetting setting) {
            setting.putJsonParam("authorId", authorId);
            setting.putJsonParam("pagesize", pageSize);
            setting.putJsonParam("type", type);
        }
    }

}
