package com.mbridge.msdk.mbbid.common;

import com.mbridge.msdk.mbbid.out.BidResponsed;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's BidResponsedEx (missing from the first commit): a bid answer read
// from the bid server's data object with the unit it belongs to; null when there is no token.
// The keys are this stand-in's own (its field names).
public class BidResponsedEx extends BidResponsed {
    private String unitId;

    public static BidResponsedEx parseBidResponsedEx(JSONObject data, String unitId) {
        if (data == null || data.optString("bidToken").isEmpty()) {
            return null;
        }
        BidResponsedEx ex = new BidResponsedEx();
        ex.unitId = unitId;
        ex.bidId = data.optString("bidId");
        ex.bidToken = data.optString("bidToken");
        ex.price = data.optString("price");
        ex.cur = data.optString("cur");
        return ex;
    }

    public String getUnitId() { return unitId; }
}
