package com.mbridge.msdk.video.signal.impl;

// Stand-in for the bundled ad SDK's JS-API signal base (missing from the first commit); the
// bridge commands read only the OMID objects that BaseJSCommon keeps. The page's calls below do
// nothing of their own here (subclasses act on them); buildSignalData answers empty text.
public class BaseSignal extends BaseJSCommon {
    public void handleOrientation(String orientation) {
    }

    public String buildSignalData() {
        return "";
    }

    public void handlerPlayableException(String message) {
    }

    public void notifyCloseBtn(int state) {
    }

    public void toggleCloseBtn(int state) {
    }

    public void triggerCloseBtn(String code) {
    }
}
