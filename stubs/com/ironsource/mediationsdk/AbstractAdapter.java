package com.ironsource.mediationsdk;

/**
 * Stand-in for the adapter base class of the ironSource SDK (not served); callers only pass it on.
 */
public class AbstractAdapter {
}
