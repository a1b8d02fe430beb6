/*
 * Collects the removals, additions, moves and changes that RecyclerView asks for into four pending
 * lists. runPendingAnimations starts the removals at once, copies each other list into a batch,
 * and delays the batches so that moves and changes start after the removals and additions start
 * after both. Batches waiting to run and holders being animated are kept in their own lists, so
 * endAnimation and endAnimations can finish an item at any stage: they reset its translation or
 * alpha and send its finish callback. isRunning checks all eleven lists, and
 * dispatchFinishedWhenDone reports the end only once all of them are empty.
 */
package com.jd.lib.hotstaggered.model.animation;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the staggered feed: removed cards fade out, then moved cards slide to their new
 * place and changed cards cross-fade, then added cards fade in. The runners and listeners beside
 * this class do the batches and the bookkeeping.
 */
public class StaggeredItemAnimator extends SimpleItemAnimator {

    /**
     * Filled by the animate* calls between two runPendingAnimations calls, which empties them;
     * endAnimation and endAnimations can also take items out of them before they start.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovalList = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditionList = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoveList = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChangeList = new ArrayList<>();

    /** Batches posted to run later. */
    final ArrayList<ArrayList<RecyclerView.ViewHolder>> pendingAdditions = new ArrayList<>();
    /**
     * Each inner list is one batch copied from a pending list. endAnimation removes a batch once
     * it has emptied it, and endAnimations clears them all.
     */
    final ArrayList<ArrayList<MoveInfo>> pendingMoves = new ArrayList<>();
    final ArrayList<ArrayList<ChangeInfo>> pendingChanges = new ArrayList<>();

