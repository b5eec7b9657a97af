package com.mbridge.msdk.foundation.same.task;

import java.util.concurrent.atomic.AtomicLong;

// Stand-in for the bundled ad SDK's Task (missing from the first commit): a cancellable unit of work with an
// id that reports its state (RUNNING, then FINISHED or CANCELLED) to one listener. Subclasses
// do their work in runTask().
public class Task implements Runnable {
    public enum TaskState { READY, RUNNING, FINISHED, CANCELLED }

    public interface TaskStateListener {
        void onStateChanged(TaskState state);
    }

    private static final AtomicLong NEXT_ID = new AtomicLong();
    private final long id = NEXT_ID.incrementAndGet();
    private volatile TaskState state = TaskState.READY;
    private TaskStateListener onStateChangeListener;

    public Long getId() {
        return id;
    }

    public void setOnStateChangeListener(TaskStateListener listener) {
        this.onStateChangeListener = listener;
    }

    public void cancel() {
        if (state != TaskState.FINISHED) {
            setState(TaskState.CANCELLED);
        }
    }

    @Override
    public final void run() {
        if (state == TaskState.CANCELLED) {
            return;
        }
        setState(TaskState.RUNNING);
        try {
            runTask();
        } finally {
            if (state != TaskState.CANCELLED) {
                setState(TaskState.FINISHED);
            }
        }
    }

    protected void runTask() {
    }

    private void setState(TaskState state) {
        this.state = state;
        TaskStateListener listener = onStateChangeListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
