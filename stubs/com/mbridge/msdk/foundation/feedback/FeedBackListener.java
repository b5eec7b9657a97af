package com.mbridge.msdk.foundation.feedback;

// Stand-in for the bundled ad SDK's public feedback listener (missing from the first commit).
public interface FeedBackListener extends FeedbackCallback {
}
