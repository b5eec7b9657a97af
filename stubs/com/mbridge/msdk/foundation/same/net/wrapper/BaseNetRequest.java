package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;

// Stand-in for the bundled ad SDK's parameter-adding request (missing from the first commit): the same HTTP
// wrapper as BaseRequest under the name the format requests use.
public class BaseNetRequest extends BaseRequest {
    public BaseNetRequest(Context context) {
        super(context);
    }
}
