/*
 * Turns a type-name string into a new binding strategy by comparing it against a set of decoded
 * keys. The factory itself is a lazily created singleton built with double-checked locking.
 */
package com.mbridge.msdk.dycreator.binding;

import android.text.TextUtils;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ButtonStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ContainerStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.FrameStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ImageStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ListStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.TextStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ViewStrategy;

import configkeys.ConfigKeyDecoder;
import strings.StringDecoder;

public final class StrategyFactory {
    /**
     * Marked volatile so a thread that sees a non-null instance outside the lock also sees it
     * fully constructed.
     */
    private static volatile StrategyFactory instance;

    private StrategyFactory() {
    }

    public static StrategyFactory getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (StrategyFactory.class) {
                if (instance == null) {
                    instance = new StrategyFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new strategy on each call, or null for null, empty or unmatched input. The cast to
     * T is unchecked, so a wrong expected type only fails where the caller uses the result. The
     * checks after the first chain are separate if statements, so a later match replaces an
     * earlier assignment.
     */
    public <T extends BaseStrategy> T createStrategy(String str) {
        boolean empty = TextUtils.isEmpty(str);
        BaseStrategy baseStrategy = null;
        if (!empty) {
            if (str.equals(ConfigKeyDecoder.decode(22, new byte[]{}))) {
                baseStrategy = new TextStrategy<>();
            } else if (str.equals(ConfigKeyDecoder.decode(105, new byte[]{}))) {
                baseStrategy = new ImageStrategy<>();
            } else if (!str.equals(ConfigKeyDecoder.decode(95, new byte[]{}))
                    && str.equals(StringDecoder.decode(66, new byte[]{}))) {
                baseStrategy = new ViewStrategy<>();
            }
            if (str.equals(ConfigKeyDecoder.decode(27, new byte[]{}))) {
                baseStrategy = new ButtonStrategy<>();
            }
            if (str.equals(StringDecoder.decode(161, new byte[]{}))) {
                baseStrategy = new ListStrategy<>();
            }
            if (str.equals(StringDecoder.decode(245, new byte[]{}))) {
                baseStrategy = new ContainerStrategy<>();
            }
            if (str.equals(ConfigKeyDecoder.decode(193, new byte[]{}))) {
                baseStrategy = new FrameStrategy<>();
            }
        }
        return (T) baseStrategy;
    }
}
