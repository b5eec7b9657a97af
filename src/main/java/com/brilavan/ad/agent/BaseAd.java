package com.brilavan.ad.agent;

import android.util.SparseArray;

import app.text.TextUtil;

import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.LogUtil;

import ConfigKeys.StringDecoder;

import LabelKeys.LabelDecoder;

public class BaseAd {
    private String logTag = "BaseAd";
    private SparseArray<Object> adObjects = null;
    private boolean rewarded = false;
    private String lastAdType = "";

    public BaseAd() {
        adObjects = new SparseArray<>();
    }

    public void putAdObjectById(int id, Object o) {
        adObjects.put(id, o);
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        TextUtil.appendDecodedInt(225, new byte[]{}, builder, id);
        LogUtil.d(logTag, builder.append(LabelDecoder.decode(10, new byte[]{})).append(adObjects.size()).toString());
    }

    public Object getAdObjectById(int id) {
        if (lastAdType.equals(StringDecoder.decode(132, new byte[]{}))) {
            rewarded = false;
        }
        return null != adObjects ? adObjects.get(id) : null;
    }

    public void removeAdObjectById(int id) {
        StringBuilder builder = new StringBuilder();
        int value;
        if (null != adObjects && adObjects.get(id) != null) {
            adObjects.remove(id);
            builder.append(getClass().getSimpleName());
            TextUtil.appendDecodedInt(191, new byte[]{}, builder, id);
            builder.append(StringDecoder.decode(72, new byte[]{}));
            value = adObjects.size();
        } else {
            builder.append(getClass().getSimpleName());
            builder.append(StringDecoder.decode(228, new byte[]{}));
            value = id;
        }
        TextUtil.logAppendInt(builder, value, logTag);
    }

    public void onAdDataLoaded(ADParam adParam) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + StringDecoder.decode(160, new byte[]{}));
        adParam.onDataLoaded();
    }

    public void onAdLoaded(ADParam adParam, Object obj) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + LabelDecoder.decode(89, new byte[]{}));
        if (null != obj) {
            putAdObjectById(adParam.getId(), obj);
        }
        adParam.setStatusLoadSuccess();
    }

    public void onAdLoadFail(ADParam adParam, ADError adError) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() +
                LabelDecoder.decode(106, new byte[]{}) +
                adError.getCode() +
                StringDecoder.decode(75, new byte[]{}) +
                adError.getDesc());
        adParam.openFail(adError);
        adParam.setStatusLoadFail(adError.getPlatformCode(),adError.platformMSG);
    }

    public void onAdShow(ADParam adParam) {
        if (null == adParam) {
            return;
        }
        lastAdType = adParam.getType();
        LogUtil.d(logTag, getClass().getSimpleName() + StringDecoder.decode(253, new byte[]{}));
        adParam.onADShow();
    }

    public void onAdShowFail(ADParam adParam, ADError adError) {
        if (null == adParam) {
            return;
        }
        removeAdObjectById(adParam.getId());
        adParam.openFail(adError);
    }

    public void onAdClose(ADParam adParam) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + LabelDecoder.decode(173, new byte[]{}));
        String adType = adParam.getType();
        if (StringDecoder.decode(15, new byte[]{}).equals(adType)) {
            if (!rewarded) {
                adParam.openFail(StringDecoder.decode(140, new byte[]{}), StringDecoder.decode(120, new byte[]{}));

            }
        } else {
            adParam.openSuccess();
        }
        adParam.setStatusClosed();
        removeAdObjectById(adParam.getId());
    }

    public void onAdClick(ADParam adParam) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + LabelDecoder.decode(116, new byte[]{}));
        adParam.onClicked();
    }

    public void onAdNativeDataLoaded(NativeAdData nad) {
        ADParam adParam = nad.getAdParam();
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + StringDecoder.decode(92, new byte[]{}));
        adParam.setNativeDataLoadSuccess(nad);
    }

    public void onUserEarnedReward(ADParam adParam) {
        if (null == adParam) {
            return;
        }
        LogUtil.d(logTag, getClass().getSimpleName() + StringDecoder.decode(124, new byte[]{}));
        adParam.openSuccess();
        rewarded = true;
    }
}
