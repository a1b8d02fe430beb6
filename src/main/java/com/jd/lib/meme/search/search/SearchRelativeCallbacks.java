/*
 * Handles the response to the related-word request made for one keyword. The listener checks the
 * result, posts either a clear step or a display step to the related view, and logs errors.
 */
package com.jd.lib.meme.search.search;

import android.util.Log;

import com.jd.lib.meme.search.search.entity.SearchRelativeEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 负责处理请求关联词的回调操作
 */
final public class SearchRelativeCallbacks {
    static final class RelativeResponseListener implements HttpGroup.OnCommonNewListener<SearchRelativeEntity> {
        SearchRelativeView view;
        String keyword;
        public RelativeResponseListener(SearchRelativeView v, String key){
            view = v;
            keyword = key;
        }

        @Override
        final public void onReady (HttpGroup.HttpSettingParams httpSettingParams){

        }

        /**
         * 接口返回数据
         * @param entity
         */
        @Override
        final public void onEnd (HttpResponse httpResponse, SearchRelativeEntity entity){
            Log.i("searchRelative", "got response");
            // A missing view or entity, or a code other than "0", leaves the shown words
            // unchanged.
            if(view == null || entity == null || !entity.code.equals("0")){
                return;
            }

            // A missing or empty list clears the shown words rather than keeping those of an
            // earlier keyword.
            if (entity.wd == null || entity.wd.size() == 0) {
                view.post(new RelativeEmptyTask(this));
            } else {
                //移除关联词数组多余的项
                if (entity.wd.size() > 10) {
                    // Keeps at most 10 words: in a list of 14, entries 10 to 13 are removed in
                    // place.
                    entity.wd.subList(10, entity.wd.size()).clear();
                }
                view.post(new RelativeUpdateTask(this, entity));
            }
        }

        @Override
        final public void onError (HttpError error){
            // A null message is logged as an empty string.
            Log.d("searchRelative", error.getMessage()==null?"":error.getMessage());
        }
    }
}
