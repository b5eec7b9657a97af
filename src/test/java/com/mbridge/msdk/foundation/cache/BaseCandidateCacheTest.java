/*
 * Tests the candidate cache through RewardCandidateCache in three ways. The first checks which bid
 * responses get cached, judged by their price. The second checks that trimming keeps the
 * highest-scored entries. The third checks that adding report parameters leaves each video event
 * with its own tracking URL. The campaigns are built from JSON by campaign(), and each test uses
 * its own unit id.
 */
package com.mbridge.msdk.foundation.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.NativeVideoTracking;
import com.mbridge.msdk.foundation.tools.StringCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCandidateCacheTest {

    /**
     * The campaign id is derived from the request id. A null price leaves the price key out
     * entirely, which is not the same as a price of "0".
     */
    private static CampaignEx campaign(String requestId, String price) throws Exception {
        JSONObject o = new JSONObject().put("id", "c-" + requestId).put("requestId", requestId);
        // The price is stored only in StringCodec-encoded form; the 1.5 read back later shows the
        // cache decodes it.
        if (price != null) o.put("ecppv", StringCodec.encode(price));
        return CampaignEx.parseCampaignWithBackData(o);
    }

    @Test
    public void onlyPricedResponsesAreCached() throws Exception {
        RewardCandidateCache cache = new RewardCandidateCache("unit-a", null);
        // A campaign with no price and one priced at 0 both give a count of 0. Only the positive
        // 1.5 is counted and kept.
        assertEquals(0, cache.getPreloadCount(Collections.singletonList(campaign("r0", null)), "unit-a"));
        assertEquals(0, cache.getPreloadCount(Collections.singletonList(campaign("r1", "0")), "unit-a"));
        assertEquals(1, cache.getPreloadCount(Collections.singletonList(campaign("r2", "1.5")), "unit-a"));
        // In these tests getCachedItems(-1, 0L) returns every entry that was stored.
        List<CacheEntry> items = cache.getCachedItems(-1, 0L);
        assertEquals(1, items.size());
        assertEquals("r2", items.get(0).getRequestId());
        assertEquals(1.5, items.get(0).getPrice(), 0.0);
    }

    @Test
    public void trimKeepsTheBestScoredCandidates() throws Exception {
        RewardCandidateCache cache = new RewardCandidateCache("unit-b", null);
        cache.getPreloadCount(Collections.singletonList(campaign("low", "0.5")), "unit-b");
        cache.getPreloadCount(Collections.singletonList(campaign("high", "3.0")), "unit-b");
        cache.getPreloadCount(Collections.singletonList(campaign("mid", "1.0")), "unit-b");
        // Each entry's price is used directly as its score, which ranks them high 3.0, mid 1.0,
        // low 0.5.
        List<BaseCandidateCache.Candidate> scored = new ArrayList<>();
        for (CacheEntry entry : cache.getCachedItems(-1, 0L)) {
            scored.add(new BaseCandidateCache.Candidate(entry.getPrice(), entry));
        }
        // Trimming to 2 drops the lowest score, low at 0.5. The remaining ids are sorted because
        // their order is not under test.
        cache.trimLowestCandidates(scored, 2);
        List<String> left = new ArrayList<>();
        for (CacheEntry entry : cache.getCachedItems(-1, 0L)) left.add(entry.getRequestId());
        Collections.sort(left);
        assertEquals(java.util.Arrays.asList("high", "mid"), left);
    }

    @Test
    public void reportParamsKeepEachVideoEventsOwnUrls() throws Exception {
        // Each event gets a different URL, so a URL that ends up under the wrong event would be
        // detected.
        NativeVideoTracking tracking = new NativeVideoTracking();
        tracking.setStop("http://t.example/stop");
        tracking.setPlayback("http://t.example/playback");
        tracking.setReady("http://t.example/ready");
        tracking.setEndCard("http://t.example/endcard");
        CampaignEx bid = campaign("r3", "1.0");
        bid.setNativeVideoTracking(tracking);
        new RewardCandidateCache("unit-c", null).applyReportParams(Collections.singletonList(bid), null, "sid", 94, "n", 0, 1.0);
        // startsWith allows parameters to follow each URL; what matters is that each event still
        // begins with its own URL.
        assertTrue(tracking.getStop().get(0).startsWith("http://t.example/stop"));
        assertTrue(tracking.getTrackingUrls().get(0).startsWith("http://t.example/ready"));
        assertTrue(tracking.getEndCardUrl()[0].startsWith("http://t.example/endcard"));
    }
}
