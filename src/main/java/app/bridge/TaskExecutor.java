/*
 * Subclasses ThreadPoolExecutor without adding behavior; its only constructor passes all five pool
 * settings straight to the superclass.
 */
package app.bridge;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
