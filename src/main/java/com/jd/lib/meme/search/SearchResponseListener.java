/*
 * Turns a search response into list items and posts them to an Observable. onEnd parses each
 * searchContext entry as a RecommendEntity and drops entries with no id or with an id already in
 * the requester's seenIds. It then maps each entry's appearance code to an item type. On the first
 * page, while offset is still empty, it also puts author items in front. Last, it stores the
 * response's offset in the requester for the next call.
 */
package com.jd.lib.meme.search;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.meme.model.AuthorEntity;
import com.jd.lib.meme.model.RecommendEntity;
import com.jd.lib.meme.search2.ArticleItem;
import com.jd.lib.meme.search2.AuthorListItem;
import com.jd.lib.meme.search2.AuthorMoreItem;
import com.jd.lib.meme.search2.HintTextItem;
import com.jd.lib.meme.search2.InventoryItem;
import com.jd.lib.meme.search2.LeftImgRightTextItem;
import com.jd.lib.meme.search2.LeftTextRightImgItem;
import com.jd.lib.meme.search2.MatchBuyItem;
import com.jd.lib.meme.search2.SearchTopItem;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.common.listui.WrapBundle;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

final class SearchResponseListener implements HttpGroup.OnAllListener {

    /**
     * Shared with SearchRequester: this listener reads and changes its seenIds and offset.
     */
    final SearchRequester requester;
    final Observable observable;
    final String source;
    final String keyword;
    final BaseActivity activity;

    SearchResponseListener(SearchRequester requester,
                           Observable observable,
                           String source,
                           String keyword,
                           BaseActivity activity) {
        this.requester = requester;
        this.observable = observable;
        this.source = source;
        this.keyword = keyword;
        this.activity = activity;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(int progress, int max) {

    }

    @Override
    public final void onError(HttpError error) {
        // A network failure posts NET_ERROR and leaves the requester unchanged, so a retry sends
        // the same offset.
        observable.postMainThread("error", ReqStatus.NET_ERROR);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // A missing response or JSON body posts DATA_ERROR and leaves the offset as it was.
        if ((httpResponse == null) || (httpResponse.getFastJsonObject() == null)) {
            observable.postMainThread("error", ReqStatus.DATA_ERROR);
            return;
        }
        List entities = new ArrayList();
        JDJSONObject obj = httpResponse.getFastJsonObject();
        try {
            JDJSONArray searchContext = obj.optJSONArray("searchContext");
            // optInt gives 0 when searchAlgorithm is absent; the value is only passed on to the
            // item tracking parameters.
            int searchAlgorithm = obj.optInt("searchAlgorithm");
            if ((searchContext != null) && (searchContext.size() > 0)) {
                int size = searchContext.size();
                for (int i = 0; i < size; i++) {
                    JDJSONObject searchContextObj = searchContext.getJSONObject(i);
                    if (searchContextObj == null) {
                        continue;
                    }
                    RecommendEntity recommendEntity = JDJSON.parseObject(searchContextObj.toString(), RecommendEntity.class);
                    String id;
                    // Appearance 1000 entries use the fixed id -1 in place of their own, so once
                    // one has been shown, later ones are dropped as already seen.
                    if (recommendEntity.appearance == 1000) {
                        id = "-1";
                    } else {
                        id = recommendEntity.id;
                    }
                    // Entries whose id is null or empty are dropped.
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    if (requester.seenIds.contains(id)) {
                        continue;
                    }
                    // The id is recorded before the switch; the default branch takes it back out.
                    requester.seenIds.add(id);
                    switch (recommendEntity.appearance) {
                        case 0: //文章
                            // Items are tagged with ResultFragment's simple name as the page, plus
                            // the source, keyword and searchAlgorithm.
                            entities.add(new ArticleItem().setTrackParams(ResultFragment.class.getSimpleName(), source, keyword, searchAlgorithm).setData(recommendEntity));
                            break;
                        case 1: //指定内容
                        case 5:
                            entities.add(new InventoryItem().setTrackParams(ResultFragment.class.getSimpleName(), source, keyword, searchAlgorithm).setData(recommendEntity));
                            break;
                        case 8:  //match
                            entities.add(new MatchBuyItem().setParams(ResultFragment.class.getSimpleName(), source, keyword, searchAlgorithm).setData(recommendEntity));
                            break;
                        case 26:  //左文字右图片
                            entities.add(new LeftTextRightImgItem().setParams(ResultFragment.class.getSimpleName(), source, keyword, searchAlgorithm).setData(recommendEntity));
                            break;
                        case 27:  //左图片右文字
                            entities.add(new LeftImgRightTextItem().setParams(ResultFragment.class.getSimpleName(), source, keyword, searchAlgorithm).setData(recommendEntity));
                            break;
                        case 1000: //引导拼写条目
                            entities.add(new HintTextItem().setData(recommendEntity.title));
                            break;
                        default:
                            // Unknown appearance codes add no item and remove the id again, so the
                            // same id can still be shown if a later response sends it with a known
                            // code.
                            requester.seenIds.remove(id);
                    }
                }
            }
            // An empty offset marks the first page, because this check runs before the new offset
            // is stored at the end.
            if (TextUtils.isEmpty(requester.offset)) {
                //第一页的时候添加作者列表条目和搜索title
                String authorsContext = obj.optString("author");
                List<AuthorEntity> authors = JDJSON.parseArray(authorsContext, AuthorEntity.class);
                // Author items are added only when the parsed author list is non-empty.
                if ((authors != null) && (authors.size() > 0)) {
                    //作者条目插入到第一个
                    if (entities.size() > 0) {
                        // The top item is only added when search results exist, so a page with
                        // authors but no results has none.
                        entities.add(0, new SearchTopItem());
                    }
                    ArrayList<String> highlights = new ArrayList<>();
                    highlights.add(keyword);
                    entities.add(0, new AuthorListItem(highlights).setTrackParams(source, keyword).setData(authors));
                    // Each insert goes to index 0, so the last one lands first. With two articles,
                    // the order is AuthorMoreItem, AuthorListItem, SearchTopItem, article,
                    // article. moreAuthor is passed to the more entry as its data.
                    entities.add(0, new AuthorMoreItem().setData(obj.optBoolean("moreAuthor")).injectData(new WrapBundle().setItemHook(new MoreAuthorsHook(requester, activity, keyword, source))));
                }
                if (entities.size() > 0) {
                    // A page with authors but no results still refreshes, since the author items
                    // count as entities.
                    observable.postMainThread("refresh", entities);
                } else {
                    //没有数据的情况,设置空状态
                    observable.postMainThread("error", ReqStatus.DATA_EMPTY);
                }
            } else {
                //加载更多
                if (entities.size() > 0) {
                    // Later pages post loadMore; a page that added nothing, including one whose
                    // entries were all already seen, posts NOMORE.
                    observable.postMainThread("loadMore", entities);
                } else {
                    observable.postMainThread("error", ReqStatus.NOMORE);
                }
            }
            // The offset is stored last, after the event is posted; an exception before this point
            // leaves it unchanged.
            requester.offset = obj.optString("offset");
        } catch (Exception e) {
            // Any parse failure posts DATA_ERROR; items built so far are discarded, but the ids
            // already added stay in seenIds.
            observable.postMainThread("error", ReqStatus.DATA_ERROR);
        }
    }
}
