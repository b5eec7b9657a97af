/*
 * Holds the shared constants of the key-behavior code: string names for stored MMKV values, log
 * tags and instance types, and groups of int codes for event types, ECPM rules, online-time kinds,
 * ad types, level states and loop modes. Codes within each group are distinct, so a single int
 * selects one case.
 */
package com.brilavan.track.keybehaviors.utils;

public class Constants {

    public static final String KEYBEHAVIORV3_ACTIVE_CONFIG = null;
    public static final String KEYBEHAVIORV3_REYUN_CONFIG = null;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final int HOUR_24 = 86400000;

    public static final String HAS_BEEN_HUAWEI_ACTIVATED = null;
    public static final String HAS_BEEN_REYUN_ACTIVATED = null;
    public static final String HAS_BEEN_VIVO_ACTIVATED = null;
    public static final String MMKV_EMPM_TOTAL_COUNTS = null;
    public static final String MMKV_TOTAL_ONLINETIME = null;
    public static final String MMKV_IS_SAME_DAY = null;
    public static final String MMKV_24HOURS_TIME = null;
    public static final String MMKV_TOTAL_24_ONLINE_TIME = null;
    public static final String MMKV_DAY_TOTAL_ONLINETIME = null;

    public static final String MMKV_LOOP_COUNT = null;

    public static final String MMKV_EMPM_TOTAL_ECPM = null;
    public static final String MMKV_EMPM_ANY_TIMES = null;
    public static final String MMKV_PRE_EMPM_ANY_VALUE = null;

    public static final String MMKV_ARPU_TOTAL_ECPM = null;

    public static final String MMKV_EVENT_TIMES_COUNT = null;
    public static final String MMKV_ADEVENT_REYU_ARPU = null;
    public static final String KeyBehavior_Tag = null;
    public static final String KeyBehavior_T_Tag = null;
    public static final String KEYBEHAVIOR_VA = null;
    public static final String EVENT_LAUNCH = null;

    /**
     * Declared apart from the online-time codes further down, which use 1, 2 and 4.
     */
    public static final int DAY_START_TOTAL_TIME = 3;

    /**
     * Event type codes run 1 through 7, one per kind of tracked behavior.
     */
    public static final int EVENT_TYPE_TIME = 1;
    public static final int EVENT_TYPE_ECPM = 2;
    public static final int EVENT_TYPE_EVENT = 3;
    public static final int EVENT_TYPE_CUSTOMER = 4;
    public static final int EVENT_TYPE_LEVEL = 5;
    public static final int EVENT_TYPE_ARPU = 6;
    public static final int EVENT_TYPE_CLICK = 7;

    /**
     * ECPM rule codes 1 through 4: every value, any times, average value and total value.
     */
    public static final int ECPM_TYPE_EVERY_VALUE = 1;
    public static final int ECPM_TYPE_ANY_TIMES = 2;
    public static final int ECPM_TYPE_AVGRAGE_VALUE = 3;
    public static final int ECPM_TYPE_TOTAL_VALUE = 4;

    /**
     * Online-time kinds use 1, 2 and 4; no code 3 is declared in this group.
     */
    public static final int TOTAL_ONLINE_TIME = 1;
    public static final int FIRST_TOTAL_ONLINE_TIME = 2;
    public static final int TOTAL_24_ONLINE_TIME = 4;
    /**
     * Ad type codes 1 through 6, from video to icon.
     */
    public static final int AD_TYPE_VIDEO = 1;
    public static final int AD_TYPE_PLAQUE = 2;
    public static final int AD_TYPE_SPLASH = 3;
    public static final int AD_TYPE_BANNER = 4;
    public static final int AD_TYPE_MSG = 5;
    public static final int AD_TYPE_ICON = 6;
    /**
     * Level state codes 1 through 4: start, win, fail and finish.
     */
    public static final int LEVEL_TYPE_START = 1;
    public static final int LEVEL_TYPE_WIN = 2;
    public static final int LEVEL_TYPE_FAIL = 3;
    public static final int LEVEL_TYPE_FINISH = 4;

    /**
     * Loop modes are numbered 1 through 6 across this group and the lines below it.
     */
    public static final int LOOP_FIRST_DAY = 1;

    public static final int LOOP_FIRST = 2;

    public static final int LOOP_FIRST_DAY_EVERY_TIME = 3;

    public static final int LOOP_EVERY_TIME = 4;
    public static final int LOOP_24_FIRST = 5;
    public static final int LOOP_24_FOREVER = 6;

    /**
     * String names for the instance types, kept beside the int codes.
     */
    public static final String INSTANCE_TYPE_SOLAR = null;
    public static final String INSTANCE_TYPE_HEADLINE = null;
    public static final String INSTANCE_TYPE_GDT = null;
    public static final String INSTANCE_TYPE_REYUN = null;
    public static final String INSTANCE_TYPE_DNSTATISTICS = null;
    public static final String INSTANCE_TYPE_SELF_ATTRIBUTION = null;
}
