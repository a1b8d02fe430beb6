package com.jd.lib.hotstaggered.model.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one batch of queued changes. The old holder fades out to alpha 0 and the new holder fades
 * in to alpha 1.
 */
final class PendingChangesRunner implements Runnable {
    final StaggeredItemAnimator owner;
    final ArrayList changes;

    PendingChangesRunner(StaggeredItemAnimator owner, ArrayList<StaggeredItemAnimator.ChangeInfo> changes) {
        this.owner = owner;
        this.changes = changes;
    }

    @Override
    public final void run() {
        Iterator iterator = this.changes.iterator();

        while(iterator.hasNext()) {
            StaggeredItemAnimator.ChangeInfo changeInfo = (StaggeredItemAnimator.ChangeInfo)iterator.next();
            StaggeredItemAnimator animator = this.owner;
            RecyclerView.ViewHolder holder = changeInfo.oldHolder;
            View holderView;
            // Either holder of a change may be null. A null side gets no animation and is never
            // added to changeAnimations.
            if (holder == null) {
                holderView = null;
            } else {
                holderView = holder.itemView;
            }

            holder = changeInfo.newHolder;
            View newholderView;
            if (holder != null) {
                newholderView = holder.itemView;
            } else {
                newholderView = null;
            }

            if (holderView != null) {
                ViewPropertyAnimator animation = holderView.animate().setDuration(animator.getChangeDuration());
                // Both holders are added to changeAnimations before their animations start, and
                // each listener removes its own holder. Only after both are removed does the owner
                // see no change still running.
                animator.changeAnimations.add(changeInfo.oldHolder);
                animation.alpha(0.0F)
                        .setListener(new OldChangeAnimatorListener(animator, changeInfo, animation, holderView))
                        .start();
            }

            if (newholderView != null) {
                ViewPropertyAnimator animation = newholderView.animate();
                animator.changeAnimations.add(changeInfo.newHolder);
                animation.setDuration(animator.getChangeDuration())
                        .alpha(1.0F)
                        .setListener(new NewChangeAnimatorListener(animator, changeInfo, animation, newholderView))
                        .start();
            }
        }

        // The batch is emptied here, so running it again would animate nothing.
        this.changes.clear();
        this.owner.pendingChanges.remove(this.changes);
    }
}
