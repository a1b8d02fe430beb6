/*
 * Binds the follow list: one row per followed question plus a trailing footer row, so the count is
 * always items plus one. Each row shows title, update time and either the latest answer or a
 * no-answer view, and its close and cancel listeners share a FollowViewHolder for that row. The
 * adapter keeps at most one open cancel-follow bubble and one guide view; hide closes both, and
 * opening a bubble first hides any other. The first-row guide appears once, after which a shared
 * preference flag set to "1" keeps it from showing again.
 */
package com.jd.lib.wenda.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.WenDaFollowEntity;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 我的关注列表：问题、最新回答和更新时间，"已关注"打开取消关注气泡，首次进入在第一行显示引导
 */
public final class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Same list object that was passed in, not a copy.
     */
    final List<WenDaFollowEntity.FollowListEntity> items;
    final CustomListFooterView footer;
    /**
     * The bubble now visible, or null; onClick sets it and hide clears it.
     */
    private View openBubble;
    /**
     * The last guide inflated; hide only sets it to GONE and keeps the reference.
     */
    private View guideView;

    public FollowListAdapter(List list, CustomListFooterView footer) {
        this.items = list;
        this.footer = footer;
    }

    /** 收起打开的气泡和引导 */
    public final void hide() {
        if (openBubble != null) {
            openBubble.setVisibility(View.GONE);
            openBubble = null;
        }
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    /** 滑动、触摸或回顶部时收起提示 */
    public final void updateTips() {
        hide();
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still shows the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the footer at the last position, and 0 is every question row.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // There is one footer view and a view can have only one parent, so it is detached from
            // any earlier holder before it is wrapped again.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wenda_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder h = (ItemHolder) holder;
        WenDaFollowEntity.FollowListEntity entity = items.get(position);
        // Shared by this row's close and cancel-follow listeners.
        FollowViewHolder followViewHolder = new FollowViewHolder(h, entity, this);
        h.title.setText(entity.title);
        h.time.setText(entity.updateTime);
        // A null answers object switches the row to the no-answer view; answer listeners are set
        // only when answers exist.
        boolean hasAnswer = entity.answers != null;
        h.answer.setVisibility(hasAnswer ? View.VISIBLE : View.GONE);
        h.seeAnswer.setVisibility(hasAnswer ? View.VISIBLE : View.GONE);
        h.noAnswer.setVisibility(hasAnswer ? View.GONE : View.VISIBLE);
        if (hasAnswer) {
            // With an author name the text reads "name：text" with a full-width colon; without one
            // it is the text alone.
            h.answer.setText(TextUtils.isEmpty(entity.answers.authorName) ? entity.answers.text : entity.answers.authorName + "：" + entity.answers.text);
            FollowAnswerClickListener answerListener = new FollowAnswerClickListener(this, entity, entity.answers);
            h.answer.setOnClickListener(answerListener);
            h.seeAnswer.setOnClickListener(answerListener);
        }
        h.itemView.setOnClickListener(new FollowQuestionClickListener(this, entity));
        // The bubble is hidden on every bind, so a reused row starts closed.
        h.closeView.setVisibility(View.GONE);
        h.closeView.setOnClickListener(new HideViewClickListener(followViewHolder));
        h.followButton.setEnabled(true);
        h.followButton.setOnClickListener(new CancelFollowClickListener(followViewHolder));
        // The open button keeps this row's bubble in its tag, and onClick reads it back to show
        // it.
        h.openButton.setTag(h.closeView);
        h.openButton.setOnClickListener(this);
        // Only row 0 can get the guide, and only while the flag is not "1"; the flag is written
        // before the view is inflated.
        if (position == 0 && !"1".equals(SharedPreferencesUtil.getString("SP_WENDA_FOLLOW_GUIDE_SHOWN", ""))) {
            SharedPreferencesUtil.putString("SP_WENDA_FOLLOW_GUIDE_SHOWN", "1");
            // Inflated with the row as parent only for layout params and then added by hand, so
            // the row root must be a FrameLayout.
            guideView = LayoutInflater.from(h.itemView.getContext()).inflate(R.layout.layout_follow_guid, (FrameLayout) h.itemView, false);
            ((FrameLayout) h.itemView).addView(guideView);
            guideView.setOnClickListener(new FollowCloseClickListener(this));
            // FollowCloseRunnable runs after 3000 ms, and a tap on the guide runs
            // FollowCloseClickListener first.
            guideView.postDelayed(new FollowCloseRunnable(this), 3000);
        }
    }

    /** "已关注"：打开该行的取消关注气泡 */
    @Override
    public void onClick(View v) {
        // Hiding first keeps at most one bubble open; the tag set in onBindViewHolder names this
        // row's bubble.
        hide();
        openBubble = (View) v.getTag();
        openBubble.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the row views once per holder; closeView is the view that onClick shows as the
     * bubble.
     */
    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView answer;
        final View noAnswer;
        final TextView time;
        final View seeAnswer;
        final View openButton;
        final View closeView;
        final View followButton;

        ItemHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_question);
            answer = (TextView) v.findViewById(R.id.follow_update_content);
            noAnswer = v.findViewById(R.id.follow_no_update_content);
            time = (TextView) v.findViewById(R.id.update_time);
            seeAnswer = v.findViewById(R.id.see_answer);
            openButton = v.findViewById(R.id.follow_text);
            closeView = v.findViewById(R.id.ll_cancle_folow);
            followButton = v.findViewById(R.id.cancle_follow);
        }
    }

    /** 一行的数据和视图，供行内点击使用 */
    static final class FollowViewHolder {
        final ItemHolder itemHolder;
        final WenDaFollowEntity.FollowListEntity entity;
        final String eventId;
        final FollowListAdapter adapter;

        FollowViewHolder(ItemHolder itemHolder, WenDaFollowEntity.FollowListEntity entity, FollowListAdapter adapter) {
            this.itemHolder = itemHolder;
            this.entity = entity;
            // Copies entity.id when the row is bound.
            this.eventId = entity.id;
            this.adapter = adapter;
        }
    }
}
