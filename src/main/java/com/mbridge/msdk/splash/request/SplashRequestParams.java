/*
 * Mutable holder for the per-request values that SplashRequestBuilder reads: bid token, ad count,
 * page count, timeout and sort flag. Nothing is validated, so the ints stay 0 and the token stays
 * null until set.
 */
package com.mbridge.msdk.splash.request;

import androidx.annotation.NonNull;

public class SplashRequestParams {
    private String bidToken;
    private int adNum;
    private int pageCount;
    private int timeout;
    private int sortFlag;

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }


    public int getTimeout() {
        return timeout;
    }


    public int getPageCount() {
        return pageCount;
    }


    public int getAdNum() {
        return adNum;
    }

    public String getBidToken() {
        return bidToken;
    }


    /**
     * Joins all five fields with fixed label strings and quotes the bid token; a null token prints
     * as null.
     */
    @Override
    @NonNull
    public String toString() {
        return I.d_2.a(72, new byte[]{}) + adNum + I.d_2.a(248, new byte[]{})
                + bidToken + '\'' +
                e.a_2.c(84, new byte[]{}) + pageCount + I.d_2.a(251, new byte[]{})
                + timeout +
                e.a_2.c(90, new byte[]{})
                + sortFlag
                + '}';

    }

    public int getSortFlag() {
        return sortFlag;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }
}
