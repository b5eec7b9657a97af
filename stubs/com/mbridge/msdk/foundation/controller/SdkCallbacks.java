package com.mbridge.msdk.foundation.controller;

// Stand-in for the bundled ad SDK's SDK callbacks holder (missing from the first commit).
public class SdkCallbacks {
    public interface InitCallback extends BaseController.InitCallback {
    }
}
