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

    public void setStart(String start) {
        this.start = start;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setMidpoint(String midpoint) {
        this.midpoint = midpoint;
    }

    public void setPlayback(String playback) {
        this.playback = playback;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public void setProgress25(String progress25) {
        this.progress25 = progress25;
    }

    public void setProgress50(String progress50) {
        this.progress50 = progress50;
    }

    public void setProgress75(String progress75) {
        this.progress75 = progress75;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setUnmute(String unmute) {
        this.unmute = unmute;
    }

    public void setRewind(String rewind) {
        this.rewind = rewind;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public void setFullscreen(String fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setEndCard(String endCard) {
        this.endCard = endCard;
    }

    public void setPauseMaps(List<Map<Integer, String>> pauseMaps) {
        this.pauseMaps = pauseMaps;
    }
}
