package com.applovin.impl;

import scheduling.DefaultScheduler;
import transport.EventInternal;
import transport.TransportContext;
import transport.TransportScheduleCallback;

/**
 * Stand-in for a merged Runnable of the AppLovin SDK build (not served). Only the call the project
 * makes is here: type 6 runs DefaultScheduler.scheduleEvent with the four values.
 */
public final class O_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    private final int type;

    public O_2(Object a, Object b, Object c, Object d, int type) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 6:
                DefaultScheduler.scheduleEvent((DefaultScheduler) a, (TransportContext) b,
                        (TransportScheduleCallback) c, (EventInternal) d);
                return;
            default:
                throw new IllegalStateException("O_2 type " + type);
        }
    }
}
