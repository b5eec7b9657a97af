/*
 * Checks a config switch, then Google Play services, then which optional modules are present, and
 * stores the numeric ids of the present modules in moduleIds. init returns at once when isEnabled
 * is false. It then loads a class by a decoded name and queries GoogleApiAvailability; any throw
 * there ends init with initialized false. Only after that check passes does it call
 * collectModuleIds, which tries to build each candidate class with the SdkController context and
 * joins the ids of those that succeed.
 */
package com.mbridge.msdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.common.GoogleApiAvailability;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.ArrayList;

public class SdkModuleChecker {

    /**
     * Set true only when collectModuleIds returns a non-empty string; cleared on a failed check or
     * an empty result, and left as is if collecting throws.
     */
    private static boolean initialized;
    /**
     * Starts empty and is replaced only by a non-empty result, so a later empty run keeps the
     * previous ids.
     */
    public static String moduleIds = "";

    /**
     * Checks for Google Play services and records the ids of the modules that can be instantiated.
     */
    public static void init() {

        // With the switch off, neither the flag nor moduleIds is touched.
        if (!isEnabled()) return;

        try {

            // Loading a class by decoded name throws when it is absent, which the catch below
            // treats as a failed check.
            Class.forName(I.d_2.a(100,
                    new byte[]{}));

            GoogleApiAvailability.getInstance().getApkVersion(SdkController.getInstance().getContext());
            // This call throws when the services check fails against the given number, which also
            // ends init.
            GoogleApiAvailability.getInstance().verifyGooglePlayServicesIsAvailable(SdkController.getInstance().getContext(), 11925000);

        } catch (Throwable throwable) {
            LogUtil2.error(e.a_2.c(76, new byte[]{}), throwable.getMessage());
            initialized = false;
            return;
        }

        try {
            String ids = collectModuleIds();
            // An empty result means no candidate could be built; initialized is cleared but
            // moduleIds keeps its old value.
            if (TextUtils.isEmpty(ids)) {
                initialized = false;
            } else {
                initialized = true;
                moduleIds = ids;
            }
        } catch (Throwable e) {
            LogUtil2.error(I.d_2.a(231,
                    new byte[]{}), e.getMessage());
        }
    }

    private static String collectModuleIds() {

        // Each pair maps a numeric id to a class name decoded at run time; the id, not the name,
        // goes into the result, in list order.
        ArrayList<Pair<Integer, String>> moduleClasses = new ArrayList<>();
        moduleClasses.add(Pair.create(1, e.a_2.c(229,
                new byte[]{})));
        moduleClasses.add(Pair.create(2, e.a_2.c(7,
                new byte[]{})));
        moduleClasses.add(Pair.create(3, I.d_2.a(113,
                new byte[]{})));
        moduleClasses.add(Pair.create(4, e.a_2.c(164,
                new byte[]{})));

        try {

            StringBuilder moduleIds = new StringBuilder();
            ClassLoader classLoader = SdkController.getInstance().getContext().getClassLoader();

            // A module counts as available when its class can be constructed with a Context
            for (Pair<Integer, String> p : moduleClasses)
                try {
                    // Needs a public constructor taking a Context; a missing class, a missing
                    // constructor or a throwing constructor is logged and skipped, so one bad
                    // module does not stop the others.
                    Object object = classLoader.loadClass(p.second).getConstructor(Context.class).newInstance(SdkController.getInstance().getContext());

                    if (!TextUtils.isEmpty(object.getClass().getName())) {
                        // The decoded separator goes only between ids: with modules 1 and 3 built,
                        // the result is 1, separator, 3.
                        if (moduleIds.length() > 0)
                            moduleIds.append(e.a_2.c(122,
                                    new byte[]{}));
                        moduleIds.append(p.first);
                    }
                } catch (Throwable th) {
                    LogUtil2.error(e.a_2.c(168,
                            new byte[]{}), th.getMessage());
                }

            return moduleIds.toString();

        } catch (Throwable throwable) {
            // Reached if the context or its class loader cannot be obtained; the empty result
            // makes init clear the flag.
            LogUtil2.error(e.a_2.c(249,
                    new byte[]{}), throwable.getMessage());
            return "";
        }
    }

    public static boolean isEnabled() {
        // Reads a boolean under a decoded key, passing false as the default.
        return ConfigReader.getInstance().getBoolean(e.a_2.c(102,
                new byte[]{}), false);
    }
}
