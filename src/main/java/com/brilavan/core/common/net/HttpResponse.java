package com.brilavan.core.common.net;

/** The outcome of one request: status code (-1 when the request failed), message and body. */
public class HttpResponse {
    public int code = HttpClientManager.REQUEST_ERROR;
    public String message = "";
    public String body = "";
    public byte[] data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public byte[] getByteBody() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", message=" + message + ", body=" + body + "}";
    }
}
