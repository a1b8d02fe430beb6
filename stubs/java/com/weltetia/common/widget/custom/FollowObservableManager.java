// Stand-in for the host SDK's follow-state registry (absent here): follow listeners keyed by the
// followed author's id (held weakly, the buttons keep them); a finished follow request tells every
// listener of that id the new state.
package com.weltetia.common.widget.custom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowObservableManager {

    private static final List<WeakReference<FollowListener>> LISTENERS = new ArrayList<>();

    static synchronized void register(FollowListener listener) {
        LISTENERS.add(new WeakReference<>(listener));
    }

    static synchronized void unregister(FollowListener listener) {
        for (Iterator<WeakReference<FollowListener>> it = LISTENERS.iterator(); it.hasNext(); ) {
            FollowListener l = it.next().get();
            if (l == null || l == listener) {
                it.remove();
            }
        }
    }

    /** Tells the listeners of the author id its new follow state. */
    static void notifyState(String uuid, int hasfollowed) {
        List<FollowListener> targets = new ArrayList<>();
        synchronized (FollowObservableManager.class) {
            for (WeakReference<FollowListener> ref : LISTENERS) {
                FollowListener l = ref.get();
                if (l != null && uuid != null && uuid.equals(l.uuid)) {
                    targets.add(l);
                }
            }
        }
        for (FollowListener l : targets) {
            l.updateFollowState(hasfollowed);
        }
    }

    public static abstract class FollowListener {
        final String uuid;

        public FollowListener(String uuid) {
            this.uuid = uuid;
        }

        public abstract void updateFollowState(int hasfollowed);
    }
}
