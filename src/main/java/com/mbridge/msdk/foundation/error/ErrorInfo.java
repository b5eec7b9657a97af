/*
 * Carries one error: a code whose category is looked up in ErrorMessages when the object is built,
 * plus optional detail text, cause, campaign, ids, request and unit ids, and a lazily created map
 * of extras. getMessage builds the readable text from the detail, or from the ErrorMessages text
 * for the code when there is no detail, and then appends the cause's message. getErrorMessage and
 * getDescription return that same text, and setExtraMessage writes the same detail field it reads.
 * toString dumps all fields except tag for logging.
 */
package com.mbridge.msdk.foundation.error;

import codec.StringDecoder;
import app.message.MessageUtil;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBridgeIds;

import java.io.Serializable;
import java.util.HashMap;

public class ErrorInfo implements Serializable {
    private int category;
    private int code;
    private String detail;
    private Throwable throwable;
    private CampaignEx campaign;
    private MBridgeIds mbridgeIds;
    private String message;
    private String requestId;
    private boolean ready;
    /**
     * Starts at -1 and keeps that value until setPriority is called.
     */
    private int priority = -1;
    private String unitId;
    /**
     * Created by the first putExtra call; until then getExtra answers null for every key.
     */
    private HashMap<Object, Object> extras;
    private int subCode;
    private String extraInfo;
    private String suffix;
    private String tag;

    public ErrorInfo(int errCode) {
        this.code = errCode;
        // The category is computed once from the code and is never recalculated, so it cannot go
        // out of step with a code that has no setter.
        this.category = ErrorMessages.getCategory(errCode);
    }

    public ErrorInfo(int errCode, String detail) {
        this.code = errCode;
        this.detail = detail;
        this.category = ErrorMessages.getCategory(errCode);
        // A non-empty detail is also copied into extras under a fixed decoded key. A later
        // setDetail or setExtraMessage changes the message text but leaves that extras entry as it
        // was.
        if (!TextUtils.isEmpty(detail)) {
            this.putExtra(cipher.StringDecoder.decode(194, new byte[]{}), detail);
        }
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getCode() {
        return this.code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public MBridgeIds getMbridgeIds() {
        // Created lazily, so callers always get a non-null object, and later calls return the same
        // instance. Changes made through the returned object stay on this error.
        if (this.mbridgeIds == null) {
            this.mbridgeIds = new MBridgeIds();
        }
        return this.mbridgeIds;
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Priority order is detail first, then the ErrorMessages text for the code, then the cause's
     * message appended. For example, detail "timeout" plus a throwable whose message is "reset"
     * gives "timeout", then a decoded separator, then "reset".
     */
    public String getMessage() {
        String message = "";

        if (!TextUtils.isEmpty(this.detail)) {
            message = this.detail;
        }

        // A code of -1 skips the lookup, so with no detail the text stays empty unless a cause
        // message follows.
        if (TextUtils.isEmpty(message) && this.code != -1) {
            message = ErrorMessages.getMessage(this.code);
        }

        if (this.throwable != null) {
            String throwableMessage = this.throwable.getMessage();
            if (!TextUtils.isEmpty(throwableMessage)) {
                // A fresh builder seeded with the text so far receives the separator and the
                // cause's message, so the cause never replaces the detail or code text.
                StringBuilder builder = android.support.v4.media.a_2.i(message);
                message = app.text.TextUtil.appendDecodedText(211, new byte[]{}, builder, throwableMessage);
            }
        }

        return message;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // Labels and values are appended in field order. The builder, the suffix and the closing
        // "'}" are then handed to MessageUtil.appendTwo, which forms the final string.
        return MessageUtil.appendTwo(new StringBuilder().append(cipher.StringDecoder.decode(181, new byte[]{})).append(this.code)
                .append(StringDecoder.decode(223, new byte[]{})).append(this.category).append(cipher.StringDecoder.decode(20, new byte[]{})).append(this.detail)
                .append('\'').append(StringDecoder.decode(128, new byte[]{})).append(this.throwable)
                .append(StringDecoder.decode(188, new byte[]{})).append(this.campaign).append(cipher.StringDecoder.decode(37, new byte[]{})).append(this.mbridgeIds)
                .append(StringDecoder.decode(63, new byte[]{})).append(this.message).append('\'')
                .append(StringDecoder.decode(213, new byte[]{})).append(this.requestId).append('\'')
                .append(StringDecoder.decode(131, new byte[]{})).append(this.ready).append(cipher.StringDecoder.decode(207, new byte[]{})).append(this.priority)
                .append(StringDecoder.decode(36, new byte[]{})).append(this.unitId).append('\'')
                .append(StringDecoder.decode(129, new byte[]{})).append(this.extras).append(cipher.StringDecoder.decode(36, new byte[]{})).append(this.subCode)
                .append(cipher.StringDecoder.decode(60, new byte[]{})).append(this.extraInfo).append('\'')
                .append(StringDecoder.decode(87, new byte[]{})), this.suffix, "'}");
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    public void setMbridgeIds(MBridgeIds mbridgeIds) {
        this.mbridgeIds = mbridgeIds;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void putExtra(Object key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * Returns null in three cases that callers cannot tell apart: no map yet, an absent key, or a
     * key that is stored with a null value.
     */
    public Object getExtra(Object key) {
        if (extras == null) {
            return null;
        } else if (extras.containsKey(key)) {
            return extras.get(key);
        }
        return null;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MBridgeIds getIds() {
        return getMbridgeIds();
    }

    public void setExtraMessage(String message) {
        setDetail(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public void setIds(MBridgeIds ids) {
        setMbridgeIds(ids);
    }

    public String getDescription() {
        return getMessage();
    }
}
