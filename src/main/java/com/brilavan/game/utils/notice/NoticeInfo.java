/*
 * A plain mutable holder for one notice, filled through setters and read through getters. It
 * validates nothing, so unset strings stay null and unset ints stay 0.
 */
package com.brilavan.game.utils.notice;

/**
 * One login notice from the notice config: its id, text, priority index, how it pops up and what
 * its button does.
 */
public class NoticeInfo {
    /**
     * Stored as given: not checked for null, emptiness or uniqueness.
     */
    private String noticeId;
    private String content;
    private String title;
    private int index;
    private int popType;
    /**
     * Only stored here; this class neither counts shows nor enforces a limit.
     */
    private int popTimes;
    private int actionType;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public int getPopTimes() {
        return popTimes;
    }

    public void setPopTimes(int popTimes) {
        this.popTimes = popTimes;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
