package com.brilavan.game;

/**
 * The last ad that openAd opened and when, so that a repeat within a second is dropped.
 */
class OpenAdRecord {
    private String adName;
    private long recordTime;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
