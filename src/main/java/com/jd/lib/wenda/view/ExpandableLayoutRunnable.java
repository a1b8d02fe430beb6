/*
 * Sizes an ExpandableView's text-and-image block once the view has been laid out. It derives a
 * collapsed height from the space below the anchor view, estimates the content height as text line
 * height times line count plus image height, and then picks one of two paths. Overflowing content
 * is capped, the expand icon and mask are shown and the listener is told; otherwise the block is
 * fitted to its content.
 */
package com.jd.lib.wenda.view;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

final class ExpandableLayoutRunnable implements Runnable {

    final ExpandableView expandableView;

    ExpandableLayoutRunnable(ExpandableView view) {
        expandableView = view;
    }

    @Override
    public final void run() {
        if (expandableView.anchorView != null) {
            // The anchor's bottom plus 54 is later passed through the 720 design scaling, so it is
            // treated as a design value; with no anchor nothing is subtracted and the collapsed
            // height equals maxHeight.
            expandableView.anchorOffset = expandableView.anchorView.getBottom() + 54;
        } else {
            expandableView.anchorOffset = 0;
        }
        expandableView.collapsedHeight = ExpandableView.maxHeight - DPIUtil.getWidthByDesignValue720(expandableView.anchorOffset);

        if (expandableView.contentText.getLineHeight() * expandableView.contentText.getLineCount() + expandableView.image.getHeight() > expandableView.collapsedHeight) {
            expandableView.clipped = true;
            if (TextUtils.isEmpty(expandableView.contentText.getText())) {
                expandableView.contentText.setVisibility(View.GONE);
            } else {
                expandableView.contentText.setVisibility(View.VISIBLE);
            }
            ExpandableView.setViewHeight(expandableView.textAndImageFloor, expandableView.collapsedHeight);
            if (expandableView.listener != null) expandableView.listener.onOverflow();
        } else {
            expandableView.clipped = false;
            if (!TextUtils.isEmpty(expandableView.contentText.getText()) || (!TextUtils.isEmpty(expandableView.imageUrl))) {
                ExpandableView.setViewHeight(expandableView.textAndImageFloor, expandableView.getExpandedHeight());
            } else {
                ExpandableView.setViewHeight(expandableView.textAndImageFloor, DPIUtil.getWidthByDesignValue720(22));
            }
        }

        expandableView.totalPageIcon.setVisibility(expandableView.clipped ? View.VISIBLE : View.GONE);
        expandableView.questionMaskFloor.setVisibility(expandableView.clipped ? View.VISIBLE : View.GONE);
    }
}
