package com.mbridge.msdk.dycreator.binding.strategy;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;

// Stand-in for the bundled ad SDK's ImageStrategy (missing from the first commit): a binding strategy type.
public class ImageStrategy<T> extends BaseStrategy<T> {
}
