/*
 * Holds a runnable and passes it to the pay manager's privilege-game setter only when this task
 * itself is run.
 */
package com.brilavan.pay.manager;

final class VivoPrivilegeRunnable implements Runnable {

    final Runnable runnable;

    VivoPrivilegeRunnable(Runnable paramRunnable) {
        this.runnable = paramRunnable;
    }

    @Override
    public final void run() {
        PayManagerImpl.getInstance().setvivoPrivilegeGame(runnable);
    }
}
