/*
 * Renders the answer detail rows, choosing a layout and a binding by each item's getItemType,
 * which also serves as the view type. Question and post rows go through a title widget cached on
 * the holder. Text, product, image and video blocks bind their parsed data, and any other type
 * becomes the one shared CommentListView. Each video holder that is created adds its VideoView to
 * a list; pause walks that list, and release stops playback of each and empties it.
 */
package com.jd.lib.wenda.presenter.answer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.answeritem.AnswerAuthorItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerImg16ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerPostItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerProduct3ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerQItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerText1ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerVideo7ItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.BaseItemEntity;
import com.jd.lib.wenda.model.list.SizeRatioParser;
import com.jd.lib.wenda.view.widget.AnswerFollowBtn;
import com.jd.lib.wenda.view.widget.AnswerTitleWidget;
import com.weltetia.common.widget.custom.comment.CommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答详情列表：引证问题、帖子标题、作者、正文块（文本/商品/图片/视频）、评论
 */
public final class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {
    /**
     * Shared list passed in; a null list shows zero rows.
     */
    private final ArrayList<BaseItemEntity> items;
    // 埋点的 page_param
    String answerId;
    private final CommentListView commentListView;
    /**
     * Every VideoView made by onCreateViewHolder, kept until release; reused holders keep theirs,
     * so the list grows only when new holders are made.
     */
    private final List<VideoView> videos = new ArrayList<>();

