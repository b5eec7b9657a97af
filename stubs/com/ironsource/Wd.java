package com.ironsource;

/**
 * Stand-in for an internal type of the ironSource SDK (not served); callers only pass it on.
 */
public class Wd {
}
