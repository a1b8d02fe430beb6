/*
 * Follows one item's move animation started by PendingMovesRunner, which passes the horizontal and
 * vertical deltas (to minus from). It reports start and finish to the owning StaggeredItemAnimator
 * and, on end, removes the holder from moveAnimations before calling dispatchFinishedWhenDone.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class MoveAnimatorListener extends AnimatorListenerAdapter {
    final StaggeredItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final int deltaX;
    final View view;
    final int deltaY;
    final ViewPropertyAnimator propertyAnimator;

    MoveAnimatorListener(StaggeredItemAnimator owner, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator propertyAnimator) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.propertyAnimator = propertyAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchMoveStarting(this.holder);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // On cancel only the axes that actually moved are reset; e.g. deltaX 0 and deltaY -60
        // resets translationY alone and leaves translationX as it is.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0F);
        }

        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0F);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cleared because a view reuses one ViewPropertyAnimator, so later animations would
        // otherwise report through this listener.
        this.propertyAnimator.setListener(null);
        this.owner.dispatchMoveFinished(this.holder);
        this.owner.moveAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
