package com.brilavan.pay.manager;

/**
 * Runs the order replenishment again (posted a while after a pay check while replenishing).
 */
final class DelayedRetryTask implements Runnable {
    final OrderManager owner;

    DelayedRetryTask(OrderManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startConsume(true, null);
    }

    /**
     * Told how many unshipped orders a replenishment handed on.
     */
    interface ReplenishCallback {
        void onReplenished(int count);
    }
}
