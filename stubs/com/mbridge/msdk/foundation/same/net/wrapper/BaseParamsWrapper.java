package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;

// Stand-in for the bundled ad SDK's parameter-adding request (missing from the first commit): the same HTTP
// wrapper as BaseRequest under the name its callers use.
public class BaseParamsWrapper extends BaseRequest {
    public BaseParamsWrapper(Context context) {
        super(context);
    }
}
