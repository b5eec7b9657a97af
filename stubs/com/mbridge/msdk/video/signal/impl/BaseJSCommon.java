package com.mbridge.msdk.video.signal.impl;

// Stand-in for the bundled ad SDK's base of the reward template's JS API (missing from the first
// commit): it keeps the OMID objects of the ad that the template views are handed.
public class BaseJSCommon {
    private Object adEvents;
    private Object adSession;
    private Object videoEvents;

    public Object getAdEvents() { return adEvents; }
    public void setAdEvents(Object adEvents) { this.adEvents = adEvents; }
    public Object getAdSession() { return adSession; }
    public void setAdSession(Object adSession) { this.adSession = adSession; }
    public Object getVideoEvents() { return videoEvents; }
    public void setVideoEvents(Object videoEvents) { this.videoEvents = videoEvents; }
}
