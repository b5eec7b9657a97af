/*
 * Base FrameLayout for a native ad view. It keeps the ad data, its ADParam, a loaded bitmap and a
 * view binder, and leaves building, rendering and image handling to subclasses through abstract
 * hooks. Construction stores the data and calls initView only when an ADParam is present. showAd
 * then hands the container to renderAd unless the view has no ADParam or already has a parent.
 * closeAd tears the view down and, in its full mode, reports the close and releases the ad data,
 * while onClick may schedule that close half a second after a click.
 */
package com.brilavan.ad.nat.base;

import KeyPool.StringDecoder;

import codec.ByteStringDecoder;

import transform.ByteTransform;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.NativeDispachProxy;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ADConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class IBaseNativeView extends FrameLayout implements IBaseView {
    protected Bitmap bitmap;
    protected OnCloseListener closeListener;
    /**
     * Set to true by the image-load listener once a usable bitmap has been stored on the ad data.
     */
    protected boolean imageLoaded;
    protected NativeAdData nativeAdData;
    public ADParam adParam;
    protected Animator animator;
    /**
     * Raw list that is emptied on every close, in both close modes.
     */
    protected ArrayList viewList = new ArrayList();
    /**
     * Read by the image-load listener to register views after the picture arrives, and cleared on
     * a full close.
     */
    protected ViewBinder.Builder viewBinderBuilder;

    protected abstract void bindView(View view);

    protected abstract String getViewKey();

    protected abstract void initView();

    protected abstract boolean isAdValid();

    protected abstract void onBitmapLoaded(Bitmap bitmap);

    protected abstract void renderAd(ADContainer aDContainer);

    public IBaseNativeView(@NonNull Context context, NativeAdData nativeAdData) {
        this(context, null, nativeAdData);
    }

    public IBaseNativeView(@NonNull Context context, @Nullable AttributeSet attributeSet, NativeAdData nativeAdData) {
        this(context, attributeSet, 0, nativeAdData);
    }

    public IBaseNativeView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i, NativeAdData nativeAdData) {
        super(context, attributeSet, i);
        this.nativeAdData = nativeAdData;
        // Without data or an ADParam, adParam stays null and initView is skipped, so a later
        // showAd only logs and returns without rendering.
        if (nativeAdData == null || nativeAdData.getADParam() == null) {
            return;
        }
        this.adParam = nativeAdData.getADParam();
        initView();
    }

    @Override // com.brilavan.ad.nat.base.IBaseView
    public void closeAd() {
        closeAd(1);
    }

    /**
     * Mode 1 is the full close. Any other value only cancels the animator, detaches the views,
     * clears viewList and drops the bitmap reference, leaving the listener, data and ADParam in
     * place.
     */
    public void closeAd(int i) {
        // Each stage sits in its own try, so a failure in one stage still lets the later cleanup
        // run.
        try {
            Animator animator = this.animator;
            if (animator != null) {
                animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(124, new byte[0]), StringDecoder.decode(194, ByteTransform.apply(new byte[0])), e);
        }
        try {
            removeAllViews();
            UIConmentUtil.removeView(this);
            this.viewList.clear();
        } catch (Exception e2) {
            LogUtil.e(StringDecoder.decode(163, ByteTransform.apply(new byte[0])), StringDecoder.decode(232, new byte[0]), e2);
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap = null;
        }
        if (i == 1) {
            try {
                OnCloseListener onCloseListener = this.closeListener;
                if (onCloseListener != null) {
                    // The listener is called first inside this try, so an exception it throws
                    // skips the reporting below.
                    onCloseListener.onClose();
                }
                if (this.adParam != null) {
                    // An id other than -1 reports openSuccess. An id of -1 instead sends
                    // load-success, show and close splash events in that order, all with the same
                    // code.
                    if (this.adParam.getId() != -1) {
                        this.adParam.openSuccess();
                    } else {
                        ADParam.splashTrack(this.adParam.getValue(StringDecoder.decode(188, ByteTransform.apply(new byte[0]))), ADParam.EVENTStatus.LOADSUCC, this.adParam.getCode());
                        ADParam.splashTrack(this.adParam.getValue(StringDecoder.decode(51, new byte[0])), ADParam.EVENTStatus.SHOW, this.adParam.getCode());
                        ADParam.splashTrack(this.adParam.getValue(StringDecoder.decode(129, ByteTransform.apply(new byte[0]))), ADParam.EVENTStatus.CLOSE, this.adParam.getCode());
                    }
                    // Runs in both branches, after the success or splash reporting.
                    this.adParam.setNativeDataClosedStatus();
                }
            } catch (Exception e3) {
                LogUtil.e(StringDecoder.decode(166, ByteTransform.apply(new byte[0])), StringDecoder.decode(54, ByteTransform.apply(new byte[0])), e3);
            }
            // Runs after the reporting, because that reporting reads adParam, which is set to null
            // at the end of this block.
            try {
                NativeData nativeData = this.nativeAdData;
                if (nativeData != null) {
                    nativeData.destory();
                    this.nativeAdData = null;
                }
                this.closeListener = null;
                this.viewBinderBuilder = null;
                this.adParam = null;
            } catch (Exception e4) {
                LogUtil.e(StringDecoder.decode(237, new byte[0]), StringDecoder.decode(108, new byte[0]), e4);
            }
        }
    }

    @Override // com.brilavan.ad.nat.base.IBaseView
    public void showAd(ADContainer aDContainer) {
        if (this.adParam == null) {
            LogUtil.e(StringDecoder.decode(211, new byte[0]), ByteStringDecoder.decode(39, new byte[0]));
            return;
        }
        // A view that already has a parent is not rendered again; the show is reported as a
        // failure through openFail.
        if (getParent() != null) {
            LogUtil.e(ByteStringDecoder.decode(250, new byte[0]), ByteStringDecoder.decode(9, new byte[0]) + this);
            this.adParam.openFail(StringDecoder.decode(185, new byte[0]), ByteStringDecoder.decode(164, new byte[0]), "", "");
            return;
        }
        renderAd(aDContainer);
    }

    @Override // com.brilavan.ad.nat.base.IBaseView
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // com.brilavan.ad.nat.base.IBaseView
    public void onClick() {
        try {
            String channel = Utils.getChannel();
            boolean z = false;
            ArrayMap<String, String> extraMap = this.adParam.getExtraMap();
            // z becomes true only when the extra map holds the decoded key mapped to the decoded
            // value; a null or empty map leaves it false.
            if (extraMap != null && extraMap.size() > 0 && TextUtils.equals(extraMap.get(StringDecoder.decode(75, new byte[0])), ByteStringDecoder.decode(138, new byte[0]))) {
                z = true;
            }
            LogUtil.d(StringDecoder.decode(172, new byte[0]), StringDecoder.decode(115, new byte[0]) + z);
            LogUtil.d(ByteStringDecoder.decode(192, new byte[0]), StringDecoder.decode(152, new byte[0]) + channel);
            boolean z2;
            // A channel that is empty, lacks the decoded marker, or comes with z set leads to a
            // close. Otherwise the view closes only if the limit JSON holds 1 under the decoded
            // key. optInt returns 0 for a missing key, so a config without that key, or no config
            // at all, means no close. Malformed JSON throws and is caught below, which also means
            // no close.
            if (!TextUtils.isEmpty(channel) && channel.contains(ByteStringDecoder.decode(227, new byte[0])) && !z) {
                z2 = false;
                ADConfig adConfig = CoreManager.getInstance().getAdConfig();
                if (adConfig != null) {
                    String limitParam = adConfig.getLimitParam();
                    if (!TextUtils.isEmpty(limitParam)) {
                        int optInt = new JSONObject(limitParam).optInt(ByteStringDecoder.decode(63, new byte[0]));
                        LogUtil.d(ByteStringDecoder.decode(98, new byte[0]), StringDecoder.decode(151, new byte[0]) + optInt);
                        z2 = optInt == 1;
                    }
                }
            } else {
                z2 = true;
            }
            LogUtil.d(ByteStringDecoder.decode(2, new byte[0]), ByteStringDecoder.decode(161, new byte[0]) + z2);
            if (z2) {
                // Close the native ad shortly after the click
                HandlerUtil.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        try {
                            // adParam is checked again when the task runs, because a closeAd(1) in
                            // the meantime sets it to null.
                            if (IBaseNativeView.this.adParam != null) {
                                NativeDispachProxy.getInstance().closeNativeAdById(IBaseNativeView.this.adParam.getId());
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                            LogUtil.e(ByteStringDecoder.decode(39, new byte[0]), StringDecoder.decode(249, new byte[0]) + th);
                        }
                    }
                }, 500L);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Always returns true here; subclasses can override it.
     */
    public boolean updateNatAdCoordinates() {
        return true;
    }
}
