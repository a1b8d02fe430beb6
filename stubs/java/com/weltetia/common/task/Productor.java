// Stand-in for the host SDK's background-task producer (work run off the main thread).
package com.weltetia.common.task;

public interface Productor<T> {
    T run();
}
