package com.brilavan.core.common.task;

/** A unit of background work run by TaskManager. */
public abstract class Worker implements Runnable {

    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
