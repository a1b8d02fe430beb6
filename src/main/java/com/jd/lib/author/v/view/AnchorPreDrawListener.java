package com.jd.lib.author.v.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;

final class AnchorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final AnchorTag anchorTag;
    final ContentAuthorListEntity.ArticlePositions positions;
    final View targetView;

    AnchorPreDrawListener(AnchorTag anchorTag, View view, ContentAuthorListEntity.ArticlePositions positions, View targetView) {
        this.anchorTag = anchorTag;
        this.view = view;
        this.positions = positions;
        this.targetView = targetView;
    }

    /**
     * Returns true, so drawing always goes ahead. When preDrawCount is already 2 it unregisters but
     * still increments and recalculates, so the work runs on three passes.
     */
    public final boolean onPreDraw() {
        // 已回调两次后移除该监听
        if (anchorTag.preDrawCount >= 2) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            anchorTag.startBlink();
        }
        anchorTag.preDrawCount++;

        AnchorTag.bindTagText(anchorTag, positions);
        // The span runs from the target's x to x plus its measured width.
        AnchorTag.layoutTag(anchorTag, positions, targetView.getX(), targetView.getX() + targetView.getMeasuredWidth(),
                targetView.getMeasuredHeight());
        return true;
    }
}
