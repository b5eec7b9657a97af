package com.bytedance.applog;

/**
 * Stand-in for the ByteDance AppLog header callback (not served). The project's implementation
 * overrides nothing, so none of the callback's methods are written here.
 */
public interface IHeaderCustomTimelyCallback {
}
