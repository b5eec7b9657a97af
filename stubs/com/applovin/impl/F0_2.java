package com.applovin.impl;

import scheduling.DefaultScheduler;
import sync.Synchronizer;
import transport.EventInternal;
import transport.TransportContext;

/**
 * Stand-in for a merged lambda of the AppLovin SDK build (not served): the critical section that
 * stores an event and schedules its upload through DefaultScheduler.saveAndSchedule.
 */
public final class F0_2 implements Synchronizer.CriticalSection<Object> {
    private final DefaultScheduler scheduler;
    private final TransportContext transportContext;
    private final EventInternal event;

    public F0_2(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object execute() {
        DefaultScheduler.saveAndSchedule(scheduler, transportContext, event);
        return null;
    }
}
