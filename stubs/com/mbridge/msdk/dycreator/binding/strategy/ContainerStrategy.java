package com.mbridge.msdk.dycreator.binding.strategy;

import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;

// Stand-in for the bundled ad SDK's ContainerStrategy (missing from the first commit): a binding strategy type.
public class ContainerStrategy<T> extends BaseStrategy<T> {
}
