package com.brilavan.core.kinetic.autotest;

import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.kinetic.api.CoreManager;

/** Whether the app runs under automated testing (manifest meta-data flag). */
public class ClientConfig {
    /**
     * An eager singleton with no state of its own.
     */
    private static final ClientConfig instance = new ClientConfig();

    public static ClientConfig getInstance() {
        return instance;
    }

    public boolean isAutomatedTest() {
        // Reads the meta-data on every call. Only the text "true", in any case, counts, so a
        // missing or different value reads as false.
        return "true".equalsIgnoreCase(CommonUtils.getMetaData(CoreManager.getInstance().getContext(), "automated_test"));
    }
}
