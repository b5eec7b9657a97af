package com.brilavan.core.kinetic.mdid;

/**
 * The device identifiers that a mobile-security id SDK would give. No such SDK is in this build,
 * so the ids are empty.
 */
public class MdidManager {
    private static final MdidManager instance = new MdidManager();

    public static MdidManager getInstance() {
        return instance;
    }

    public String getOther() {
        return "";
    }
}