    /** Holders being animated now. */
    final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    /**
     * isRunning stays true while any of these holds a holder, and endAnimations cancels their view
     * animations.
     */
    final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * fromX and fromY include any translation the view had when the move was asked for, so they
     * give where the view was shown, not only where it was laid out.
     */
    static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Not final: endPendingChanges sets each side to null once it has finished it, and removes the
     * entry when both sides are null.
     */
    static final class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Finishing the holder first keeps one holder from sitting in two lists or running two
        // animations at once.
        endAnimation(holder);
        pendingRemovalList.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // PendingAdditionsRunner fades it in to 1.
        holder.itemView.setAlpha(0f);
        pendingAdditionList.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Read before endAnimation, which sets the translation of a pending move back to 0.
        // Example: old layout y 200 with translationY -30 gives fromY 170.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to animate, so the move is reported finished now, and false tells RecyclerView
        // that this call needs no runPendingAnimations.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is laid out at its new place; it starts from the old one and PendingMovesRunner
        // brings the translation back to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoveList.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides only changes place, so it is animated as a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // A cross-fade only: PendingChangesRunner does not move the views, so no offset is set.
        endAnimation(oldHolder);
        // newHolder may be null; then only the old view takes part in the cross-fade.
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setAlpha(0f);
        }
        pendingChangeList.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // These flags are taken before the lists are cleared, because the delays below still need
        // them afterwards.
        boolean removals = !pendingRemovalList.isEmpty();
        boolean moves = !pendingMoveList.isEmpty();
        boolean changes = !pendingChangeList.isEmpty();
        boolean additions = !pendingAdditionList.isEmpty();
        for (RecyclerView.ViewHolder holder : pendingRemovalList) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            animation.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new RemoveAnimatorListener(this, holder, animation, view)).start();
        }
        pendingRemovalList.clear();
        // Example: removals at 120 ms, moves at 250 ms and changes at 300 ms start moves and
        // changes at 120 ms and additions at 120 + max(250, 300) = 420 ms.
        long removeDuration = removals ? getRemoveDuration() : 0;
        if (moves) {
            // A copy, so the pending list can be cleared for the next frame while the batch stays
            // in pendingMoves, where endAnimation can still reach it before it runs.
            ArrayList<MoveInfo> batch = new ArrayList<>(pendingMoveList);
            pendingMoves.add(batch);
            pendingMoveList.clear();
            // The first holder's view serves only to post the runner.
            run(batch.get(0).holder.itemView, new PendingMovesRunner(this, batch), removeDuration);
        }
        if (changes) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(pendingChangeList);
            pendingChanges.add(batch);
            pendingChangeList.clear();
            run(batch.get(0).oldHolder.itemView, new PendingChangesRunner(this, batch), removeDuration);
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>(pendingAdditionList);
            pendingAdditions.add(batch);
            pendingAdditionList.clear();
            long later = Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            run(batch.get(0).itemView, new PendingAdditionsRunner(this, batch), removeDuration + later);
        }
    }

    /**
     * A zero delay runs the runner now, on the caller's thread; a positive one posts it to the
     * view for an animation frame after the delay.
     */
    private static void run(View view, Runnable runner, long delay) {
        if (delay > 0) {
            ViewCompat.postOnAnimationDelayed(view, runner, delay);
        } else {
            runner.run();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // A running animation ends through its listener.
        view.animate().cancel();
        // The frame's own pending lists are handled first, then the batches already posted.
        endPendingMoves(pendingMoveList, item);
        endPendingChanges(pendingChangeList, item);
        // A removal that never started: its view is made fully visible again and reported removed.
        if (pendingRemovalList.remove(item)) {
            view.setAlpha(1f);
            dispatchRemoveFinished(item);
        }
        endPendingAdditions(pendingAdditionList, item);
        // Walks backwards so that removing an emptied batch does not shift the batches still to be
        // visited.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            endPendingMoves(pendingMoves.get(i), item);
            if (pendingMoves.get(i).isEmpty()) {
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endPendingChanges(pendingChanges.get(i), item);
            if (pendingChanges.get(i).isEmpty()) {
                pendingChanges.remove(i);
            }
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            endPendingAdditions(pendingAdditions.get(i), item);
            if (pendingAdditions.get(i).isEmpty()) {
                pendingAdditions.remove(i);
            }
        }
        // This call may have finished the last item, so the end of all animations is checked here.
        dispatchFinishedWhenDone();
    }

    /** Ends the not yet started moves of the item (all of them when item is null). */
    private void endPendingMoves(List<MoveInfo> moves, RecyclerView.ViewHolder item) {
        // Walks backwards because matching entries are removed while looping.
        for (int i = moves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = moves.get(i).holder;
            if (item == null || holder == item) {
                holder.itemView.setTranslationX(0f);
                holder.itemView.setTranslationY(0f);
                dispatchMoveFinished(holder);
                moves.remove(i);
            }
        }
    }

    /**
     * Alpha goes back to 1 because animateAdd set it to 0.
     */
    private void endPendingAdditions(List<RecyclerView.ViewHolder> additions, RecyclerView.ViewHolder item) {
        for (int i = additions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = additions.get(i);
            if (item == null || holder == item) {
                holder.itemView.setAlpha(1f);
                dispatchAddFinished(holder);
                additions.remove(i);
            }
        }
    }

    /**
     * The old and new sides are finished on their own. The old side is reported with true and the
     * new one with false, matching dispatchChangeFinished's old-item flag.
     */
    private void endPendingChanges(List<ChangeInfo> changes, RecyclerView.ViewHolder item) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo change = changes.get(i);
            if (change.oldHolder != null && (item == null || change.oldHolder == item)) {
                change.oldHolder.itemView.setAlpha(1f);
                dispatchChangeFinished(change.oldHolder, true);
                change.oldHolder = null;
            }
            if (change.newHolder != null && (item == null || change.newHolder == item)) {
                change.newHolder.itemView.setAlpha(1f);
                dispatchChangeFinished(change.newHolder, false);
                change.newHolder = null;
            }
            if (change.oldHolder == null && change.newHolder == null) {
                changes.remove(i);
            }
        }
    }

    @Override
    public boolean isRunning() {
        // True while any of the eleven lists, pending, batched or animating, still holds an entry.
        return !pendingAdditionList.isEmpty() || !pendingChangeList.isEmpty() || !pendingMoveList.isEmpty()
                || !pendingRemovalList.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !pendingMoves.isEmpty()
                || !pendingAdditions.isEmpty() || !pendingChanges.isEmpty();
    }

    /** Tells the RecyclerView once nothing is pending or running any more. */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // The frame's pending lists are emptied first, each with its finish callback, even when
        // nothing else is left to do.
        endPendingMoves(pendingMoveList, null);
        for (RecyclerView.ViewHolder holder : pendingRemovalList) {
            dispatchRemoveFinished(holder);
        }
        pendingRemovalList.clear();
        endPendingAdditions(pendingAdditionList, null);
        endPendingChanges(pendingChangeList, null);
        // Past this point only posted batches and running animations can be left.
        if (!isRunning()) {
            return;
        }
        for (ArrayList<MoveInfo> batch : pendingMoves) {
            endPendingMoves(batch, null);
        }
        pendingMoves.clear();
        for (ArrayList<RecyclerView.ViewHolder> batch : pendingAdditions) {
            endPendingAdditions(batch, null);
        }
        pendingAdditions.clear();
        for (ArrayList<ChangeInfo> batch : pendingChanges) {
            endPendingChanges(batch, null);
        }
        pendingChanges.clear();
        // Cancelling the view animations lets their listeners do the bookkeeping for these
        // holders.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            holders.get(i).itemView.animate().cancel();
        }
    }
}
