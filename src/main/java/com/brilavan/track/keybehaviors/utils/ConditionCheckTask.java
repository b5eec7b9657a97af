/*
 * Schedules a condition check: each time the timer fires, it asks its ConditionUtils to check
 * conditions for the stored key, passing a fixed decoded string and null.
 */
package com.brilavan.track.keybehaviors.utils;

import decoder.StringDecoder;

import java.util.TimerTask;

final class ConditionCheckTask extends TimerTask {

    final ConditionUtils conditionUtils;
    final String key;

    ConditionCheckTask(String k, ConditionUtils conditionUtils) {
        this.conditionUtils = conditionUtils;
        this.key = k;
    }

    @Override
    final public void run() {
        conditionUtils.checkConditions(key, StringDecoder.decode(102, new byte[]{}), null);
    }
}
