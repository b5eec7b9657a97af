/*
 * Submits two tasks to TaskManager2 that block on a latch, then checks that cancelAll reports
 * CANCELLED to both tasks' listeners. The latch is opened in finally so the blocked runTask calls
 * can return.
 */
package com.mbridge.msdk.foundation.same.task;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskManager2Test {
    @Test
    public void cancelAllCancelsEveryTrackedTask() {
        final CountDownLatch release = new CountDownLatch(1);
        final List<Task.TaskState> cancelled = new CopyOnWriteArrayList<>();
        TaskManager2 manager = new TaskManager2(RuntimeEnvironment.getApplication());
        try {
            for (int i = 0; i < 2; i++) {
                manager.submitWithListener(new Task() {
                    @Override
                    protected void runTask() {
                        try {
                            release.await();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }, state -> {
                    // Only CANCELLED is recorded, so any other states reported as the tasks start
                    // do not affect the count.
                    if (state == Task.TaskState.CANCELLED) cancelled.add(state);
                });
            }
            manager.cancelAll();
            // The count is checked with no waiting, so both listeners must have been called before
            // cancelAll returns.
            assertEquals(2, cancelled.size());
        } finally {
            release.countDown();
        }
    }
}
