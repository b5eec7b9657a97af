package com.mbridge.msdk.dycreator.binding.strategy;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;

// Stand-in for the bundled ad SDK's FrameStrategy (missing from the first commit): a binding strategy type.
public class FrameStrategy<T> extends BaseStrategy<T> {
}