    public AnswerAdapter(ArrayList<BaseItemEntity> items, String answerId, CommentListView commentListView) {
        this.items = items;
        this.answerId = answerId;
        this.commentListView = commentListView;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type constant is the view type, so onCreateViewHolder and onBindViewHolder
        // switch on the same values.
        return items.get(position).getItemType();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BaseItemEntity.TYPE_Q:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_q, parent, false));
            case BaseItemEntity.TYPE_POST:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_post, parent, false));
            case BaseItemEntity.TYPE_AUTHOR:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_author, parent, false));
            case BaseItemEntity.TYPE_TEXT1:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_text1, parent, false));
            case BaseItemEntity.TYPE_PRODUCT3:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_product3, parent, false));
            case BaseItemEntity.TYPE_IMG16:
                return new AnswerViewHolder(inflater.inflate(R.layout.layout_answer_img16, parent, false));
            case BaseItemEntity.TYPE_VIDEO7:
                View video = inflater.inflate(R.layout.layout_answer_video7, parent, false);
                // Registered when the holder is created, not on bind, so each player is tracked
                // once.
                videos.add((VideoView) video.findViewById(R.id.player_content));
                return new AnswerViewHolder(video);
            // Every type without a case here, TYPE_COMMENT included, gets the one CommentListView,
            // which is first detached from any earlier parent because a view can have only one.
            default:
                // 评论区由 CommentListView 承载
                if (commentListView.getParent() != null) {
                    ((ViewGroup) commentListView.getParent()).removeView(commentListView);
                }
                // RecyclerView needs its own LayoutParams type on item views: full width, with the
                // height wrapping the comments.
                commentListView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new AnswerViewHolder(commentListView);
        }
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        // Casts here match the holder's layout because both switches read getItemType of the same
        // item.
        BaseItemEntity item = items.get(position);
        View view = holder.itemView;
        switch (item.getItemType()) {
            case BaseItemEntity.TYPE_Q:
                // answerNum goes into the see-all text as is: "12" gives 查看全部12个回答.
                AnswerQItemEntity q = (AnswerQItemEntity) item;
                // The title widget is built from top_title_content on first use and reused
                // afterwards.
                holder.titleWidget(view).bindQuestion(q);
                ((TextView) view.findViewById(R.id.see_answer)).setText("查看全部" + q.answerNum + "个回答");
                view.setOnClickListener(new AnswerQuestionClickListener(this, q));
                break;
            case BaseItemEntity.TYPE_POST:
                holder.titleWidget(view).bindPost((AnswerPostItemEntity) item);
                break;
            case BaseItemEntity.TYPE_AUTHOR:
                // Avatar and name share one click listener; the follow button gets the author id
                // and current state, plus an observable that carries this holder and author.
                AnswerAuthorItemEntity author = (AnswerAuthorItemEntity) item;
                ((SimpleDraweeView) view.findViewById(R.id.author_img)).setImageURI(author.pic);
                ((TextView) view.findViewById(R.id.author_name)).setText(author.authorName);
                ((TextView) view.findViewById(R.id.showtime)).setText(author.showTime);
                AnswerAuthorClickListener authorClick = new AnswerAuthorClickListener(this, author);
                view.findViewById(R.id.author_img).setOnClickListener(authorClick);
                view.findViewById(R.id.author_name).setOnClickListener(authorClick);
                AnswerFollowBtn followBtn = (AnswerFollowBtn) view.findViewById(R.id.follow);
                followBtn.setFollow(author.authorId, author.hasfollowed);
                followBtn.setOnFollowStateChangeObservable(new AnswerAuthorFollowObservable(this, holder, author));
                break;
            // The root view of a text row is itself the TextView.
            case BaseItemEntity.TYPE_TEXT1:
                ((TextView) view).setText(((AnswerText1ItemEntity) item).content);
                break;
            case BaseItemEntity.TYPE_PRODUCT3:
                // The price gets a ¥ prefix only when present: "59.9" shows ¥59.9, and null shows
                // an empty text.
                AnswerProduct3ItemEntity product = (AnswerProduct3ItemEntity) item;
                ((SimpleDraweeView) view.findViewById(R.id.product_img)).setImageURI(product.data.imgUrl);
                ((TextView) view.findViewById(R.id.product_title)).setText(product.data.title);
                ((TextView) view.findViewById(R.id.product_price)).setText(product.data.price == null ? "" : "¥" + product.data.price);
                view.setOnClickListener(new AnswerProductClickListener(this, product.data, product));
                break;
            case BaseItemEntity.TYPE_IMG16:
                // The root of an image row is the drawee view itself.
                String url = ((AnswerImg16ItemEntity) item).data.imgUrl;
                // SizeRatioParser reads the ratio from the URL; a result of zero or less falls
                // back to 1, a square.
                float ratio = SizeRatioParser.parseRatio(url);
                ((SimpleDraweeView) view).setAspectRatio(ratio > 0 ? ratio : 1);
                ((SimpleDraweeView) view).setImageURI(url);
                break;
            case BaseItemEntity.TYPE_VIDEO7:
                final VideoView videoView = (VideoView) view.findViewById(R.id.player_content);
                // The path is set on every bind, so a reused holder switches to the new item's
                // video.
                videoView.setVideoPath(((AnswerVideo7ItemEntity) item).data.videoUrl);
                // Each tap toggles the player: pause if it is playing, otherwise start.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 离开页面时暂停视频
     */
    public void pause() {
        // Pauses every tracked player, whether or not it is bound right now.
        for (VideoView video : videos) {
            video.pause();
        }
    }

    /**
     * 页面销毁时释放视频
     */
    public void release() {
        for (VideoView video : videos) {
            video.stopPlayback();
        }
        // After clearing, pause does nothing until new video holders are created and tracked
        // again.
        videos.clear();
    }

    public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Made lazily by titleWidget and kept for the holder's life, so only question and post
         * holders ever build one.
         */
        private AnswerTitleWidget titleWidget;

        AnswerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view argument is read only on the first call; onBindViewHolder always passes
         * holder.itemView.
         */
        AnswerTitleWidget titleWidget(View view) {
            if (titleWidget == null) {
                titleWidget = new AnswerTitleWidget((LinearLayout) view.findViewById(R.id.top_title_content));
            }
            return titleWidget;
        }
    }
}
