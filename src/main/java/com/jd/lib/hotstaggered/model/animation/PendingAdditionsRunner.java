/*
 * Runnable that starts one batch of pending add animations: each holder's view fades to full alpha
 * over the owner's add duration, tracked by an AddAnimatorListener. Holders go into addAnimations
 * before start, so the listener's removal on end finds them.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingAdditionsRunner implements Runnable {
    final StaggeredItemAnimator owner;
    final ArrayList<RecyclerView.ViewHolder> additions;

    PendingAdditionsRunner(StaggeredItemAnimator owner, ArrayList<RecyclerView.ViewHolder> additions) {
        this.owner = owner;
        this.additions = additions;
    }

    @Override
    public final void run() {
        Iterator<RecyclerView.ViewHolder> iterator = this.additions.iterator();

        while(iterator.hasNext()) {
            RecyclerView.ViewHolder viewHolder = iterator.next();
            View view = viewHolder.itemView;
            ViewPropertyAnimator animation = view.animate();
            owner.addAnimations.add(viewHolder);
            animation
                    .alpha(1.0F)
                    .setDuration(owner.getAddDuration())
                    .setListener(new AddAnimatorListener(owner, viewHolder, view, animation))
                    .start();
        }

        // The batch is emptied and dropped from pendingAdditions only after every animation in it
        // has been started, since the iterator walks this same list.
        this.additions.clear();
        this.owner.pendingAdditions.remove(this.additions);
    }
}
