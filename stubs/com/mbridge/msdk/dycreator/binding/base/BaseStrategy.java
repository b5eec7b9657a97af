package com.mbridge.msdk.dycreator.binding.base;

// Stand-in for the bundled ad SDK's dynamic-view binding strategy base (missing from the first commit):
// the common type StrategyFactory hands out.
public abstract class BaseStrategy<T> {
}
