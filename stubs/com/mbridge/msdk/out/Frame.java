package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's Frame (missing from the first commit): one frame of a campaign
// answer, as handed to the format's onFramesLoaded.
public class Frame {
}
