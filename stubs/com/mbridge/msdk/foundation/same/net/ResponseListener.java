package com.mbridge.msdk.foundation.same.net;

// Stand-in for the bundled ad SDK's ResponseListener (missing from the first commit): the name
// under which the template request's answer listener extends BaseRequest.
public abstract class ResponseListener<T> extends BaseRequest<T> {
}
