package com.mbridge.msdk.foundation.same.directory;

// Stand-in for the bundled ad SDK's DirectoryType (missing from the first commit): the SDK's directories.
public enum DirectoryType {
    ROOT, BASE, GROUP, GROUP_CHILD, RESOURCE, RESOURCE_MAIN, RESOURCE_EXTRA, RESOURCE_AUX,
    RESOURCE_SPARE, RESOURCE_LOCAL, RESOURCE_MISC, SHARED, DETACHED, TEMP, HTML, KV_STORE, FASTKV,
    MRAID_CACHE, OMID, SETTING, VIDEO_CACHE
}
