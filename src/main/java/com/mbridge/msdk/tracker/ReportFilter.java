/*
 * Decides whether an event may be reported by asking ReportCapChecker once per event name and
 * caching that answer in a concurrent map, so later events with the same name reuse the first
 * verdict for the life of this filter. Null payloads, empty names and any exception during the
 * lookup all reject the event, and the exception is logged only when MBridgeConstans.DEBUG is set.
 */
package com.mbridge.msdk.tracker;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.report.ReportCapChecker;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

import cipher.StringCipher;

public class ReportFilter implements EventFilter2 {
    private final ConcurrentHashMap<String, ReportLimit> cache = new ConcurrentHashMap<>();

    public ReportFilter() {
    }

    @Override
    public boolean accept(EventPayload payload) throws Exception {
        if (payload == null) {
            return false;
        } else if (TextUtils.isEmpty(payload.getName())) {
            return false;
        } else {
            try {
                String cacheKey = payload.getName();
                ReportLimit capping;
                // The cap checker is consulted only on a name's first sighting, and the cached
                // verdict is never refreshed or removed, so a name rejected once stays rejected.
                if (this.cache.containsKey(cacheKey)) {
                    capping = this.cache.get(cacheKey);
                } else {
                    capping = new ReportLimit(ReportCapChecker.check(cacheKey));
                    this.cache.put(cacheKey, capping);
                }

                return capping != null && capping.isAllowed();
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.error(StringCipher.decode(62, new byte[]{}),
                            StringCipher.decode(58, new byte[]{}),
                            e);
                }
                return false;
            }

        }
    }

    private final static class ReportLimit {
        private final boolean allowed;

        public ReportLimit(boolean result) {
            this.allowed = result;
        }

        public boolean isAllowed() {
            return this.allowed;
        }
    }

}
