/*
 * Static helpers for the tracker package: null and empty checks, a retry backoff table, detection
 * of events with report type 1, conversion of Cursor rows into Event objects, and quiet cursor
 * closing. readEntries looks up all column indexes once, then builds one EventPayload and one
 * Event for each row. isReady and hasReadyItem share one rule: report type 1 means ready.
 */
package com.mbridge.msdk.tracker;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TrackerUtils {

    /**
     * The delay steps up every ten attempts: attempt 5 returns delayTime, 15 returns 60000, 35
     * returns 180000, and 51 or more returns 300000. A non-positive attempt or a maxRetryDelayTime
     * of 0 returns delayTime; otherwise maxRetryDelayTime does not affect the result.
     */
    public static long backoffDelay(int attempt, long maxRetryDelayTime, long delayTime) {
        if ((attempt <= 0) || (maxRetryDelayTime == 0)) {
            return delayTime;
        }
        if (attempt <= 10) {
            return delayTime;
        }
        if (attempt <= 20) {
            return 60 * 1000;
        }
        if (attempt <= 30) {
            return 120 * 1000;
        }
        if (attempt <= 40) {
            return 180 * 1000;
        }
        if (attempt <= 50) {
            return 240 * 1000;
        }
        return 300 * 1000;
    }

    static boolean isNull(Object obj) {
        return obj == null;
    }

    static boolean isNotNull(Object obj) {
        return obj != null;
    }

    static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns true at the first item whose payload has report type 1; null items and null payloads
     * are skipped, and a null or empty list gives false.
     */
    static boolean hasReadyItem(List<Event> batch) {
        if (isNullOrEmpty(batch)) return false;
        for (Event item : batch) {
            if (isNull(item)) {
                continue;
            }
            EventPayload payload = item.getPayload();
            if (isNull(payload)) {
                continue;
            }
            if (payload.getReportType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller owns the cursor: it is read from its current position to the end, but it is not
     * closed here.
     */
    static List<Event> readEntries(Cursor cursor) {
        List<Event> batch = new ArrayList<Event>();
        int nameColumn;
        int priorityColumn;
        int eventTimeColumn;
        int propertiesColumn;
        int reportTypeColumn;
        int labelColumn;
        int createTimeColumn;
        int statusColumn;
        int codeColumn;
        int activeColumn;
        int enabledColumn;
        int expireTimeColumn;
        int extraInfoColumn;
        // 列索引获取失败时直接返回空列表
        try {
            nameColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(136, new byte[]{}));
            priorityColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(170, new byte[]{}));
            eventTimeColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(84, new byte[]{}));
            propertiesColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(252, new byte[]{}));

            reportTypeColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(59, new byte[]{}));
            labelColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(235, new byte[]{}));

            createTimeColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(226, new byte[]{}));
            statusColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(99, new byte[]{}));
            codeColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(40, new byte[]{}));
            activeColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(22, new byte[]{}));
            enabledColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(176, new byte[]{}));
            expireTimeColumn = cursor.getColumnIndex(StringUtils.ByteStringDecoder.decode(181, new byte[]{}));
            extraInfoColumn = cursor.getColumnIndex(StringDecoder.ByteStringDecoder.decode(20, new byte[]{}));
        } catch (Exception e) {
            return batch;
        }
        // Reading starts at the cursor's current position, so rows the cursor has already passed
        // are not included.
        while (cursor.moveToNext()) {
            // Only JSONException is caught for each row, so a row with malformed properties JSON
            // is logged and skipped while later rows are still read; any other exception leaves
            // this method.
            try {
                String name = cursor.getString(nameColumn);
                EventPayload payload = new EventPayload(name);
                payload.setPriority(cursor.getInt(priorityColumn));
                payload.setEventTime(cursor.getLong(eventTimeColumn));
                String data = cursor.getString(propertiesColumn);
                payload.setProperties(new JSONObject(data));
                payload.setReportType(cursor.getInt(reportTypeColumn));
                payload.setLabel(cursor.getString(labelColumn));

                payload.setCreateTime(cursor.getLong(createTimeColumn));
                Event item = new Event(payload);
                item.setStatus(cursor.getInt(statusColumn));
                item.setCode(cursor.getInt(codeColumn));
                // A stored 0 maps to true and any other value maps to false, for both the active
                // and the enabled flag.
                item.setActive(cursor.getInt(activeColumn) == 0);
                item.setEnabled(cursor.getInt(enabledColumn) == 0);
                item.setExpireTime(cursor.getLong(expireTimeColumn));
                String extraInfo = cursor.getString(extraInfoColumn);
                // Null or empty extra info becomes "", so events built here never get a null value
                // for it.
                if (TextUtils.isEmpty(extraInfo)) extraInfo = "";
                item.setExtraInfo(extraInfo);
                batch.add(item);
            } catch (JSONException e) {
                if (DebugConfig.debug)
                    Log.e(StringUtils.ByteStringDecoder.decode(163, new byte[]{}), StringDecoder.ByteStringDecoder.decode(39, new byte[]{}), e);
            }
        }
        return batch;
    }

    /**
     * Applies the report-type-1 rule to a single payload; a null payload gives false.
     */
    static boolean isReady(EventPayload payload) {
        if (isNotNull(payload)) {
            if (payload.getReportType() == 1) {
                return true;
            }
        }
        return false;
    }

    static void closeQuietly(Cursor cursor) {
        // The isClosed check and the close call are each wrapped in try, so this method does not
        // throw; a null or already closed cursor is left as it is.
        boolean canClose = false;
        try {
            if (isNotNull(cursor)) {
                if (!cursor.isClosed()) {
                    canClose = true;
                }
            }
        } catch (Exception e) {
            canClose = false;
        }
        if (canClose) {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
    }

}
