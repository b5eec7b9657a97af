package com.ironsource.mediationsdk.adunit.adapter.internal;

/**
 * Stand-in for the adapter interface of the ironSource SDK (not served); callers only pass it on.
 */
public interface AdapterBaseInterface {
}
