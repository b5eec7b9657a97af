package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's TemplateManager class (missing from the first commit): only the
// members its callers use.
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public void update(String p0) {
    }
}
