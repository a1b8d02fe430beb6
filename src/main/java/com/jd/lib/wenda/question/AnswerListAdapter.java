/*
 * Backs the question detail list: position 0 is the question header, answers follow, and the
 * footer takes the last position; with no question loaded only the footer row exists. setItems
 * replaces the answer list and keeps likeStates, a like flag for each answer index, so flags for
 * rows already shown stay when later pages are added. type decides which sort label is red. The
 * header skips rebinding while the same question object stays bound, so the follow button and the
 * expandable detail keep their state.
 */
package com.jd.lib.wenda.question;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.jd.lib.wenda.view.ExpandableView;
import com.jd.lib.wenda.view.widget.QuesitonFollowBtn;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.CustomListFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情页列表：第0行问题头部，之后是回答，最后是底部。问题未加载时只有底部。
 */
public final class AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final BaseActivity activity;
    /** 排序方式，0最热、1最新 */
    public int type;
    /**
     * Null until the question loads; while it is null the list shows only the footer.
     */
    public WenDaQuestionEntity question;
    /**
     * Like flag for each answer by index, seeded from each item's liked field and reset only for a
     * first page.
     */
    final List<Boolean> likeStates = new ArrayList<>();
    private List<WenDaQuestionEntity.EntityList> items = new ArrayList<>();
    private final CustomListFooterView footer;
    private final View.OnClickListener sortListener;

    public AnswerListAdapter(BaseActivity activity, CustomListFooterView footer, View.OnClickListener sortListener) {
        this.activity = activity;
        this.footer = footer;
        this.sortListener = sortListener;
    }

    /** 首页清空点赞状态，之后按新回答补齐 */
    public final void setItems(List<WenDaQuestionEntity.EntityList> list, String offset) {
        // The list is used as is, not copied.
        items = list;
        // An empty offset means a first page, so old flags are dropped.
        if (TextUtils.isEmpty(offset)) {
            likeStates.clear();
        }
        // Appends flags only for items past the current count: 10 flags and 15 items add the liked
        // values of items 10 to 14 and leave the first ten as they were.
        while (likeStates.size() < items.size()) {
            likeStates.add(items.get(likeStates.size()).liked);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a question, the count is header plus answers plus footer, so 3 answers give 5 rows;
        // without one, it is just the footer.
        return question == null ? 1 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with no question position 0 is the footer, not the
        // header.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new HeaderHolder(inflater.inflate(R.layout.wen_da_question_title, parent, false));
        } else if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.wen_da_question_content, parent, false));
        }
        // The shared footer is detached from any earlier parent and wrapped in a new FrameLayout
        // root for each footer holder.
        FrameLayout footerRoot = (FrameLayout) inflater.inflate(R.layout.wenda_question_footer, parent, false);
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footerRoot.addView(footer);
        return new RecyclerView.ViewHolder(footerRoot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindQuestion((HeaderHolder) holder);
        } else if (holder instanceof ViewHolder) {
            bindAnswer((ViewHolder) holder, position);
        }
    }

    private void bindQuestion(HeaderHolder h) {
        // Sort label colours are set on every bind, before the same-question check, so switching
        // the sort still recolours them.
        h.zuire.setTextColor(type == 0 ? Color.RED : Color.GRAY);
        h.zuixin.setTextColor(type == 1 ? Color.RED : Color.GRAY);
        // 关注状态由按钮自己保存，同一问题不再重新绑定
        if (h.bound == question) {
            return;
        }
        h.bound = question;
        h.title.setText(question.title);
        // The URL is host plus img, with a null host treated as empty and an empty img giving "";
        // host "h/" and img "a.png" give "h/a.png".
        String img = TextUtils.isEmpty(question.img) ? "" : (question.imghost == null ? "" : question.imghost) + question.img;
        h.detail.bindData(question.detail, img, h.title);
        h.detail.setListener(new QuestionExpandListener(this));
        // answerNum is formatted into the string resource for the answer total.
        h.total.setText(activity.getString(R.string.question_wenda_huida_num, question.answerNum));
        h.followBtn.bind(activity, question.id, question.followed);
        h.zuire.setOnClickListener(sortListener);
        h.zuixin.setOnClickListener(sortListener);
    }

    private void bindAnswer(ViewHolder h, int position) {
        // Answer rows start at position 1, so position - 1 indexes both items and likeStates.
        WenDaQuestionEntity.EntityList entity = items.get(position - 1);
        h.name.setText(entity.authorName);
        h.content.setText(entity.text);
        boolean hasImg = entity.imgs != null && !entity.imgs.isEmpty();
        h.img.setVisibility(hasImg ? View.VISIBLE : View.GONE);
        // The count badge shows only for two or more images; 3 images show the first image and a
        // count built from 3.
        h.imgNum.setVisibility(hasImg && entity.imgs.size() > 1 ? View.VISIBLE : View.GONE);
        if (hasImg) {
            JDImageUtils.displayImage(entity.imgs.get(0), h.img);
            h.imgNum.setText(activity.getString(R.string.question_wenda_huida_pic, entity.imgs.size()));
        }
        // The icon follows likeStates rather than entity.liked, so the stored flag decides what is
        // shown.
        h.icon.setImageResource(likeStates.get(position - 1) ? R.drawable.liked : R.drawable.like);
        // A null or empty like count shows "0".
        h.countView.setText(TextUtils.isEmpty(entity.likeNum) ? "0" : entity.likeNum);
        h.commentNum.setText(entity.commentNum);
        h.itemView.setOnClickListener(new AnswerClickListener(this, entity.jump, entity, position));
        h.commentNum.setOnClickListener(new CommentClickListener(this, entity));
        // The like listener gets the entity, the position, the answer id in a StringBuilder, and
        // this holder.
        h.likeView.setOnClickListener(new LikeClickListener(this, entity, position, new StringBuilder(entity.id), h));
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ExpandableView detail;
        final TextView total;
        final TextView zuire;
        final TextView zuixin;
        final QuesitonFollowBtn followBtn;
        /**
         * Question last bound into this header; bindQuestion compares it by reference.
         */
        WenDaQuestionEntity bound;

        HeaderHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.wenda_question_wen_description);
            detail = (ExpandableView) v.findViewById(R.id.wenda_question_wen_detail);
            total = (TextView) v.findViewById(R.id.wenda_question_da_total);
            zuire = (TextView) v.findViewById(R.id.wenda_question_zuire);
            zuixin = (TextView) v.findViewById(R.id.wenda_question_zuixin);
            followBtn = (QuesitonFollowBtn) v.findViewById(R.id.follow);
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final SimpleDraweeView img;
        final TextView imgNum;
        final View likeView;
        final ImageView icon;
        final TextView countView;
        final TextView commentNum;

        ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.answer_author_name);
            content = (TextView) v.findViewById(R.id.answer_content);
            img = (SimpleDraweeView) v.findViewById(R.id.answer_single_img);
            imgNum = (TextView) v.findViewById(R.id.answer_three_num);
            likeView = v.findViewById(R.id.ll_like);
            icon = (ImageView) v.findViewById(R.id.zan_img);
            countView = (TextView) v.findViewById(R.id.zan_num);
            commentNum = (TextView) v.findViewById(R.id.wenda_tv_comment_num);
        }
    }
}
