/*
 * A plain ContextWrapper around an Application that overrides nothing. MockActivity sends its
 * context calls through it.
 */
package com.brilavan.core.kinetic.util.mock;

import android.app.Application;
import android.content.ContextWrapper;

final class MockContextWrapper extends ContextWrapper {
    public MockContextWrapper(Application base) {
        super(base);
    }
}
