/*
 * Maps each floor's view type number to a view holder, and binding fills the row from its entity.
 * Types 1 to 3 share ItemVH, which adapts to whichever image views its layout has. The last-read
 * row gets the refresh listener, the banner row builds its images at bind time, the footer is
 * built in code, and any other type gets an empty holder. Each time a question row is bound it
 * records exposure and adds the question's id to ShowIdTracker.
 */
package com.jd.lib.qa.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.qa.core.manager.ShowIdTracker;
import com.jd.lib.qa.m.entity.QAEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.BaseTAdapter;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.TopEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.EmptyVH;
import com.weltetia.common.widget.custom.pageload.viewholder.FooterVH;
import com.weltetia.common.widget.custom.pageload.viewholder.LastReadVH;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * The rows of a Q&A feed: the banner top, the questions by their answer's images (appearance 1 text
 * only, 2 one image, 3 three images), the "last read" row that refreshes, and the footer. A bound
 * question counts as shown (ShowIdTracker) and as exposed (NewQA_QuestionExpo).
 */
public final class QAFeedAdapter extends BaseTAdapter {
    /**
     * It is handed to LastReadVH when that holder is created, so it must be set before the row
     * first appears; setting it later does not reach holders that already exist.
     */
    private View.OnClickListener refreshListener;

    public QAFeedAdapter(List<IFloorEntity> floors) {
        super(floors);
    }

    /**
     * Returns the adapter so that it can be chained right after the constructor.
     */
    public QAFeedAdapter setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base call's return value is ignored; only the switch below decides which holder is
        // returned.
        super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case 1:
                return new ItemVH(inflater.inflate(R.layout.layout_qa_text, parent, false));
            case 2:
                return new ItemVH(inflater.inflate(R.layout.layout_qa_single_img, parent, false));
            case 3:
                return new ItemVH(inflater.inflate(R.layout.layout_qa_three_img, parent, false));
            case 524289:
                return new LastReadVH(inflater.inflate(R.layout.layout_qa_lastread, parent, false), refreshListener);
            case 524290:
                // The footer is not inflated; the builder makes it from its two texts.
                return new FooterVH(new CustomListFooterView.Builder(parent.getContext()).create("暂无问答", "已经到底了"));
            case 524291:
                return new BannerVH(inflater.inflate(R.layout.layout_qa_banner, parent, false));
        }
        // An unknown view type gets an empty holder instead of failing.
        return EmptyVH.build(parent.getContext());
    }

    static final class JumpClickListener implements View.OnClickListener {
        private final JumpEntity jump;

        JumpClickListener(JumpEntity jump) {
            this.jump = jump;
        }

        @Override
        public void onClick(View v) {
            JumpUtil.execJump(v.getContext(), jump, -1);
        }
    }

    static final class ItemVH extends BaseVH {
        private final TextView question;
        private final TextView answer;
        private final TextView authorName;
        private final TextView authorArea;
        private final TextView pv;
        private final SimpleDraweeView authorImg;
        private final SimpleDraweeView[] imgs;
        private final TextView imgNum;

        ItemVH(View itemView) {
            super(itemView);
            question = find(R.id.question);
            answer = find(R.id.qa_item_answer);
            authorName = find(R.id.author_name);
            authorArea = find(R.id.area);
            pv = find(R.id.browse_num);
            authorImg = find(R.id.qa_author_img);
            imgNum = find(R.id.answer_three_num);
            // The single-image layout has answer_single_img, so the array holds just that view.
            // Otherwise it holds the three views of the three-image layout, and any that a layout
            // lacks are skipped by the null check in bind.
            SimpleDraweeView single = find(R.id.answer_single_img);
            imgs = single != null ? new SimpleDraweeView[]{single} : new SimpleDraweeView[]{
                    find(R.id.answer_three_img1), find(R.id.answer_three_img2), find(R.id.answer_three_img3)};
        }

        @Override
        public void bind(IFloorEntity entity) {
            QAEntity.Item item = (QAEntity.Item) entity;
            question.setText(item.question);
            answer.setText(item.answer);
            // The answer line is hidden when there is no answer text, so the row does not keep an
            // empty gap.
            answer.setVisibility(TextUtils.isEmpty(item.answer) ? View.GONE : View.VISIBLE);
            authorName.setText(item.authorName);
            authorArea.setText(item.authorArea);
            pv.setText(item.pvStr);
            JDImageUtils.displayImage(item.authorPic, authorImg);
            // A null image list counts as 0. Every slot is set on each bind, and slots past count
            // are passed null, because holders are reused across rows.
            int count = item.imgs == null ? 0 : item.imgs.size();
            for (int i = 0; i < imgs.length; i++) {
                if (imgs[i] != null) {
                    JDImageUtils.displayImage(i < count ? item.imgs.get(i) : null, imgs[i]);
                }
            }
            if (imgNum != null) {
                // The label shows the total number of images, and only when there are more than
                // three; with 5 images, three are shown and the label reads 共5张.
                imgNum.setText("共" + count + "张");
                imgNum.setVisibility(count > 3 ? View.VISIBLE : View.GONE);
            }
            // A new listener is set on each bind, so the jump always matches the row being shown
            // now.
            itemView.setOnClickListener(new JumpClickListener(item.jump));
            // Both reports run on every bind, including rebinds while scrolling. ShowIdTracker
            // ignores duplicate and empty ids.
            ExposureUtil.getInstance().add("NewQA_QuestionExpo", item.id);
            ShowIdTracker.getInstance().add(item.id);
        }
    }

    static final class BannerVH extends BaseVH {
        private final LinearLayout content;

        BannerVH(View itemView) {
            super(itemView);
            content = find(R.id.content);
        }

        @Override
        public void bind(IFloorEntity entity) {
            // Every element of the TopEntity list must be a QAEntity.Banner, or the cast below
            // throws.
            List<?> banners = ((TopEntity) entity).list;
            Context context = itemView.getContext();
            // Old images are removed first, because a reused holder would otherwise add a second
            // set.
            content.removeAllViews();
            int margin = DPIUtil.dip2px(12);
            // The width is the screen width minus a margin on both sides, and the height is 2/5 of
            // it. If dip2px(12) gives 36 on a 1080 px screen, width is 1008 and height is 2016/5 =
            // 403.
            int width = DPIUtil.getWidth() - 2 * margin;
            for (Object o : banners) {
                QAEntity.Banner banner = (QAEntity.Banner) o;
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.setBackgroundColor(0xFFFFE4E4);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 2 / 5);
                // Each image gets only a left margin.
                lp.leftMargin = margin;
                content.addView(image, lp);
                JDImageUtils.displayImage(banner.indexImage, image);
                image.setOnClickListener(new JumpClickListener(banner.jump));
            }
        }
    }
}
