/*
 * Names each configuration kind and whether its load succeeded, as reported to CoreManager's
 * listeners.
 */
package com.brilavan.core.kinetic.api;

public class Constant {

    /** Which configuration finished loading. */
    public enum CFGTYPE {
        CTYPE_MM,
        CTYPE_AD,
        CTYPE_GAME
    }

    public enum CFGCODE {
        SUCCESS,
        FAIL
    }
}
