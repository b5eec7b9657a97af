package com.mbridge.msdk.foundation.entity;

import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's NativeVideoTracking class (missing from the first commit): the
// tracking URLs of each video event, each kept as text (a JSON array of URLs, or one URL) and handed
// out as URL arrays, or as position->URL maps for the bid macro replacement.
public class NativeVideoTracking implements java.io.Serializable {
    private String start;
    private String complete;
    private String mute;
    private String playback;
    private String pause;
    private String resume;
    private String midpoint;
    private String impression;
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
        return toMap(start);
    }

    public Map<Integer, String> getComplete() {
        return toMap(complete);
    }

    public Map<Integer, String> getMute() {
        return toMap(mute);
    }

    public Map<Integer, String> getPlayback() {
        return toMap(playback);
    }

    public Map<Integer, String> getPause() {
        return toMap(pause);
    }

    public Map<Integer, String> getResume() {
        return toMap(resume);
    }

    public Map<Integer, String> getMidpoint() {
        return toMap(midpoint);
    }

    public Map<Integer, String> getImpression() {
        return toMap(impression);
    }

    public Map<Integer, String> getLoad() {
        return toMap(ready);
    }

    public Map<Integer, String> getProgress25() {
        return toMap(progress25);
    }

    public Map<Integer, String> getProgress50() {
        return toMap(progress50);
    }

    public Map<Integer, String> getProgress75() {
        return toMap(progress75);
    }

    public Map<Integer, String> getClose() {
        return toMap(close);
    }

    public Map<Integer, String> getClick() {
        return toMap(click);
    }

    public Map<Integer, String> getUnmute() {
        return toMap(unmute);
    }

    public Map<Integer, String> getReplay() {
        return toMap(replay);
    }

    public Map<Integer, String> getSkip() {
        return toMap(skip);
    }

    public Map<Integer, String> getStop() {
        return toMap(stop);
    }

    public Map<Integer, String> getFullscreen() {
        return toMap(fullscreen);
    }

    public List<Map<Integer, String>> getPauseMaps() {
        return pauseMaps;
    }

    public Map<Integer, String> getRewind() {
        return toMap(rewind);
    }

    public Map<Integer, String> getError() {
        return toMap(error);
    }

    public Map<Integer, String> getEndCard() {
        return toMap(endCard);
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

    /** The URLs of one tracking event: its text is a JSON array of URLs or a single URL; null when unset. */
    private static String[] urls(String text) {
        if (text == null || text.length() == 0) return null;
        if (!text.trim().startsWith("[")) return new String[]{text};
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject pair = array.optJSONObject(i);
                result[i] = pair == null ? array.optString(i) : firstText(pair);
            }
            return result;
        } catch (org.json.JSONException e) {
            return new String[]{text};
        }
    }

    /** The text value of a stored position/URL pair (its one text field). */
    private static String firstText(org.json.JSONObject pair) {
        for (java.util.Iterator<String> it = pair.keys(); it.hasNext(); ) {
            Object value = pair.opt(it.next());
            if (value instanceof String) return (String) value;
        }
        return "";
    }

    /** An event's URLs by position (null when unset): the form the bid macro replacement reads. */
    private static Map<Integer, String> toMap(String text) {
        String[] u = urls(text);
        if (u == null) return null;
        Map<Integer, String> map = new java.util.LinkedHashMap<Integer, String>();
        for (int i = 0; i < u.length; i++) map.put(i, u[i]);
        return map;
    }

    public String[] getClickUrl() { return urls(click); }
    public String[] getClickUrls() { return urls(click); }
    public String[] getEndCardUrl() { return urls(endCard); }
    public String[] getCloseUrl() { return urls(close); }
    public String[] getPlayEndUrl() { return urls(complete); }
    public String[] getSkipUrl() { return urls(skip); }
    public String[] getStartUrl() { return urls(start); }
    public String[] getImpressionUrl() { return urls(impression); }
    /** The quartile URLs (25, 50, 75 per cent) that are set. */
    public String[] getProgressUrls() {
        List<String> list = new java.util.ArrayList<String>();
        for (String p : new String[]{progress25, progress50, progress75}) {
            String[] u = urls(p);
            if (u != null) list.addAll(java.util.Arrays.asList(u));
        }
        return list.isEmpty() ? null : list.toArray(new String[0]);
    }
    /** Progress milestones: each map is play percentage -> URL. */
    public List<Map<Integer, String>> getProgressMilestones() { return pauseMaps; }
    /** The URLs fired when the video is ready to play. */
    public List<String> getTrackingUrls() {
        String[] u = urls(ready);
        return u == null ? null : java.util.Arrays.asList(u);
    }
    public List<String> d() { return getTrackingUrls(); }
}
