/*
 * Runnable that starts one batch of pending moves. For each MoveInfo it animates the view's
 * translation back to 0 on every axis whose from and to positions differ, using the owner's move
 * duration and a MoveAnimatorListener.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingMovesRunner implements Runnable {
    final StaggeredItemAnimator owner;
    final ArrayList<StaggeredItemAnimator.MoveInfo> moves;

    PendingMovesRunner(StaggeredItemAnimator owner, ArrayList<StaggeredItemAnimator.MoveInfo> moves) {
        this.owner = owner;
        this.moves = moves;
    }

    @Override
    public final void run() {
        Iterator<StaggeredItemAnimator.MoveInfo> iterator = this.moves.iterator();

        while(iterator.hasNext()) {
            StaggeredItemAnimator.MoveInfo moveInfo = iterator.next();
            RecyclerView.ViewHolder holder = moveInfo.holder;
            int fromX = moveInfo.fromX;
            int fromY = moveInfo.fromY;
            int toX = moveInfo.toX;
            int toY = moveInfo.toY;
            View view = holder.itemView;
            // toX and toY are reused as deltas; e.g. from (100, 50) to (40, 50) gives deltaX -60
            // and deltaY 0, so only translationX is animated and only it is reset on cancel.
            toX -= fromX;
            toY -= fromY;
            if (toX != 0) {
                view.animate().translationX(0.0F);
            }

            if (toY != 0) {
                view.animate().translationY(0.0F);
            }

            // animate() returns the same animator on each call, so the translations queued above
            // run under this duration and listener when start is called.
            ViewPropertyAnimator animation = view.animate();
            owner.moveAnimations.add(holder);
            animation
                    .setDuration(owner.getMoveDuration())
                    .setListener(new MoveAnimatorListener(owner, holder, toX, view, toY, animation))
                    .start();
        }

        this.moves.clear();
        this.owner.pendingMoves.remove(this.moves);
    }
}
