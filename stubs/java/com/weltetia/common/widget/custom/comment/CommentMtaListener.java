// Stand-in for the host SDK's comment analytics hooks (absent here): a page registers a listener
// per comment soleTag; the comment views call it on their actions.
package com.weltetia.common.widget.custom.comment;

import java.util.HashMap;
import java.util.Map;

public class CommentMtaListener {

    private static final CommentMtaListener INSTANCE = new CommentMtaListener();
    private final Map<String, MtaListener> listeners = new HashMap<>();

    public static CommentMtaListener getInstance() {
        return INSTANCE;
    }

    public void register(String soleTag, MtaListener listener) {
        listeners.put(soleTag, listener);
    }

    public void unregister(String soleTag) {
        listeners.remove(soleTag);
    }

    MtaListener get(String soleTag) {
        return listeners.get(soleTag);
    }

    public abstract static class MtaListener {
        public abstract void send();

        public abstract void reply();

        public abstract void zan(String id);

        public abstract void expand();

        public abstract void delete(String id);

        public abstract void author(String id);
    }
}
