// Stand-in for the host SDK's skin status registry: the last known status (0 = skin on, 1 = no skin;
// no skin here) and the pages that follow it.
package com.weltetia.common.widget.custom;

import java.util.ArrayList;
import java.util.List;

public class CustomSkinObservableManager {

    private static final CustomSkinObservableManager INSTANCE = new CustomSkinObservableManager();

    private final List<SkinListener> observers = new ArrayList<>();
    private int cachedStatus = 1;

    public interface SkinListener {
        void skinStatus(int status);
    }

    public static CustomSkinObservableManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getCachedStatus() {
        return cachedStatus;
    }

    public synchronized void registerObserver(SkinListener listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public synchronized void unregisterObserver(SkinListener listener) {
        observers.remove(listener);
    }
}
