/*
 * Turns raw network results into bid outcomes for subclasses through two abstract callbacks.
 * onSuccess forwards the JSON body to handleResponse only when both the result and its response
 * context are non-null; otherwise neither callback runs. handleResponse reads a status field and,
 * on 200, parses a BidResponsedEx from a nested object to call onBidSuccess; other statuses and
 * parse failures call onBidFailed. Network errors go to onBidFailed with the exception's code and
 * message.
 */
package com.mbridge.msdk.mbbid.common.net;

import StringDecoderA.StringDecoder;

import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.ResponseHandler;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessages;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

import org.json.JSONObject;

public abstract class BidResponseCallback extends ResponseHandler<JSONObject> {
    /**
     * Tag for the debug log written in onError.
     */
    private static final String TAG = StringDecoder.decode(145, new byte[]{  });

    public BidResponseCallback(String placementId, String unitId) {
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public abstract void onBidSuccess(BidResponsedEx bidResponsed);
    public abstract void onBidFailed(int code, String msg);

    /**
     * The tracking list is passed in but not read here.
     */
    private void handleResponse(List<TrackingEvent> trackingList, JSONObject content) {
        int status = content.optInt(StringDecoder.decode(34, new byte[]{  }));
        // Only status 200 can succeed; a missing status reads as 0 through optInt and goes to the
        // failure branch.
        if (200 == status) {
            BidResponsedEx bidResponsedEx = BidResponsedEx.parseBidResponsedEx(content.optJSONObject(ConfigKeys.StringDecoder.decode(157, new byte[]{  })), unitId);
            // A null parse result counts as a failure even with status 200, so onBidFailed
            // receives code 200.
            if (bidResponsedEx != null) {
                onBidSuccess(bidResponsedEx);
            } else {
                onBidFailed(status,content.optString(ConfigKeys.StringDecoder.decode(8, new byte[]{  })));
            }
        } else {
            onBidFailed(status,content.optString(StringDecoder.decode(133, new byte[]{  })));
        }
    }

    @Override
    public void onError(NetException e) {
        LogUtil2.debug(TAG, ConfigKeys.StringDecoder.decode(158, new byte[]{  }) + e.code);
        onBidFailed(e.code, ErrorMessages.getErrorMessage(e));
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> result) {
        // The superclass handling runs first, before the body is inspected.
        super.onSuccess(result);
        if (result != null) {
            ResponseContext responseContext = result.responseContext;
            if (responseContext != null) {
                handleResponse(responseContext.trackingEvents, result.data);
            }

        }
    }
}
