package com.mbridge.msdk.omsdk;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;

// Stand-in for the bundled ad SDK's OMID script fetcher (missing from the first commit): the SDK's HTTP request
// wrapper, without extra parameters.
public class ContentFetcher extends BaseRequest {
    public ContentFetcher(Context context) {
        super(context);
    }
}
