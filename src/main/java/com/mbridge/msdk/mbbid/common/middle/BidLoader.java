/*
 * Sends one bid request for an ad unit and reports the outcome to a registered listener. Callers
 * configure a loader through the constructor and setters, register a listener, then call loadBid.
 * loadBid builds RequestParams from app identity, a signature hash, unit and placement ids, the
 * token and device level, then adds size or format fields chosen by bidType. It sends a GET
 * through BidRequest with an anonymous BidResponseCallback that clears the loading flag, stores
 * and reports the response, and notifies the listener. The shared loading flag makes a second
 * loadBid fail while a request is in flight.
 */
package com.mbridge.msdk.mbbid.common.middle;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.net.ResponseHandler;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.net.BidResponseCallback;
import com.mbridge.msdk.mbbid.common.net.BidRequest;
import com.mbridge.msdk.mbbid.common.report.BidReportHelper;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.util.ModeFlags;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class BidLoader {
    /**
     * Set true only just before the request is sent and cleared by either callback or by the catch
     * block; while it is true, loadBid fails at once without sending anything.
     */
    private boolean loading = false;
    private String placementId;
    private String unitId;
    private String bidToken;
    private BidListennning listener;
    /**
     * Holds the latest successful response; it is written only by onBidSuccess and is not read in
     * this class.
     */
    private BidResponsedEx bidResponse;
    private Context context;
    /**
     * For bid types 296, 297 and 298, width and height must both be above zero or loadBid fails
     * before sending.
     */
    private long width;
    private long height;
    private boolean reward;
    private int count;
    /**
     * Picks the size branch in loadBid; any value other than 296, 297 or 298 takes the else
     * branch, which sends the isAscii choice instead of a size.
     */
    private int bidType;

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    /**
     * The context is captured once here; if SdkController has none, every later loadBid fails
     * through notifyFailed.
     */
    public BidLoader(String placementId, String unitId, String bidToken) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidToken = bidToken;
        this.context = SdkController.getInstance().getContext();
    }

    /**
     * Errors never escape: every failure, including any Throwable, is reported through
     * notifyFailed, and success arrives later through the callback.
     */
    public void loadBid(boolean isAscii) {
        try {
            if (this.loading) {
                notifyFailed(StringDecoder.decode(219, new byte[]{ }));
                return;
            }
            if (context == null) {
                notifyFailed(ConfigKeys.StringDecoder.decode(212, new byte[]{ }));
                return;
            }
            BaseRequest baseRequest = new BidRequest(context);
            RequestParams params = new RequestParams();
            String appId = SdkController.getInstance().getAppId();
            params.addParam(ConfigKeys.StringDecoder.decode(203, new byte[]{ }), appId);

            // The signature is the MD5 of appId followed directly by the app key, so appId "1"
            // with key "k" hashes the string "1k".
            String signKey = SameMD5.getMD5(appId + SdkController.getInstance().getAppKey());
            params.addParam(ConfigKeys.StringDecoder.decode(176, new byte[]{ }), signKey);
            params.addParam(StringDecoder.decode(154, new byte[]{ }), unitId);
            // A null or empty placementId is replaced with "" on the field itself, so the
            // parameter is always sent and later calls see "" too.
            if (TextUtils.isEmpty(this.placementId)) {
                placementId = "";
            }
            params.addParam(ConfigKeys.StringDecoder.decode(184, new byte[]{ }), placementId);
            if (ModeFlags.isModeTwo()) {
                params.addParam(ConfigKeys.StringDecoder.decode(181, new byte[]{ }), BidParamProvider.getValue());
            }
            params.addParam(StringDecoder.decode(201, new byte[]{ }), bidToken);
            params.addParam(RequestParams.oaid, CampaignUtils.getUnitInfo(context, unitId));
            params.addParam(RequestParams.imei, CacheRegistry.buildRecordsJson(unitId, ""));

            // The reward flag is sent as one of two fixed string values rather than as a boolean.
            params.addParam(ConfigKeys.StringDecoder.decode(190, new byte[]{ }), reward ? ConfigKeys.StringDecoder.decode(8, new byte[]{ }) : ConfigKeys.StringDecoder.decode(102, new byte[]{ }));
            params.addParam(ConfigKeys.StringDecoder.decode(243, new byte[]{ }), "" + DeviceUtils.getDeviceLevel(context));
            if (bidType == 296) {
                if (width <= 0 || height <= 0) {
                    notifyFailed(ConfigKeys.StringDecoder.decode(203, new byte[]{ }));
                    return;
                }
                // The size value is height, a separator, then width, so height 250 and width 300
                // give "250", the separator and "300" in that order.
                params.addParam(StringDecoder.decode(66, new byte[]{ }), height + StringDecoder.decode(157, new byte[]{ }) + width);
                try {
                    int bannerFlag = BannerUtils.flag;
                    // Looks up a static one-String method on BannerUtils by reflection; its result
                    // is added only when it is a String, and any exception aborts the load with a
                    // failure.
                    Method getMethod = BannerUtils.class.getMethod(ConfigKeys.StringDecoder.decode(170, new byte[]{ }), String.class);
                    if (getMethod.invoke(null, unitId) instanceof String) {
                        params.addParam(StringDecoder.decode(63, new byte[]{ }), getMethod.invoke(null, unitId).toString());
                    }
                } catch (Exception e) {
                    notifyFailed(ConfigKeys.StringDecoder.decode(202, new byte[]{ }));
                    return;
                }
            } else if (bidType == 297) {
                if (width <= 0 || height <= 0) {
                    notifyFailed(ConfigKeys.StringDecoder.decode(75, new byte[]{ }));
                    return;
                }
                params.addParam(StringDecoder.decode(112, new byte[]{ }), height + StringDecoder.decode(194, new byte[]{ }) + width);
                // This bid type also sends count as a decimal string.
                params.addParam(StringDecoder.decode(143, new byte[]{ }), "" + count);
            } else if (bidType == 298) {
                if (width <= 0 || height <= 0) {
                    notifyFailed(StringDecoder.decode(178, new byte[]{ }));
                    return;
                }
                params.addParam(StringDecoder.decode(48, new byte[]{ }), height + StringDecoder.decode(204, new byte[]{ }) + width);
            } else {
                params.addParam(ConfigKeys.StringDecoder.decode(11, new byte[]{ }), isAscii ? ConfigKeys.StringDecoder.decode(84, new byte[]{ }) : ConfigKeys.StringDecoder.decode(159, new byte[]{ }));
            }
            // bidSign is captured by the callback so both report calls carry the same hash that
            // was sent with the request.
            String bidSign = SameMD5.getMD5(CampaignUtils.getIdentifier());
            params.addParam(ConfigKeys.StringDecoder.decode(197, new byte[]{ }), bidSign);
            ResponseHandler<JSONObject> handler = new BidResponseCallback(placementId, unitId) {
                @Override
                public void onBidSuccess(BidResponsedEx bidResponsedEx) {
                    BidLoader.this.loading = false;
                    BidLoader.this.bidResponse = bidResponsedEx;

                    BidReportHelper.reportBidNotice(BidLoader.this.context, BidLoader.this.unitId, bidResponsedEx.getBidId(), bidSign, bidResponsedEx.getBidToken());

                    BidLoader.this.notifySuccess(bidResponsedEx);
                }

                @Override
                public void onBidFailed(int status, String msg) {
                    BidLoader.this.loading = false;

                    BidReportHelper.reportBidRequest(BidLoader.this.context, BidLoader.this.unitId, msg, bidSign);
                    BidLoader.this.notifyFailed(msg);
                }
            };
            handler.setUnitId(unitId);
            handler.setPlacementId(placementId);
            // The flag is set only after all parameters are built, so the early returns above
            // leave it false.
            this.loading = true;
            // The last argument is the timeout in milliseconds, 30 seconds.
            baseRequest.get(1, HostConfig.getInstance().buildHeartbeatUrl(false, ""), params, handler, StringDecoder.decode(137, new byte[]{ }), 30000L);
        } catch (Throwable t) {
            // Clears the flag in case the throw came after it was set, so later loads are not
            // blocked.
            this.loading = false;
            notifyFailed(t.getMessage());
        }
    }

    public void setListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * Reads the listener once into a local; with no listener registered the message is dropped.
     */
    private void notifyFailed(String msg) {
        BidListennning listener = this.listener;
        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    private void notifySuccess(BidResponsed bidResponsed) {
        BidListennning listener = this.listener;
        if (listener != null) {
            listener.onSuccessed(bidResponsed);
        }
    }

}
