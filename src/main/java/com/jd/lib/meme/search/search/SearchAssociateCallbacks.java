/*
 * Handles the response to the hot-word request: the listener checks the result, drops null entries
 * and posts the display step to the view. The view is held only weakly, so a pending response does
 * not keep it alive.
 */
package com.jd.lib.meme.search.search;

import android.text.TextUtils;

import com.jd.lib.meme.search.search.entity.SearchAssociateEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.lang.ref.WeakReference;

final public class SearchAssociateCallbacks {

    static final class AssociateResponseListener implements HttpGroup.OnCommonNewListener<SearchAssociateEntity> {

        final WeakReference<SearchAssociateView> viewRef;
        public AssociateResponseListener(WeakReference<SearchAssociateView> view){
            this.viewRef = view;
        }

        @Override
        final public void onReady (HttpGroup.HttpSettingParams settingParams){

        }

        /**
         * 解析得到的数据数据并进行展示
         */
        @Override
        final public void onEnd (HttpResponse httpResponse, SearchAssociateEntity entity){
            // A missing view or entity, a code other than "0", or an empty word list ends here
            // with nothing shown.
            if(viewRef == null || viewRef.get() == null || entity == null || !TextUtils.equals("0", entity.code) || entity.hotwords == null || entity.hotwords.isEmpty()){
                return;
            }

            // remove(null) drops one null per pass, so size passes clear them all: [a, null, b,
            // null] loses both nulls in the first two passes and the rest remove nothing.
            int len = entity.hotwords.size();
            for (int i = 0; i < len; i++) {
                entity.hotwords.remove(null);
            }

            if(entity.hotwords.isEmpty()){
                return;
            }

            /**
             * 进行搜索串相关词数据的更新
             */
            viewRef.get().post(new AssociateUpdateTask(this, entity));
        }

        @Override
        final public void onError (HttpError httpError){

        }
    }
}
