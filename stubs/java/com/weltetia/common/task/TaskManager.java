// Stand-in for the host SDK's task runner: the Productor on a background thread, then the Consumer on the main thread.
package com.weltetia.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void executeTask(final Productor<T> productor, final Consumer<T> consumer) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = productor.run();
                if (consumer != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            consumer.run(result);
                        }
                    });
                }
            }
        });
    }
}
