/*
 * Renders one RecommendEntity as an article row in search results. setTrackParams should run
 * before binding, because each bind records an exposure entry under pageName and
 * ArticleClickListener reads the same source, keyword and algorithm fields; without it they stay
 * null or 0. A bind highlights the title and summary with the entity's highlight words, loads the
 * cover with 6dp rounded corners, and shows the video flag and read count only when they apply.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.meme.author.HighlightHelper;
import com.jd.lib.meme.model.RecommendEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.MtaManager;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 文章类型列表
 */
public final class ArticleItem extends ListItem<RecommendEntity, ViewHolder> {

    /**
     * These fields are package-private so that ArticleClickListener can read them when building
     * its click report.
     */
    String pageName;
    String source;
    String keyword;
    int searchAlgorithm;
    /**
     * One set of options serves every bind of this item; the constructor gives it its rounded
     * displayer.
     */
    private final JDDisplayImageOptions imageOptions = new JDDisplayImageOptions();

    @Override
    public final void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With null data nothing is bound, so the row keeps whatever an earlier bind put there.
        if (data != null) {
            // The exposure entry joins its fields with "#" and, unlike the click report, leaves
            // out source and keyword; position 0 is recorded as 1.
            MtaManager.getInstance()
                    .add(pageName, CustomMtaUtil.zuheWithFu("#", new Object[]{data.id,
                            data.subPosition, data.authorId, (position + 1), data.style, searchAlgorithm, data.appearance}));

            HighlightHelper.highlight(viewHolder.getView(R.id.title), data.title, data.highlight);
            final SimpleDraweeView iv = viewHolder.getView(R.id.image);
            JDImageUtils.displayImage(data.indexImage, iv, imageOptions);
            HighlightHelper.highlight(viewHolder.getView(R.id.summary), data.summary, data.highlight);
            viewHolder.setText(R.id.product_num, data.hitSkuNumStr);
            // Only a videoFlag of exactly 1 shows the flag; any other value hides it.
            viewHolder.setVisible(R.id.videoflag, data.videoFlag == 1);
            final TextView readNumTV = viewHolder.getView(R.id.read_num_tv);
            // An empty read count hides the view rather than showing blank text, and the else
            // branch clears a value left from an earlier row.
            if (!TextUtils.isEmpty(data.pageViewStr)) {
                readNumTV.setVisibility(View.VISIBLE);
                readNumTV.setText(data.pageViewStr);
            } else {
                readNumTV.setVisibility(View.GONE);
            }
            // The listener captures this bind's position, so it is made again on every bind.
            viewHolder.itemView.setOnClickListener(new ArticleClickListener(this, context, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // getViewType returns a layout resource id, so the view type is inflated directly as a
        // layout.
        return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
    }

    public ArticleItem() {
        // The corner radius is 6dp converted to pixels.
        imageOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(6.0F)));
    }

    public final ArticleItem setTrackParams(String pageName, String source, String keyword, int searchAlgorithm) {
        this.pageName = pageName;
        this.source = source;
        this.keyword = keyword;
        this.searchAlgorithm = searchAlgorithm;
        return this;
    }

    @Override
    public final int getViewType(int position) {
        return R.layout.article_item;
    }

}
