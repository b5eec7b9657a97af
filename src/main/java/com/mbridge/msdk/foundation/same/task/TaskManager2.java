package com.mbridge.msdk.foundation.same.task;

import strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.mbridge.msdk.foundation.tools.ConfigReader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manages {@link Task}s on a {@link ThreadPoolExecutor}.
 */
public class TaskManager2 {

    WeakReference<Context> contextRef;
    ThreadPoolExecutor executor;
    ConcurrentHashMap<Long, Task> tasks;

    /**
     * Initiate a task manager held by a Context(the context should be the one that be responsible for the tasks in this phase).
     *
     * @param context   the context owning the tasks
     * @param threadNum the number of the threads, 0 to use a small default pool
     */
    @SuppressLint("UseSparseArrays")
    public TaskManager2(Context context, int threadNum) {
        if(ConfigReader.getInstance().getBoolean(ConfigKeys.StringDecoder.decode(82, new byte[]{}), true)){
            executor = SharedThreadPool.getPool();
        } else if (threadNum == 0) {
            executor = new ThreadPoolExecutor(1, 5, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        } else {
            executor = new ThreadPoolExecutor(threadNum, threadNum * 2 + 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        }
        tasks = new ConcurrentHashMap<Long, Task>();
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Submit a task to the manager
     *
     * @param task task to submit
     */
    public void submit(Task task) {
        track(task, null);
        executor.execute(task);
    }

    /**
     * Submit a task to the manager with an observer to observe the tasks lifecycle changes.
     *
     * @param task task to submit
     * @param stateListener known as the observer
     */
    public void submitWithListener(Task task, final Task.TaskStateListener stateListener) {
        track(task, stateListener);
        executor.execute(task);
    }

    /**
     * Set watch for the tasks.
     *
     * @param task          task to watch
     * @param stateListener optional observer of the task's state changes
     */
    private synchronized void track(final Task task, final Task.TaskStateListener stateListener) {
        tasks.put(task.getId(), task);
        task.setOnStateChangeListener(new Task.TaskStateListener() {
            @Override
            public void onStateChanged(Task.TaskState state) {
                if (state == Task.TaskState.CANCELLED) {
                    tasks.remove(task.getId());
                } else if (state == Task.TaskState.FINISHED) {
                    tasks.remove(task.getId());
                } else if (state == Task.TaskState.RUNNING) {
                    if (contextRef.get() == null) {
                        cancelAll();
                    }
                }

                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }
        });
    }


    public synchronized void cancelAll() {
        try {
            Set<Map.Entry<Long, Task>> etr = tasks.entrySet();
            for (Map.Entry<Long, Task> e : etr) {
                e.getValue().cancel();
            }
            tasks.clear();
        } catch (Exception e) {

        }
    }


    @SuppressLint("UseSparseArrays")
    public TaskManager2(Context context) {

        if (ConfigReader.getInstance().getBoolean(ConfigKeys.StringDecoder.decode(81, new byte[]{}), true)) {
            executor = SharedThreadPool.getPool();
        } else if (ConfigReader.getInstance().getBoolean(StringDecoder.decode(148, new byte[]{}), true)) {
            // 公共线程池开关关闭时，再走默认逻辑
            int cpuNum = Runtime.getRuntime().availableProcessors();
            int maxSize = 2 * cpuNum + 1;
            executor = new ThreadPoolExecutor(maxSize, maxSize, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        } else {
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        }

        tasks = new ConcurrentHashMap<Long, Task>();
        contextRef = new WeakReference<Context>(context);
    }

}
