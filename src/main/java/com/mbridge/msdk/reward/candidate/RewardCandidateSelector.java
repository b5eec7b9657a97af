/*
 * Chooses a cached reward campaign for a unit by scoring cached entries against a price floor,
 * then reports the outcome into metrics. The constructor looks up a RewardCandidateCache for the
 * unit using the unit's video settings, and most methods do nothing useful while that cache is
 * null. pickCandidate runs resolveCandidate, which parses a floor and a config key out of the unit
 * id, then selectByPrice, which fetches entries newer than a cutoff, then buildResult. buildResult
 * drops entries whose package is installed or that the adapter callback rejects, scores the rest
 * with time and impression decay, and keeps the best that meets the floor. selectCandidates reuses
 * the scoring with no floor and no report, while recordEvent and reportResult forward events to
 * the cache and to metrics.
 */
package com.mbridge.msdk.reward.candidate;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.cache.BaseCandidateCache;
import com.mbridge.msdk.foundation.cache.CacheEntry;
import com.mbridge.msdk.foundation.cache.RewardCandidateCache;
import com.mbridge.msdk.foundation.cache.SelectResult;
import com.mbridge.msdk.foundation.controller.CacheRegistry;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.TextCodec;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.reward.adapter.AdapterCallback;
import com.mbridge.msdk.videocommon.setting.VideoSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardCandidateSelector {

    /**
     * Stays null if the constructor's lookup throws; methods that touch it either check for null
     * first or are reached only after such a check.
     */
    private RewardCandidateCache cache;

    public RewardCandidateSelector(String unitId, boolean isVideo) {
        // Any exception from the settings or registry lookup is printed and leaves cache null, so
        // the object is still built but selects nothing.
        try {
            cache = CacheRegistry.getInstance().getCacheWithDefaults(unitId, VideoSettings.getInstance().getSettings(SdkController.getInstance().getContext(), unitId, isVideo).getConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a cache event. Then, only when the unit has a config node and a positive price, it
     * scores every cached entry with a floor of -1.0, which any non-negative score meets when the
     * threshold is zero or above. The SelectResult is thrown away and no metrics report is sent,
     * so the visible effect is the call to trimLowestCandidates inside buildResult.
     */
    public void selectCandidates(List<CampaignEx> campaigns, String unitId, AdapterCallback mCmptInterface, String requestId) {
        try {
            if (cache == null || TextUtils.isEmpty(unitId)) {
                return;
            }

            long preloadCount = cache.getPreloadCount(campaigns,unitId);
            // Only whether preloadCount is positive reaches the report; the count itself is not
            // used otherwise.
            cache.reportCacheEvent(BaseCandidateCache.reportCode, 2, campaigns, preloadCount > 0, "", "", -1, requestId);

            JSONObject topExtra = cache.getCandidateByKey(cache.getCandidateExtra(unitId));
            if (topExtra == null || cache.getPrice(unitId) <= 0.0) {
                return;
            }
            // These fall back to 10 and 20 when the node lacks the keys; the first goes to
            // getCachedItems and the second is the limit given to trimLowestCandidates.
            int timeSeconds = topExtra.optInt(TextKeys.KeyDecoder.decode(226, new byte[]{}), 10);
            int nodeCount = topExtra.optInt(ConfigKeys.StringDecoder.decode(122, new byte[]{}), 20);

            // This passes 0L as the time bound, where selectByPrice passes a cutoff computed from
            // the cache lifetime.
            List<CacheEntry> allItems = cache.getCachedItems(timeSeconds, 0L);
            buildResult(allItems, topExtra, nodeCount, -1.0, mCmptInterface, new ReportMetrics(), unitId, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. Any exception from resolveCandidate, such as a short or malformed unit
     * id, becomes a failed result with a fixed message. A null campaign contributes an empty
     * request id.
     */
    public SelectResult pickCandidate(String unitId, ReportMetrics metric, CampaignEx campaign, ErrorInfo errorInfo, int scene, AdapterCallback mCmptInterface) {
        SelectResult nParamResult = new SelectResult();
        try {
            nParamResult = resolveCandidate(unitId, metric, campaign == null ? "" : campaign.getRequestId(), errorInfo, scene, mCmptInterface);
        } catch (Exception e) {
            try {
                nParamResult.setMessage(TextKeys.KeyDecoder.decode(193, new byte[]{}));
                nParamResult.setStatus(SelectResult.STATUS_FAILED);
            } catch (Exception e2) {
                nParamResult.setMessage(ConfigKeys.StringDecoder.decode(99, new byte[]{}));
                nParamResult.setStatus(SelectResult.STATUS_FAILED);
            }
        }
        return nParamResult;
    }

    private SelectResult resolveCandidate(String unitId, ReportMetrics metric, String requestId, ErrorInfo errorInfo, int scene, AdapterCallback mCmptInterface) {
        int nResType = 0;
        String nResStr = null;
        // The error category and message only travel to applyReportParams; without errorInfo they
        // stay 0 and null.
        if (errorInfo != null) {
            nResType = errorInfo.getCategory();
            nResStr = errorInfo.getMessage();
        }
        if (cache == null) {
            SelectResult pResult = new SelectResult();
            pResult.setMessage(TextKeys.KeyDecoder.decode(227, new byte[]{}));
            pResult.setStatus(SelectResult.STATUS_FAILED);
            return pResult;
        }
        SelectResult status = cache.validateCandidate(unitId);
        // Any status above STATUS_NONE from the cache's own check ends selection early and is
        // returned unchanged.
        if (status.getStatus() > SelectResult.STATUS_NONE) {
            return status;
        }
        // The fourth part of the unit id carries the encoded price and an optional key.
        String[] parts = unitId.split(TextKeys.KeyDecoder.decode(205, new byte[]{}));
        // This needs at least four parts. A shorter unit id throws ArrayIndexOutOfBoundsException,
        // which pickCandidate turns into a failed result.
        String decoded = TextCodec.decode(parts[3]);
        String[] vParts = decoded.split(ConfigKeys.StringDecoder.decode(130, new byte[]{}));
        // A malformed floor throws NumberFormatException, which is handled the same way.
        double priceFloor = Double.parseDouble(vParts[0]);
        // With no second part, an empty key is passed on to getCandidateByKey.
        String minAdTypeStr = vParts.length > 1 ? vParts[1] : "";
        SelectResult result = selectByPrice(priceFloor, minAdTypeStr, mCmptInterface, metric, unitId, scene);
        // This runs whether selection succeeded or failed, passing the parsed floor together with
        // the error category and message.
        cache.applyReportParams(result.getCampaigns(), metric, requestId, nResType, nResStr, scene, priceFloor);
        return result;
    }

    /**
     * A missing config node, a node count of zero or less, or no entries newer than the cutoff
     * each yield a failed status with its own message. Any exception yields another failed status.
     * The status object from validateState is reused as the returned failure.
     */
    private SelectResult selectByPrice(double priceFloor, String minAdTypeStr, AdapterCallback mCmptInterface, ReportMetrics metric, String unitId, int scene) {
        SelectResult status = cache.validateState();
        try {
            if (status.getStatus() > 0) {
                return status;
            }
            JSONObject topExtra = cache.getCandidateByKey(minAdTypeStr);
            if (topExtra != null) {
                int timeSeconds = topExtra.optInt(ConfigKeys.StringDecoder.decode(114, new byte[]{}), 10);
                int nodeCount = topExtra.optInt(TextKeys.KeyDecoder.decode(149, new byte[]{}), 20);
                if (nodeCount > 0) {
                    // The lifetime is in seconds and defaults to 8,640,000, which is 100 days; a
                    // configured 0 is treated as unset.
                    long cacheTime = topExtra.optLong(TextKeys.KeyDecoder.decode(180, new byte[]{}), 8640000);
                    if (cacheTime == 0) {
                        cacheTime = 8640000;
                    }
                    // For example, a lifetime of 3600 gives a cutoff of now minus 3,600,000 ms,
                    // and that cutoff is passed to getCachedItems.
                    long afterTime = System.currentTimeMillis() - (cacheTime * 1000L);
                    List<CacheEntry> entries = cache.getCachedItems(timeSeconds, afterTime);
                    if (entries != null && entries.size() > 0) {
                        return buildResult(entries, topExtra, nodeCount, priceFloor, mCmptInterface, metric, unitId, true, scene);
                    }
                    status.setMessage(ConfigKeys.StringDecoder.decode(179, new byte[]{}));
                    status.setStatus(SelectResult.STATUS_FAILED);
                    // Only the empty-entries failure sends a metrics report; a missing node or a
                    // zero node count returns without one.
                    reportResult(metric, unitId, status, null, topExtra, 2);
                } else {
                    status.setMessage(TextKeys.KeyDecoder.decode(23, new byte[]{}));
                    status.setStatus(SelectResult.STATUS_FAILED);
                }
            } else {
                status.setMessage(ConfigKeys.StringDecoder.decode(110, new byte[]{}));
                status.setStatus(SelectResult.STATUS_FAILED);
            }
        } catch (Exception e) {
            status.setMessage(TextKeys.KeyDecoder.decode(63, new byte[]{}));
            status.setStatus(SelectResult.STATUS_FAILED);
        }
        return status;
    }

    /**
     * Gathers every entry's request id, filters the entries, scores the survivors and keeps the
     * highest score that meets the floor. top10 collects every scored entry, not only ten, and is
     * then handed to trimLowestCandidates with nodeCount.
     */
    private SelectResult buildResult(List<CacheEntry> allItems, JSONObject topExtra, int nodeCount, double priceFloor, AdapterCallback mCmptInterface, ReportMetrics metric, String unitId, boolean shouldInvestigate, int scene) {
        SelectResult selectResult = new SelectResult();
        if (topExtra == null) {
            selectResult.setMessage(ConfigKeys.StringDecoder.decode(87, new byte[]{}));
            selectResult.setStatus(SelectResult.STATUS_FAILED);
            return selectResult;
        }
        List<CacheEntry> finalList = allItems;
        List<BaseCandidateCache.Candidate> top10 = null;
        if (allItems == null || allItems.size() == 0) {
            selectResult.setMessage(ConfigKeys.StringDecoder.decode(186, new byte[]{}));
            selectResult.setStatus(SelectResult.STATUS_FAILED);
            return selectResult;
        }
        for (int i = 0; i < finalList.size(); i++) {
            CacheEntry entry = finalList.get(i);
            if (entry != null) {
                // Keys are gathered before filtering, so the result lists every fetched entry,
                // including ones removed later.
                selectResult.addKey(entry.getRequestId());
            }
        }
        if (finalList.size() > 0) {
            // When a filter empties the list, the status is set to failed but execution goes on.
            // The later size checks skip the remaining stages, so that failure message is the one
            // kept.
            finalList = filterInstalled(finalList, selectResult);
            if (finalList == null || finalList.size() == 0) {
                selectResult.setMessage(TextKeys.KeyDecoder.decode(74, new byte[]{}));
                selectResult.setStatus(SelectResult.STATUS_FAILED);
            }
        }
        if (finalList.size() > 0) {
            finalList = filterByCmpt(finalList, mCmptInterface, selectResult);
            if (finalList == null || finalList.size() == 0) {
                selectResult.setMessage(TextKeys.KeyDecoder.decode(21, new byte[]{}));
                selectResult.setStatus(SelectResult.STATUS_FAILED);
            }
        }
        if (finalList != null && finalList.size() > 0) {
            top10 = new ArrayList<>();
            // The defaults are a decay of 0.8, an impression multiplier of 0.95, a threshold of 0
            // and a period of 1800 seconds.
            double decay = topExtra.optDouble(TextKeys.KeyDecoder.decode(84, new byte[]{}), 0.8D);
            double mul = topExtra.optDouble(TextKeys.KeyDecoder.decode(76, new byte[]{}), 0.95D);
            double threshold = topExtra.optDouble(ConfigKeys.StringDecoder.decode(144, new byte[]{}), 0.0D);
            int sec = topExtra.optInt(ConfigKeys.StringDecoder.decode(185, new byte[]{}), 1800);
            double maxScore = 0.0D;
            CacheEntry bestEntry = null;
            for (int i = 0; i < finalList.size(); i++) {
                CacheEntry entry = finalList.get(i);
                if (entry != null) {
                    // Price decays with the entry's age and with the number of impressions.
                    double basePrice = entry.getPrice();
                    // t is the entry's age measured in periods of sec seconds; with sec 1800, an
                    // entry 3600 s old gives t = 2.
                    double t = (System.currentTimeMillis() - entry.getTimestamp()) / (sec * 1000.0D);
                    double score = basePrice * Math.pow(decay, t);
                    // Example: price 10 with t = 2 and decay 0.8 gives 10 × 0.64 = 6.4; after 2
                    // impressions with mul 0.95 this becomes 6.4 × 0.9025 ≈ 5.776.
                    double finalScore = score * Math.pow(mul, entry.getImpressionCount());
                    top10.add(new BaseCandidateCache.Candidate(finalScore, entry));
                    // An entry wins only if its score reaches the floor minus the threshold and
                    // beats the best so far. Because maxScore starts at 0, a score of 0 or less
                    // never wins, and on a tie the earlier entry stays.
                    if (finalScore >= priceFloor - threshold && finalScore > maxScore) {
                        maxScore = finalScore;
                        bestEntry = entry;
                    }
                }
            }
            if (cache != null) cache.trimLowestCandidates(top10, nodeCount);
            if (bestEntry != null) {
                selectResult.setCampaigns(bestEntry.getCampaigns());
                selectResult.setStatus(SelectResult.STATUS_SUCCESS);
            } else {
                selectResult.setMessage(ConfigKeys.StringDecoder.decode(218, new byte[]{}));
                selectResult.setStatus(SelectResult.STATUS_FAILED);
            }
        }
        // Only selectByPrice passes true, so selectCandidates never reports.
        if (shouldInvestigate) {
            reportResult(metric, unitId, selectResult, top10, topExtra, 2);
        }
        return selectResult;
    }


    /**
     * Keeps entries in which no campaign's package is installed on the device, and drops entries
     * whose campaign list is null or empty without recording them. The first installed campaign
     * marks its entry: its request id goes into the result, and action 2 goes to the cache with
     * that campaign's getEcppv value.
     */
    private List<CacheEntry> filterInstalled(List<CacheEntry> candidates, SelectResult selectResult) {
        if (candidates == null || candidates.size() == 0) {
            return candidates;
        }
        List<CacheEntry> filtered = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            CacheEntry entry = candidates.get(i);
            if (entry != null) {
                CopyOnWriteArrayList<CampaignEx> campaigns = entry.getCampaigns();
                if (campaigns == null || campaigns.size() == 0) {
                    continue;
                }
                boolean isRemoved = false;
                for (int k = 0; k < campaigns.size(); k++) {
                    CampaignEx campaign = campaigns.get(k);
                    isRemoved = CampaignUtils.isPackageInstalled(SdkController.getInstance().getAppContext(), campaign.getPackageName());
                    if (isRemoved) {
                        selectResult.addInstalled(entry.getRequestId());
                        if (cache != null) {
                            cache.handleCacheAction(entry.getUnitId(), entry.getRequestId(), 2, campaign.getEcppv());
                        }
                        break;
                    }
                }
                if (!isRemoved) {
                    filtered.add(entry);
                }
            }
        }
        return filtered;
    }

    /**
     * Keeps an entry unless checkCmpt returns false for one of its campaigns. Each call receives
     * the whole campaign list plus whether the current campaign has a CMPT entry URL. With a null
     * callback isDemoted stays true, so every entry that has campaigns is kept. A rejection is
     * recorded and sent to the cache as action 2, as in filterInstalled.
     */
    private List<CacheEntry> filterByCmpt(List<CacheEntry> candidates, AdapterCallback mCmptInterface, SelectResult selectResult) {
        if (candidates == null || candidates.size() == 0) {
            return candidates;
        }
        List<CacheEntry> filtered = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            CacheEntry entry = candidates.get(i);
            if (entry != null) {
                CopyOnWriteArrayList<CampaignEx> campaigns = entry.getCampaigns();
                if (campaigns == null || campaigns.size() == 0) {
                    continue;
                }
                boolean isDemoted = true;
                for (int k = 0; k < campaigns.size(); k++) {
                    CampaignEx campaign = campaigns.get(k);
                    if (mCmptInterface != null) {
                        isDemoted = mCmptInterface.checkCmpt(campaigns, !TextUtils.isEmpty(campaign.getCMPTEntryUrl()));
                        if (!isDemoted) {
                            selectResult.addRejected(entry.getRequestId());
                            if (cache != null) {
                                cache.handleCacheAction(entry.getUnitId(), entry.getRequestId(), 2, campaign.getEcppv());
                            }
                            break;
                        }
                    }
                }
                if (isDemoted) {
                    filtered.add(entry);
                }
            }
        }
        return filtered;
    }

    /**
     * Returns true only when the unit's config node has the flag key set to 1; a null cache, a
     * missing node or any exception gives false.
     */
    public boolean isEnabled(String unitId) {
        try {
            if (cache != null) {
                JSONObject node = cache.getCandidateByKey(cache.getCandidateExtra(unitId));
                if (node != null) {
                    return node.optInt(TextKeys.KeyDecoder.decode(120, new byte[]{}), 0) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Event type 2 is the value both filters send when they drop an entry.
     */
    public void recordEvent(String unitId, String requestId, int eventType, String ecpp) {
        if (cache != null) {
            cache.handleCacheAction(unitId, requestId, eventType, ecpp);
        }
    }

    /**
     * Builds a MetricsEvent from the reason type, the cache's price and config node, the result's
     * status and keys, and a list of candidates. It stores the event in metric and then dispatches
     * it. Every exception is printed and swallowed.
     */
    public void reportResult(ReportMetrics metric, String unitId, SelectResult selectResult, List<BaseCandidateCache.Candidate> nlist, JSONObject topExtra, int type) {
        try {
            MetricsEvent event = new MetricsEvent();
            String finalReason;
            // type selects one of four reason strings; inside this class only 2 is ever passed.
            switch (type) {
                case 1:
                    finalReason = ConfigKeys.StringDecoder.decode(146, new byte[]{});
                    break;
                case 2:
                    finalReason = TextKeys.KeyDecoder.decode(177, new byte[]{});
                    break;
                case 3:
                    finalReason = ConfigKeys.StringDecoder.decode(11, new byte[]{});
                    break;
                default:
                    finalReason = TextKeys.KeyDecoder.decode(117, new byte[]{});
                    break;
            }
            event.put(ConfigKeys.StringDecoder.decode(244, new byte[]{}), finalReason);
            if (cache != null) {
                double nprice = cache.getPrice(unitId);
                // A negative price is left out, and the price is encoded with TextCodec before it
                // is stored.
                if (nprice >= 0) {
                    event.put(ConfigKeys.StringDecoder.decode(24, new byte[]{}), TextCodec.encode(nprice + ""));
                }
                event.put(TextKeys.KeyDecoder.decode(107, new byte[]{}), isEnabled(unitId) ? ConfigKeys.StringDecoder.decode(252, new byte[]{}) : ConfigKeys.StringDecoder.decode(48, new byte[]{}));
                try {
                    JSONObject extra = cache.getCandidateByKey(cache.getCandidateExtra(unitId));
                    if (extra != null) {
                        event.put(ConfigKeys.StringDecoder.decode(101, new byte[]{}), extra.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (selectResult != null) {
                if (selectResult.getStatus() == SelectResult.STATUS_SUCCESS) {
                    event.put(TextKeys.KeyDecoder.decode(91, new byte[]{}), 1);
                } else {
                    event.put(ConfigKeys.StringDecoder.decode(199, new byte[]{}), 2);
                    event.put(TextKeys.KeyDecoder.decode(196, new byte[]{}), selectResult.getRequestType());
                }
                event.put(ConfigKeys.StringDecoder.decode(186, new byte[]{}), selectResult.getKeys());
                event.put(TextKeys.KeyDecoder.decode(220, new byte[]{}), selectResult.getUnitId());
                event.put(TextKeys.KeyDecoder.decode(126, new byte[]{}), selectResult.getRequestId());
                event.put(ConfigKeys.StringDecoder.decode(219, new byte[]{}), selectResult.getReason());
            } else {
                event.put(TextKeys.KeyDecoder.decode(71, new byte[]{}), 2);
                event.put(TextKeys.KeyDecoder.decode(66, new byte[]{}), ConfigKeys.StringDecoder.decode(41, new byte[]{}));
            }
            if (nlist != null && nlist.size() > 0) {
                JSONArray nlistArray = new JSONArray();
                for (int i = 0; i < nlist.size(); i++) {
                    CacheEntry item = nlist.get(i).getItem();
                    // Each candidate adds its encoded price, its impression count and its age in
                    // milliseconds.
                    if (item != null) {
                        JSONObject linfo = new JSONObject();
                        linfo.put(ConfigKeys.StringDecoder.decode(227, new byte[]{}), TextCodec.encode(item.getPrice() + ""));
                        linfo.put(ConfigKeys.StringDecoder.decode(28, new byte[]{}), item.getImpressionCount());
                        linfo.put(TextKeys.KeyDecoder.decode(117, new byte[]{}), System.currentTimeMillis() - item.getTimestamp());
                        nlistArray.put(linfo);
                    }
                }
                event.put(ConfigKeys.StringDecoder.decode(211, new byte[]{}), nlistArray.toString());
            }
            // With a null metric the event is built but not stored, and dispatch still runs with
            // that null metric.
            if (metric != null) {
                metric.setRequestType(ConfigKeys.StringDecoder.decode(107, new byte[]{}));
                metric.removeCacheEntry(TextKeys.KeyDecoder.decode(202, new byte[]{}));
                metric.putCacheParams(ConfigKeys.StringDecoder.decode(37, new byte[]{}), event);
                if (selectResult != null && selectResult.getCampaigns() != null) {
                    metric.setCachedCampaigns(selectResult.getCampaigns());
                }
            }
            MetricsReporter.getInstance().dispatchSessionCallback(ConfigKeys.StringDecoder.decode(246, new byte[]{}), metric, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
