/*
 * Plain holder for one result: a total, a label, start and end indexes and a code, filled through
 * setters and rendered as one line by toString.
 */
package com.mbridge.msdk.advanced.request;

import strings.StringDecoder;
import text.TextDecoder;

public class RequestResult {
    private int total;
    private String label;
    private int startIndex;
    private int endIndex;
    private int code;

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Builds a single-line description in field order, with the label wrapped in single quotes
        // and a closing brace at the end.
        return TextDecoder.decode(54, new byte[]{}) + total + StringDecoder.decode(166, new byte[]{}) + label + '\'' +
                StringDecoder.decode(219, new byte[]{}) + startIndex +
                StringDecoder.decode(254, new byte[]{}) + endIndex +
                TextDecoder.decode(38, new byte[]{}) + code + '}';
    }
}
