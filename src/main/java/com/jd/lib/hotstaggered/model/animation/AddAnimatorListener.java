/*
 * Follows one added item's fade-in started by PendingAdditionsRunner and reports its start and
 * finish to the owning StaggeredItemAnimator. On end the holder leaves addAnimations before
 * dispatchFinishedWhenDone is called, so that call runs with this holder already out of the set.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class AddAnimatorListener extends AnimatorListenerAdapter {
   final StaggeredItemAnimator owner;
   final RecyclerView.ViewHolder holder;
   final View view;
   final ViewPropertyAnimator propertyAnimator;

   AddAnimatorListener(StaggeredItemAnimator owner, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator propertyAnimator) {
      super();
      this.owner = owner;
      this.holder = holder;
      this.view = view;
      this.propertyAnimator = propertyAnimator;
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      this.owner.dispatchAddStarting(this.holder);
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      // A cancelled fade-in still leaves the view fully opaque instead of stuck at a partial
      // alpha.
      this.view.setAlpha(1.0F);
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // View.animate() returns the same animator for a view each time, so the listener is cleared
      // to keep it from firing on that view's later animations.
      this.propertyAnimator.setListener(null);
      this.owner.dispatchAddFinished(this.holder);
      this.owner.addAnimations.remove(this.holder);
      this.owner.dispatchFinishedWhenDone();
   }
}
