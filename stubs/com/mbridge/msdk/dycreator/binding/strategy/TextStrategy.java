package com.mbridge.msdk.dycreator.binding.strategy;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;

// Stand-in for the bundled ad SDK's TextStrategy (missing from the first commit): a binding strategy type.
public class TextStrategy<T> extends BaseStrategy<T> {
}
