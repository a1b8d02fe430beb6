/*
 * Follows the fade-out of the old view in a change pair started by PendingChangesRunner and
 * reports to the owner with the old-item flag true. On end oldHolder leaves changeAnimations
 * before dispatchFinishedWhenDone runs.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class OldChangeAnimatorListener extends AnimatorListenerAdapter {
   final StaggeredItemAnimator owner;
   final StaggeredItemAnimator.ChangeInfo change;
   final ViewPropertyAnimator  propertyAnimator;
   final View  view;

   OldChangeAnimatorListener(StaggeredItemAnimator  owner, StaggeredItemAnimator.ChangeInfo change, ViewPropertyAnimator   propertyAnimator, View   view) {
      super();
      this.owner = owner;
      this.change = change;
      this.propertyAnimator = propertyAnimator;
      this.view = view;
   }

   @Override
   public final void onAnimationStart(Animator   animator) {
      this.owner.dispatchChangeStarting(this.change.oldHolder, true);
   }

   @Override
   public final void onAnimationEnd(Animator   animator) {
      this.propertyAnimator.setListener(null);
      // The faded-out view is set back to alpha 1 so it does not stay invisible if RecyclerView
      // shows it again.
      this.view.setAlpha(1.0F);
      this.owner.dispatchChangeFinished(this.change.oldHolder, true);
      this.owner.changeAnimations.remove(this.change.oldHolder);
      this.owner.dispatchFinishedWhenDone();
   }
}
