/*
 * Renders one RecommendEntity as an inventory row: a highlighted title, a product-count summary,
 * up to three product thumbnails, a read count and a click handler. Each bind first records an
 * exposure entry under pageName using the fields set by setTrackParams. The thumbnails come from
 * the non-empty entries of skuImgs. The number of usable images picks the layout: one image rounds
 * all four corners, two split the rounding left and right, and three or more show the first three
 * with a square middle. The rounding parameters and image options are built once in the
 * constructor, and one list of URLs is reused across binds.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 清单类型列表
 */
public final class InventoryItem extends ListItem<RecommendEntity, ViewHolder> {
    /**
     * These fields are package-private so that InventoryClickListener can read them;
     * setTrackParams fills them, and until then they are null or 0.
     */
    String pageName;
    String source;
    String keyword;
    int searchAlgorithm;

    /**
     * This scratch list is shared by every bind. It is cleared and refilled only when skuImgs is
     * non-empty.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Fresco reads the radii clockwise from top-left, so singleRounding rounds all four corners,
     * leftRounding only the top-left and bottom-left, and rightRounding only the top-right and
     * bottom-right.
     */
    private final RoundingParams singleRounding;
    private final RoundingParams leftRounding;
    private final RoundingParams rightRounding;

    @Override
    public final void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With null data nothing is bound, so the row keeps the content of an earlier bind.
        if (data != null) {
            // The entry joins its fields with "#", and the position is stored one-based, so
            // position 0 is recorded as 1.
            MtaManager.getInstance()
                    .add(pageName, CustomMtaUtil.zuheWithFu("#", new Object[]{data.id,
                            data.subPosition, data.authorId, (position + 1), data.style, searchAlgorithm, data.appearance}));
            HighlightHelper.highlight(viewHolder.getView(R.id.title), data.title, data.highlight);

            // The summary slot shows the product count only when that text is non-empty.
            if (!TextUtils.isEmpty(data.hitSkuNumStr)) {
                viewHolder.setVisible(R.id.summary, true);
                viewHolder.setText(R.id.summary, data.hitSkuNumStr);
            } else {
                viewHolder.setVisible(R.id.summary, false);
            }

            // Every slot starts INVISIBLE, which keeps its space, and only the slots used below
            // are made visible. If all skuImgs entries are empty, no branch runs and all three
            // stay invisible.
            viewHolder.getView(R.id.img1content).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.img2content).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.img3content).setVisibility(View.INVISIBLE);
            if (data.skuImgs != null && data.skuImgs.length > 0) {
                imageUrls.clear();
                // Empty entries are skipped, so the images move up: ["a", "", "b"] yields two URLs
                // and the two-image layout.
                for (int i = 0; i < data.skuImgs.length; i++) {
                    if (!TextUtils.isEmpty(data.skuImgs[i])) {
                        imageUrls.add(data.skuImgs[i]);
                    }
                }

                final SimpleDraweeView iv1 = viewHolder.getView(R.id.image1);
                final SimpleDraweeView iv2 = viewHolder.getView(R.id.image2);
                final SimpleDraweeView iv3 = viewHolder.getView(R.id.image3);
                final View ceng1View = viewHolder.getView(R.id.img1_ceng);
                final View ceng2View = viewHolder.getView(R.id.img2_ceng);
                final View ceng3View = viewHolder.getView(R.id.img3_ceng);
                // A single image rounds all four corners, and its overlay uses the fully rounded
                // background to match.
                if (imageUrls.size() == 1) {
                    showImage(viewHolder.getView(R.id.img1content), imageUrls.get(0), iv1);
                    iv1.getHierarchy().setRoundingParams(singleRounding);
                    ceng1View.setBackgroundResource(R.drawable.search_result_all_round_bg);
                } else if (imageUrls.size() == 2) {
                    showImage(viewHolder.getView(R.id.img1content), imageUrls.get(0), iv1);
                    showImage(viewHolder.getView(R.id.img2content), imageUrls.get(1), iv2);

                    iv1.getHierarchy().setRoundingParams(leftRounding);
                    ceng1View.setBackgroundResource(R.drawable.search_result_lefttopleftbottom_round_bg);
                    iv2.getHierarchy().setRoundingParams(rightRounding);
                    ceng2View.setBackgroundResource(R.drawable.search_result_righttoprightbottom_round_bg);
                } else if (imageUrls.size() >= 3) {
                    showImage(viewHolder.getView(R.id.img1content), imageUrls.get(0), iv1);
                    // The middle image loads without the rounded displayer, so its square corners
                    // meet its neighbours cleanly.
                    showImage(viewHolder.getView(R.id.img2content), imageUrls.get(1), iv2, false);
                    showImage(viewHolder.getView(R.id.img3content), imageUrls.get(2), iv3);

                    iv1.getHierarchy().setRoundingParams(leftRounding);
                    ceng1View.setBackgroundResource(R.drawable.search_result_lefttopleftbottom_round_bg);
                    // The rounding is cleared with null because a recycled view may still carry
                    // rounding from an earlier bind.
                    iv2.getHierarchy().setRoundingParams(null);
                    // The middle overlay gets a flat colour instead of a rounded drawable,
                    // matching its square corners.
                    ceng2View.setBackgroundColor(Color.parseColor("#05000000"));
                    iv3.getHierarchy().setRoundingParams(rightRounding);
                    ceng3View.setBackgroundResource(R.drawable.search_result_righttoprightbottom_round_bg);
                }
            } else {
                // With no skuImgs at all, the slots are GONE, so the image row takes no space,
                // unlike the INVISIBLE default above.
                viewHolder.getView(R.id.img1content).setVisibility(View.GONE);
                viewHolder.getView(R.id.img2content).setVisibility(View.GONE);
                viewHolder.getView(R.id.img3content).setVisibility(View.GONE);
            }

            final TextView readNumTV = viewHolder.getView(R.id.read_num_tv);
            // An empty read count hides the view, and the else branch clears any count left on a
            // recycled row.
            if (!TextUtils.isEmpty(data.pageViewStr)) {
                readNumTV.setVisibility(View.VISIBLE);
                readNumTV.setText(data.pageViewStr);
            } else {
                readNumTV.setVisibility(View.GONE);
            }
            // The listener captures this bind's position, so it is made again on every bind.
            viewHolder.itemView.setOnClickListener(new InventoryClickListener(this, context, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
    }

    public InventoryItem() {
        // One radius, 6dp in pixels, serves both the Fresco rounding parameters and the displayer.
        int roundRadius = DPIUtil.dip2px(6.0F);
        singleRounding = RoundingParams.fromCornersRadii(roundRadius, roundRadius, roundRadius, roundRadius);
        leftRounding = RoundingParams.fromCornersRadii(roundRadius, 0, 0, roundRadius);
        rightRounding = RoundingParams.fromCornersRadii(0, roundRadius, roundRadius, 0);
        // Java runs field initialisers before the constructor body whatever their place in the
        // source, so imageOptions declared below is already non-null here.
        imageOptions.displayer(new JDRoundedBitmapDisplayer(roundRadius));
    }

    public final InventoryItem setTrackParams(String pageName, String source, String keyword, int searchAlgorithm) {
        this.pageName = pageName;
        this.source = source;
        this.keyword = keyword;
        this.searchAlgorithm = searchAlgorithm;
        return this;
    }

    @Override
    public final int getViewType(int position) {
        return R.layout.inventory_item;
    }

    private final JDDisplayImageOptions imageOptions = new JDDisplayImageOptions();

    /**
     * By default the image loads through the rounded imageOptions.
     */
    private void showImage(View view, String url, ImageView iv) {
        showImage(view, url, iv, true);
    }

    /**
     * Passing false loads the image without options; either way the slot's container is then made
     * visible, overriding the INVISIBLE reset done in onBindViewHolder.
     */
    private void showImage(View view, String url, ImageView iv, boolean isUseImageOptions) {
        if (isUseImageOptions) {
            JDImageUtils.displayImage(url, iv, imageOptions);
        } else {
            JDImageUtils.displayImage(url, iv);
        }

        view.setVisibility(View.VISIBLE);
    }

}
