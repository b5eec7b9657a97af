/*
 * Public constant tables of string keys, plus one table of integer codes, grouped by report
 * concern. ReportMetrics.buildReportParams reads primaryKeys to decide whether a request type gets
 * the retained-state field.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

public class ReportKeys {

    /**
     * buildReportParams matches against this table with Arrays.asList(...).contains, so a request
     * type qualifies only on exact, case-sensitive equality with an element, never by substring.
     */
    public static final String[] primaryKeys = {
            
    };
    public static final String[] secondaryKeys = {
            
    };
    public static final String[] tertiaryKeys = {
            
    };
    public static final String[] dataKeys = {
            

            
            
    };
    public static final String[] eventKeys = {
            
    };
    public static final String[] errorKeys = {
            
    };
    public static final String[] clickKeys = {
            
    };
    public static final String[] impressionKeys = {

    };
    public static final int[] retryCodes = {
            287, 94
    };
    public static final String[] pathKeys = {
            
            
    };
    public static final String[] urlKeys = {
            
            
    };
    public static final String[] headerKeys = {
            
    };
    public static final String[] stateKeys = {
            
    };
    public static final String[] flagKeys = {
            
    };
    public static final String[] sourceKeys = {
            
            
    };
}
