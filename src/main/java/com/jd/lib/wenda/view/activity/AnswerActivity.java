/*
 * Shows one answer or post as a list. It reads the entry ids from the launching intent, asks the
 * presenter to load the detail, and builds list items from the returned data in onDataLoaded. A
 * comment list view is attached to the recycler through its scroll listener, and the bottom
 * toolbar's write and comment buttons use the comment item built with the list. A more-menu offers
 * going back and, once share info arrives, sharing. Listeners registered with the event dispatcher
 * and the comment managers in onCreate and onDataLoaded are removed in onDestroy.
 */
package com.jd.lib.wenda.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.presenter.answer.AnswerAdapter;
import com.jd.lib.wenda.presenter.answer.AnswerDetailPresenter;
import com.jd.lib.wenda.presenter.answer.AnswerDetailView;
import com.jd.lib.wenda.presenter.answer.AnswerNavigator;
import com.jd.lib.wenda.model.entity.AnswerEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerAuthorItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerCommentItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerImg16ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerPostItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerProduct3ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerQItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerText1ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerVideo7ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.BaseItemEntity;
import com.jd.lib.wenda.model.list.EventDispatcher;
import com.jd.lib.wenda.view.widget.NavigatorPopup;
import com.jd.lib.wenda.view.widget.WendaBottomWidget;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.common.widget.custom.comment.CommentEntity;
import com.weltetia.common.widget.custom.comment.CommentListView;
import com.weltetia.common.widget.custom.comment.CommentMtaListener;
import com.weltetia.common.widget.custom.comment.CommentNetEntity;
import com.weltetia.common.widget.custom.comment.CommentObservableManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.mta.MtaManager;

import java.util.ArrayList;

/**
 * 回答界面
 *
 */
public class AnswerActivity extends MvpBaseActivity<AnswerDetailPresenter, AnswerNavigator> implements AnswerDetailView, WendaBottomWidget.BottomClickListener {

    private TextView titleView;                               // 标题控件
    private NavigatorPopup moreMenu;                          // 更多按钮
    private ArrayList<Integer> moreIcons;                     // 更多的图标
    private ArrayList<Integer> moreLabels;                    // 更多的标签
    private CustomNetFailLayout failLayout;                   // 加载失败的拖底
    private WendaBottomWidget bottomWidget;                   // 底部工具栏

    // 是否有引证问题item
    private boolean hasQuestion;
    /**
     * Registered with the shared EventDispatcher so a dispatched close event finishes this page;
     * removed in onDestroy.
     */
    private CloseListener closeListener;
    /**
     * Copied from the loaded data; buildItems reads it, so it must be set before items are built.
     */
    boolean isPost;

    private ShareEntity shareEntity;
    private CommentListView commentListView;                  //评论

    private AnswerCommentItemEntity commentItem;
    private RecyclerView.OnScrollListener scrollListener;
    private CommentObservableManager.CommentListener commentListener;
    private CommentMtaListener.MtaListener mtaListener = new CommentMtaTracker(this);

    /**
     * Entry id from the intent's id extra; sent to the presenter and used in the page parameter.
     */
    String entryId;
    String answerId;
    String questionId;
    /**
     * Id of the question the loaded answer belongs to, or empty when the data has none; set before
     * buildItems uses it.
     */
    String parentQuestionId;
    /**
     * True only when the launching intent's comment extra equals com.
     */
    boolean fromComment;
    RecyclerView recyclerView;


    String type;// 有questionId时为"1"，否则为"2"
    boolean questionExposureLogged;
    /**
     * Makes onStop log the product exposure event once; onRestart clears it.
     */
    private boolean exposureLogged;

    protected int createLayout() {
        return R.layout.activity_answer;
    }

    protected BasePresenter createPresenter() {
        return new AnswerDetailPresenter(this);
    }

    protected BaseNavigator createNavigator() {
        return new AnswerNavigator();
    }


    public void showProgress() {

    }

    public void hideProgress() {
    }


