package com.mbridge.msdk.video.signal.impl;

// Stand-in for the bundled ad SDK's campaign JS-API handlers (missing from the first commit): the
// handler that a click from the page's skip area registers when the close-button delay (cbd) is
// -1; run, it tells the page's listener that the ad was clicked.
public class SignalHandlers {
    public static class SkipClickHandler implements Runnable {
        private final CountDownStartTask.Listener listener;

        public SkipClickHandler(CountDownStartTask signal, CountDownStartTask.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onClick(true);
            }
        }
    }
}
