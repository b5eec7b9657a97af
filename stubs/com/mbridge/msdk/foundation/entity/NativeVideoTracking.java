package com.mbridge.msdk.foundation.entity;

import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's NativeVideoTracking class (missing from the first commit): only the
// members its callers use.
public class NativeVideoTracking {
    private String start;
    private String complete;
    private String mute;
    private String playback;
    private String pause;
    private String resume;
    private String midpoint;
    private String impression;
    private Map<Integer, String> load;
    private String progress25;
    private String progress50;
    private String progress75;
    private String close;
    private String click;
    private String unmute;
    private String replay;
    private String skip;
    private String stop;
    private String fullscreen;
    private List<Map<Integer, String>> pauseMaps;
    private String rewind;
    private String error;
    private String ready;
    private String endCard;

    public Map<Integer, String> getStart() {
        return null;
    }

    public Map<Integer, String> getComplete() {
        return null;
    }

    public Map<Integer, String> getMute() {
        return null;
    }

    public Map<Integer, String> getPlayback() {
        return null;
    }

    public Map<Integer, String> getPause() {
        return null;
    }

    public Map<Integer, String> getResume() {
        return null;
    }

    public Map<Integer, String> getMidpoint() {
        return null;
    }

    public Map<Integer, String> getImpression() {
        return null;
    }

    public Map<Integer, String> getLoad() {
        return load;
    }

    public Map<Integer, String> getProgress25() {
        return null;
    }

    public Map<Integer, String> getProgress50() {
        return null;
    }

    public Map<Integer, String> getProgress75() {
        return null;
    }

    public Map<Integer, String> getClose() {
        return null;
    }

    public Map<Integer, String> getClick() {
        return null;
    }

    public Map<Integer, String> getUnmute() {
        return null;
    }

    public Map<Integer, String> getReplay() {
        return null;
    }

    public Map<Integer, String> getSkip() {
        return null;
    }

    public Map<Integer, String> getStop() {
        return null;
    }

    public Map<Integer, String> getFullscreen() {
        return null;
    }

    public List<Map<Integer, String>> getPauseMaps() {
        return pauseMaps;
    }

    public Map<Integer, String> getRewind() {
        return null;
    }

    public Map<Integer, String> getError() {
        return null;
    }

    public void setStart(String p0) {
        this.start = p0;
    }

    public void setComplete(String p0) {
        this.complete = p0;
    }

    public void setMute(String p0) {
        this.mute = p0;
    }

    public void setStop(String p0) {
        this.stop = p0;
    }

    public void setPause(String p0) {
        this.pause = p0;
    }

    public void setResume(String p0) {
        this.resume = p0;
    }

    public void setMidpoint(String p0) {
        this.midpoint = p0;
    }

    public void setPlayback(String p0) {
        this.playback = p0;
    }

    public void setImpression(String p0) {
        this.impression = p0;
    }

    public void setReady(String p0) {
        this.ready = p0;
    }

    public void setProgress25(String p0) {
        this.progress25 = p0;
    }

    public void setProgress50(String p0) {
        this.progress50 = p0;
    }

    public void setProgress75(String p0) {
        this.progress75 = p0;
    }

    public void setClose(String p0) {
        this.close = p0;
    }

    public void setClick(String p0) {
        this.click = p0;
    }

    public void setUnmute(String p0) {
        this.unmute = p0;
    }

    public void setRewind(String p0) {
        this.rewind = p0;
    }

    public void setSkip(String p0) {
        this.skip = p0;
    }

    public void setReplay(String p0) {
        this.replay = p0;
    }

    public void setFullscreen(String p0) {
        this.fullscreen = p0;
    }

    public void setError(String p0) {
        this.error = p0;
    }

    public void setEndCard(String p0) {
        this.endCard = p0;
    }

    public void setPauseMaps(List<Map<Integer, String>> p0) {
        this.pauseMaps = p0;
    }
}
