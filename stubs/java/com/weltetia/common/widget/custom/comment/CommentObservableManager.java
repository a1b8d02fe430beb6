// Stand-in for the host SDK's comment-count observers (absent here): a published or deleted
// comment is announced to every registered listener.
package com.weltetia.common.widget.custom.comment;

import java.util.ArrayList;
import java.util.List;

public class CommentObservableManager {

    private static final CommentObservableManager MANAGER = new CommentObservableManager();
    private final List<CommentListener> listeners = new ArrayList<>();

    public static CommentObservableManager getManager() {
        return MANAGER;
    }

    public void registerCommentObserver(CommentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deregisterCommentObserver(CommentListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the comment was added (increase) or removed. */
    public void changeCommentNum(boolean increase, CommentEntity entity) {
        for (CommentListener listener : new ArrayList<>(listeners)) {
            listener.changeCommentNum(increase, entity);
        }
    }

    public abstract static class CommentListener {
        public abstract void changeCommentNum(boolean increase, CommentEntity entity);

        public abstract void SyncCommentNum(int commentNum, String soleTag);
    }
}
