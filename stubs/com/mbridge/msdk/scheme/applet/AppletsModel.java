package com.mbridge.msdk.scheme.applet;

// Stand-in for the bundled ad SDK's mini-program (applet) link model of a campaign (missing from
// the first commit): whether the user clicked it.
public class AppletsModel {
    private boolean userClick;

    public boolean isUserClick() { return userClick; }
    public void setUserClick(boolean userClick) { this.userClick = userClick; }
}
