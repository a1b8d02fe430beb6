/*
 * Runnable that starts one batch of pending change animations as cross-fades. The old holder's
 * view fades to alpha 0 and the new holder's view to alpha 1, both over the owner's change
 * duration, so the two run side by side. Each started animation is tracked in changeAnimations and
 * finished by OldChangeAnimatorListener or NewChangeAnimatorListener.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingChangesRunner implements Runnable {
    final StaggeredItemAnimator owner;
    final ArrayList<StaggeredItemAnimator.ChangeInfo> changes;

    PendingChangesRunner(StaggeredItemAnimator owner, ArrayList<StaggeredItemAnimator.ChangeInfo> changes) {
        this.owner = owner;
        this.changes = changes;
    }

    @Override
    public final void run() {
        Iterator<StaggeredItemAnimator.ChangeInfo> iterator = this.changes.iterator();

        while(iterator.hasNext()) {
            StaggeredItemAnimator.ChangeInfo changeInfo = iterator.next();
            RecyclerView.ViewHolder holder = changeInfo.oldHolder;
            View oldHolderView;
            // Either holder of a ChangeInfo may be null, and a null side gets no animation; a
            // change with only a new holder just fades that view in.
            if (holder == null) {
                oldHolderView = null;
            } else {
                oldHolderView = holder.itemView;
            }

            holder = changeInfo.newHolder;
            View newHolderView;
            if (holder != null) {
                newHolderView = holder.itemView;
            } else {
                newHolderView = null;
            }

            if (oldHolderView != null) {
                // Duration is set before the alpha target here and after it below; both happen
                // before start, so the order does not change the result.
                ViewPropertyAnimator animation = oldHolderView.animate().setDuration(owner.getChangeDuration());
                owner.changeAnimations.add(changeInfo.oldHolder);
                animation.alpha(0.0F)
                        .setListener(new OldChangeAnimatorListener(owner, changeInfo, animation, oldHolderView))
                        .start();
            }

            if (newHolderView != null) {
                ViewPropertyAnimator animation = newHolderView.animate();
                owner.changeAnimations.add(changeInfo.newHolder);
                animation.setDuration(owner.getChangeDuration())
                        .alpha(1.0F)
                        .setListener(new NewChangeAnimatorListener(owner, changeInfo, animation, newHolderView))
                        .start();
            }
        }

        // Cleared and removed only after the loop, since the iterator walks this same list.
        this.changes.clear();
        this.owner.pendingChanges.remove(this.changes);
    }
}
