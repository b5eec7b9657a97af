/*
 * Holds public static final String constants for the router module; every one of them is assigned
 * null here, so any code that reads them gets null.
 */
package com.brilavan.core.common.router;

public class ModuleDefine {

	public static final String ROOT_PAKCAGE = null;
    public static final String SEPARATOR = null;
    public static final String GEN_NAME = null;
    public static final String SP_NAME = null;
    public static final String KEY_VERSION = null;
    public static final String KEY_VERSION_NAME = null;
    public static final String KEY_SERVICE_IMPL_CACHE = null;

    public ModuleDefine() {

    }
}
