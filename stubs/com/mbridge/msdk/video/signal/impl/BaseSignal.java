package com.mbridge.msdk.video.signal.impl;

// Stand-in for the bundled ad SDK's JS-API signal base (missing from the first commit); the
// bridge commands read only the OMID objects that BaseJSCommon keeps.
public class BaseSignal extends BaseJSCommon {
}
