/*
 * Follows the fade-in of the new view in a change pair started by PendingChangesRunner. It reports
 * to the owner with the old-item flag false, and on end removes newHolder from changeAnimations
 * before dispatchFinishedWhenDone runs.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class NewChangeAnimatorListener extends AnimatorListenerAdapter {
   final StaggeredItemAnimator owner;
   final StaggeredItemAnimator.ChangeInfo change;
   final ViewPropertyAnimator propertyAnimator;
   final View view;

   NewChangeAnimatorListener(StaggeredItemAnimator owner, StaggeredItemAnimator.ChangeInfo change, ViewPropertyAnimator propertyAnimator, View view) {
      super();
      this.owner = owner;
      this.change = change;
      this.propertyAnimator = propertyAnimator;
      this.view = view;
   }

   @Override
   public final void onAnimationStart(Animator  animator) {
      this.owner.dispatchChangeStarting(this.change.newHolder, false);
   }

   @Override
   public final void onAnimationEnd(Animator   animator) {
      this.propertyAnimator.setListener(null);
      // Alpha is forced to 1 on end so the new view is fully shown even if the fade did not reach
      // its target.
      this.view.setAlpha(1.0F);
      this.owner.dispatchChangeFinished(this.change.newHolder, false);
      this.owner.changeAnimations.remove(this.change.newHolder);
      this.owner.dispatchFinishedWhenDone();
   }
}
