// Stand-in for the host SDK's registry of pages that follow the host's refresh-header colour.
package com.weltetia.common.widget.custom;

import java.util.ArrayList;
import java.util.List;

public class CustomRefreshStyleObservableManager {

    private static final CustomRefreshStyleObservableManager INSTANCE = new CustomRefreshStyleObservableManager();

    private final List<RefreshStyleListener> observers = new ArrayList<>();

    public interface RefreshStyleListener {
        void refreshStyleModel(String color);
    }

    public static CustomRefreshStyleObservableManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerObserver(RefreshStyleListener listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public synchronized void unregisterObserver(RefreshStyleListener listener) {
        observers.remove(listener);
    }
}
