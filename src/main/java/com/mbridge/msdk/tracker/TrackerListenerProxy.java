/*
 * Forwards Dispatcher calls to a TrackingRecorder, and each call does nothing when no recorder was
 * given. Before dispatch, an event that has a decorator gets its content replaced by the
 * decorator's output. Any exception raised there or in the forwarded dispatch is swallowed and
 * logged only in debug builds, while enqueue lets exceptions pass through.
 */
package com.mbridge.msdk.tracker;

import android.util.Log;

class TrackerListenerProxy implements Dispatcher {
    private final TrackingRecorder delegate;

    public TrackerListenerProxy(TrackingRecorder recorder) {
        this.delegate = recorder;
    }

    @Override
    public void enqueue(EventPayload event) {
        if (TrackerUtils.isNull(delegate)) {
            return;
        }

        delegate.enqueue(event);
    }

    @Override
    public void dispatch(EventPayload event) {
        if (TrackerUtils.isNull(delegate)) {
            return;
        }

        try {
            // Let the event's decorator rewrite its content before it is handed on
            SplashImageListener decorator = event.getDecorator();
            if (TrackerUtils.isNotNull(decorator)) {
                event.setContent(decorator.decorate(event));
            }

            delegate.dispatch(event);
        } catch(Exception ex) {
            if (DebugConfig.DEBUG) {
                Log.e(StringDecoderA.StringDecoder.decode(104, new byte[]{}), ConfigKeys.StringDecoder.decode(139, new byte[]{}), ex);
            }
        }

    }

    @Override
    public long[] getCounts() {
        // Without a recorder the result is a two-element array of zeros.
        return TrackerUtils.isNull(this.delegate) ? new long[]{0L, 0L} : this.delegate.getCounts();
    }
}
