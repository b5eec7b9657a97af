package com.mbridge.msdk.foundation.feedback;

// Stand-in for the bundled ad SDK's feedback callback (missing from the first commit): the dialog was closed,
// an answer was submitted, or the dialog was shown.
public interface FeedbackCallback {
    void close();

    void submit(String answer);

    void confirm();
}
