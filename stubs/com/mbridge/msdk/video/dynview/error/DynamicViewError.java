package com.mbridge.msdk.video.dynview.error;

// Stand-in for the bundled ad SDK's DynamicViewError (missing from the first commit): why a template view
// could not be built.
public enum DynamicViewError {
    CONFIG_NULL, CONTEXT_NULL, LAYOUT_NAME_EMPTY, CREATE_EXCEPTION
}
