package com.mbridge.msdk.dycreator.binding.strategy;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;

// Stand-in for the bundled ad SDK's ButtonStrategy (missing from the first commit): a binding strategy type.
public class ButtonStrategy<T> extends BaseStrategy<T> {
}
