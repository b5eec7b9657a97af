package com.facebook.login;

/**
 * Stand-in for the login client of the Facebook SDK (its login and in-app purchase internals are
 * not in any served artifact) and its nested Request; callers only pass them on.
 */
public class LoginClient {
    public static class Request {
    }
}
