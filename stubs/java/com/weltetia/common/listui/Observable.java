// Stand-in for the host SDK's list event channel (absent here): delivers named events ("refresh",
// "loadMore", "error") with their data to the observers subscribed to them, on the main thread.
package com.weltetia.common.listui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Observable {

    public interface Observer {
        void onEvent(Object data);
    }

    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Observable subscribe(String event, Observer observer) {
        synchronized (observers) {
            List<Observer> list = observers.get(event);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(event, list);
            }
            list.add(observer);
        }
        return this;
    }

    public void postMainThread(final String event, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Observer> list;
                synchronized (observers) {
                    list = observers.containsKey(event) ? new ArrayList<>(observers.get(event)) : new ArrayList<Observer>();
                }
                for (Observer observer : list) {
                    observer.onEvent(data);
                }
            }
        });
    }
}