    /**
     * Logs the flag when Log.D is set and, if the fail layout exists, shows it with a click
     * listener bound to this activity.
     */
    public final void onLoadFailed(boolean isXiaXian) {
        if (Log.D) {
            Log.d("AnswerActivity", "onFail: isXiaXian = " + isXiaXian);
        }

        if(failLayout !=null){
            failLayout.showFail(new AnswerPresenterClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("DiscoverQA_Answer");
        titleView = (TextView) findViewById(R.id.answer_tv_title);

        recyclerView = (RecyclerView) findViewById(R.id.answer_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //返回按钮
        View backView = findViewById(R.id.answer_back);
        backView.setOnClickListener(new FinishClickListener(this));

        failLayout = (CustomNetFailLayout) findViewById(R.id.fail);


        //初始化更多的内容
        moreIcons = new AnchorHomeIconList(this);
        moreLabels = new BackToKuaibaoList(this);
        //初始化更多按钮
        View moreView = findViewById(R.id.answer_more);
        // The popup is built over the same icon and label lists that onDataLoaded later edits, and
        // its item clicks go to MoreMenuClickListener.
        moreMenu = new NavigatorPopup(this, moreView, moreIcons, moreLabels, new MoreMenuClickListener());
        moreView.setOnClickListener(moreMenu);
        moreMenu.setPreShowListener(new AnswerMoreListener(this));

        //跳转过来的intent
        Bundle extras = getIntent().getExtras();
        // Without extras, the ids and type stay null and are passed to the presenter as such.
        if (extras != null) {
            questionId = extras.getString("questionId", "");
            // An explicit type extra wins; otherwise a non-empty questionId gives 1 and an empty
            // one gives 2.
            type = extras.getString("type", TextUtils.isEmpty(questionId) ? "2" : "1");
            entryId = extras.getString("id", "");
            String fromTag = extras.getString("comment", "");
            fromComment = !TextUtils.isEmpty(fromTag) && fromTag.equals("com");
        }

        getPresenter().loadAnswerDetail(type, entryId, questionId);

        //用于关闭自身的监听器
        closeListener = new CloseListener();
        EventDispatcher.getInstance().addListener(closeListener);

        if(commentListView!=null){
            recyclerView.removeOnScrollListener(scrollListener);
            commentListView.destroy();
        }
        commentListView = new CommentListView(getThisActivity());
        // The scroll listener is kept so it can be removed if the comment list view is replaced.
        scrollListener = commentListView.getScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        commentListener = new CommentCountListener();
        // Deregistered in onDestroy with the same listener instance.
        CommentObservableManager.getManager().registerCommentObserver(commentListener);

        bottomWidget = ((WendaBottomWidget) findViewById(R.id.answer_bottom_footer_bar));
        bottomWidget.setClickListener(this);
    }

    /**
     * Type 1 maps to 0 and any other type, null included, to 1; for type 1 this is zuhe("0",
     * entryId).
     */
    public String getPageParam() {
        return CustomMtaUtil.zuhe("1".equals(type) ? "0" : "1", entryId);
    }

    public final void onDataLoaded(AnswerEntity.Data data) {
        if (Log.D) {
            Log.d("AnswerActivity", "onSuccess: data = " + data);
        }

        isPost = data.isPost;
        titleView.setText(isPost ? "帖子详情" : "回答详情");

        // Without the fail layout or the recycler, only the title is updated and nothing else is
        // bound.
        if(failLayout !=null && recyclerView !=null){
            failLayout.closeFail();

            if (data.shareInfo != null) {
                // The avatar path is prefixed with the image host on the loaded object itself.
                data.shareInfo.avatar = data.imghost + data.shareInfo.avatar;
                shareEntity = data.shareInfo;
                // Share goes to index 0: when already present it is written over index 0, so
                // reloading adds no second share entry; otherwise it is inserted ahead of the
                // existing items.
                if (moreIcons.contains(R.drawable.wenda_share)) {
                    moreIcons.set(0, R.drawable.wenda_share);
                } else {
                    moreIcons.add(0, R.drawable.wenda_share);
                }

                if (moreLabels.contains(R.string.question_share)) {
                    moreLabels.set(0, R.string.question_share);
                } else {
                    moreLabels.add(0, R.string.question_share);
                }
            }

            // Must precede buildItems, which passes this id to the question item.
            parentQuestionId = data.question == null ? "" : data.question.id;
            answerId = data.id;

            // buildItems also sets commentItem, commentPosition and hasQuestion, which the comment
            // setup below and the toolbar rely on.
            ArrayList<BaseItemEntity> items = buildItems(data);
            AnswerAdapter adapter = new AnswerAdapter(items,answerId,commentListView);
            recyclerView.setAdapter(adapter);
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            recyclerView.addOnScrollListener(new AnswerScrollListener(this));

            if (commentListView != null) {
                // A null entity is passed when the data had no id and so no comment item was
                // built.
                commentListView.setData(buildCommentNetEntity());
                // A response listener is attached only when the page was opened from a comment.
                commentListView.requestCommentWithResponse(!fromComment ? null : new CommentsShownListener(this));
                if (commentItem != null) {
                    CommentMtaListener.getInstance().register(commentItem.soleTag, mtaListener);
                }
            }

            if(bottomWidget !=null){
                // commentItem may be null here when the data had no id.
                bottomWidget.bindCommentNum(commentItem);
            }
        }
    }

    private CommentNetEntity buildCommentNetEntity() {
        return commentItem == null ? null : CommentNetEntity.getCommentNetEntity(commentItem.from, commentItem.eId, commentItem.bId, commentItem.channelId, commentItem.soleTag, commentItem.type);
    }

    /**
     * Builds the list in display order: post title, author, body blocks in their given order, the
     * quoted question moved to the front, then the comment item. For an answer with an author, two
     * text blocks, a titled question and an id, the result is [question, author, text, text,
     * comment] with commentPosition 4.
     */
    private ArrayList<BaseItemEntity> buildItems(final AnswerEntity.Data data) {
        ArrayList<BaseItemEntity> itemEntities = new ArrayList<>();
        // 标题
        if(isPost){
            itemEntities.add(new AnswerPostItemEntity(data.title));
        }

        // 作者
        if (!TextUtils.isEmpty(data.authorPic) || !TextUtils.isEmpty(data.authorName) || !TextUtils.isEmpty(data.showTime) || data.authorPageJump != null) {
            // A missing picture and absolute http or https URLs are kept as given; any other path
            // is prefixed with the image host.
            String pic = data.authorPic == null || 0 == data.authorPic.indexOf("http://") || 0 == data.authorPic.indexOf("https://") ? data.authorPic : data.imghost + data.authorPic;
            itemEntities.add(new AnswerAuthorItemEntity(data.authorId, pic, data.authorName, data.showTime, data.hasfollowed, data.authorPageJump));
        }

        // 正文
        if (data.description != null && data.description.size() > 0) {
            for (int i = 0; i < data.description.size(); i++) {
                AnswerEntity.Data.Description description = data.description.get(i);
                // Null blocks and types other than 1, 3, 16 and 7 produce no item.
                if (description == null) continue;
                switch (description.type) {
                    case 1: // 文本
                        itemEntities.add(new AnswerText1ItemEntity(description.content));
                        break;
                    case 3: // 商品
                        AnswerProduct3ItemEntity product3ItemEntity = new AnswerProduct3ItemEntity(data.imghost, description.content,data.unionId,data.pin,""+data.subPosition);
                        // Product, image and video blocks are kept only when their parsed data is
                        // present, and image and video also need a non-empty URL.
                        if (product3ItemEntity.data != null) {
                            itemEntities.add(product3ItemEntity);
                        }
                        break;
                    case 16: // 图片
                        AnswerImg16ItemEntity img16ItemEntity = new AnswerImg16ItemEntity(data.imghost, description.content);
                        if (img16ItemEntity.data != null && !TextUtils.isEmpty(img16ItemEntity.data.imgUrl)) {
                            itemEntities.add(img16ItemEntity);
                        }
                        break;
                    case 7: // 视频
                        AnswerVideo7ItemEntity video7ItemEntity = new AnswerVideo7ItemEntity(data.imghost, description.content);
                        if (video7ItemEntity.data != null && !TextUtils.isEmpty(video7ItemEntity.data.videoUrl)) {
                            itemEntities.add(video7ItemEntity);
                        }
                        break;
                }
            }
        }

        // 引证问题
        if (!isPost && data.question != null){
            AnswerQItemEntity qItemEntity = new AnswerQItemEntity(parentQuestionId, data.question.title, data.question.answerNum, data.question.jump);
            if (!TextUtils.isEmpty(qItemEntity.title)) {
                hasQuestion = true;
                itemEntities.add(0, qItemEntity); // item放最前面
            }
        }

        //评论
        if(!TextUtils.isEmpty(data.id)){
            commentItem = new AnswerCommentItemEntity(data.id, data.commentNum, data.commentNumStr);
            itemEntities.add(commentItem);

            // Computed after the question insertion, so it is the comment item's final index; with
            // no id it keeps its earlier value, 0 on a first load.
            commentPosition = itemEntities.size() - 1;
        }

        return itemEntities;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Allows the next onStop to log the exposure event again.
        exposureLogged = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs at most once between restarts; the first stop after creation also logs because the
        // flag starts false.
        if (!exposureLogged) { // 直到下次onRestart前只统计一次
            exposureLogged = true;
            MtaManager.getInstance().onClickWithPageId(this,"DiscoverQA_Answer_ProductExpo","AnswerActivity",answerId,"DiscoverQA_Answer","");
            if (Log.D) {
                Log.d("AnswerActivity", "DiscoverQA_Answer_ProductExpo page_param = " + answerId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recyclerView != null) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Only an AnswerAdapter is paused; before data loads there is no adapter and nothing
            // happens.
            if (adapter instanceof AnswerAdapter) {
                ((AnswerAdapter) adapter).pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the dispatcher from calling finish on this destroyed page.
        EventDispatcher.getInstance().removeListener(closeListener);

        if (recyclerView != null) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof AnswerAdapter) {
                ((AnswerAdapter) adapter).release();
            }
        }

        if (commentListView != null) {
            commentListView.destroy();
        }
        CommentObservableManager.getManager().deregisterCommentObserver(commentListener);
        // Removes the listener registered in onDataLoaded under the same soleTag.
        if (commentItem != null) {
            CommentMtaListener.getInstance().unregister(commentItem.soleTag);
        }

    }

    public boolean isRetain() {
        return false;
    }



    /**
     * 关闭
     *
     */
    private final class CloseListener implements EventDispatcher.Listener {
        private CloseListener() {
        }

        @Override
        public final void onEvent() {
            finish();
        }
    }

    /**
     * 更多中的点击事件
     *
     */
    private final class MoreMenuClickListener implements View.OnClickListener {
        private MoreMenuClickListener() {
        }

        @Override
        public final void onClick(View v) {
            // When a click is not allowed, the handler returns before dismissing the popup.
            if (!PDHelper.canClick()) {
                return;
            }

            // The clicked item's tag is read as its index into moreLabels; an index past the end
            // does nothing except dismiss the popup.
            int position = (Integer) v.getTag();
            if (moreLabels.size() > position) {
                int label = moreLabels.get(position);
                if (label == R.string.back_to_kuaibao) { // 返回快报
                    // Notifies every registered listener, including this page's CloseListener, so
                    // this page finishes.
                    EventDispatcher.getInstance().notifyListeners();
                    JDMtaUtils.onClickWithPageId(AnswerActivity.this, "DiscoverQA_Answer_MoreBack", "AnswerActivity", "", answerId, "DiscoverQA_Answer");
                } else if (label == R.string.question_share) {// 回答分享
                    // Sharing needs shareEntity, which exists only after data with share info has
                    // loaded.
                    if (shareEntity != null) {
                        ShareUtil.panel(AnswerActivity.this, new ShareInfo(shareEntity.url, shareEntity.title, shareEntity.content, shareEntity.avatar, ""));
                        JDMtaUtils.onClickWithPageId(AnswerActivity.this, "DiscoverQA_Answer_Share", "AnswerActivity", "", answerId, "DiscoverQA_Answer");
                    }
                }
            }

            if (moreMenu != null) {
                moreMenu.getPopupWindow().dismiss();
            }
        }
    }

    @Override
    public final void onWriteCommentClick() {
        // Without a comment item the button does nothing, not even logging.
        if (commentItem != null) {
            CommentListView.Jump.awakeCommentInputView(this, commentItem.eId, buildCommentNetEntity());
            JDMtaUtils.onClickWithPageId(this, "DiscoverQA_Answer_Input", AnswerActivity.this.getClass().getName(), "", answerId, "DiscoverQA_Answer");
            if (Log.D) {
                Log.d("AnswerActivity", "DiscoverQA_Answer_Input page_param = " + answerId);
            }
        }
    }

    /**
     * Index of the comment item set by buildItems; 0 until a list with a comment item is built.
     */
    int commentPosition;

    @Override
    public final void onCommentClick() {
        // The cast relies on the LinearLayoutManager set in onCreate; offset 0 aligns the comment
        // item with the top of the list.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(commentPosition, 0);
        JDMtaUtils.onClickWithPageId(this, "DiscoverQA_Answer_Comment", AnswerActivity.this.getClass().getName(), "", answerId, "DiscoverQA_Answer");
        if (Log.D) {
            Log.d("AnswerActivity", "DiscoverQA_Answer_Comment page_param = " + answerId);
        }
    }

    private final class CommentCountListener extends CommentObservableManager.CommentListener {

        public final void changeCommentNum(boolean increase, CommentEntity entity) {
            // Only counts changes on this answer's comment stream, matched by soleTag, and only
            // for top-level comments, whose id equals their first-level comment id, so replies
            // leave the count unchanged.
            if (commentItem != null && entity != null && TextUtils.equals(commentItem.soleTag, entity.soleTag) && TextUtils.equals(entity.id, entity.firstLevelCommentId)) {
                if (bottomWidget != null) {
                    if (increase) {
                        bottomWidget.increaseCommentCount();
                    } else {
                        bottomWidget.decreaseCommentCount();
                    }
                }
            }
        }

        public final void SyncCommentNum(int commentNum, String soleTag) {
        }
    }


}
