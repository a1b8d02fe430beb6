/*
 * Follows one item's remove animation and reports its start and finish to the owning
 * StaggeredItemAnimator. On end it detaches from the view's animator, restores alpha and removes
 * the holder from removeAnimations before dispatchFinishedWhenDone.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    final StaggeredItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimator propertyAnimator;
    final View view;

    RemoveAnimatorListener(StaggeredItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator propertyAnimator, View view) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.dispatchRemoveStarting(this.holder);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.propertyAnimator.setListener(null);
        // Alpha goes back to 1 so the view is not left transparent if RecyclerView shows it again.
        this.view.setAlpha(1.0F);
        this.owner.dispatchRemoveFinished(this.holder);
        this.owner.removeAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
