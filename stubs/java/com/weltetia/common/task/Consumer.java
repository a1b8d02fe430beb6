// Stand-in for the host SDK's task-result consumer (called on the main thread).
package com.weltetia.common.task;

public interface Consumer<T> {
    void run(T result);
}
