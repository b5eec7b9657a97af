package com.mbridge.msdk.foundation.same.net;

// Stand-in for the bundled ad SDK's ResponseHandler (missing from the first commit): the name
// under which the bid request's answer listener extends BaseRequest.
public abstract class ResponseHandler<T> extends BaseRequest<T> {
}
