package com.jd.lib.wenda.model.list;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton that keeps listeners in registration order.
 */
public final class EventDispatcher {
    private List<Listener> listeners;
    
    private EventDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
    }
    
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final EventDispatcher instance = new EventDispatcher();
    }
    
    public static EventDispatcher getInstance() {
        return InstanceHolder.instance;
    }
    
    public final void addListener(Listener listener) {
        synchronized (listeners) {
            // Duplicates are detected with equals, so registering the same listener twice still
            // notifies it once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
    
    public final void removeListener(Listener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
    
    public final void notifyListeners() {
        if (listeners.size() > 0) {
            // Listeners run in the order they were added; null entries are skipped. The loop walks a
            // snapshot, so listeners added or removed meanwhile take effect from the next call.
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onEvent();
                }
            }
        }
    }
    
    public interface Listener {
        void onEvent();
    }
}
