/*
 * Image-load callback that finishes showing a BaseNativeView once its picture arrives. On a usable
 * bitmap it stores the bitmap on the ad data, marks the view loaded, lets the view react,
 * registers views from the pending binder and adds the view to its container. Failures are
 * reported through the view's ADParam, or only logged when it has none.
 */
package com.brilavan.ad.nat.base;

import KeyPool.StringDecoder;

import codec.ByteStringDecoder;

import android.graphics.Bitmap;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.img.NewPictureLoader;
import com.brilavan.core.common.utils.LogUtil;

final class ImageLoadListener implements NewPictureLoader.PictureBitmapListener {
    final BaseNativeView view;
    /**
     * Always null, and it is the value passed to addToContainer.
     */
    final ADContainer container = null;

    ImageLoadListener(BaseNativeView baseNativeView) {
        this.view = baseNativeView;
    }

    @Override // com.brilavan.core.common.img.NewPictureLoader.PictureBitmapListener
    public final void onLoadSuccess(String str, Bitmap bitmap) {
        BaseNativeView baseNativeView = this.view;
        if (baseNativeView.adParam == null) {
            LogUtil.e(StringDecoder.decode(145, new byte[0]), StringDecoder.decode(69, new byte[0]));
            return;
        }
        // A null bitmap and a recycled bitmap each end in openFail, so nothing below runs for an
        // unusable image.
        if (bitmap == null) {
            baseNativeView.adParam.openFail(StringDecoder.decode(193, new byte[0]), StringDecoder.decode(138, new byte[0]), "", "");
            return;
        }
        if (bitmap.isRecycled()) {
            baseNativeView.adParam.openFail(StringDecoder.decode(233, new byte[0]), StringDecoder.decode(128, new byte[0]), "", "");
            return;
        }
        // The bitmap is stored and imageLoaded is set before onBitmapLoaded, view registration and
        // addToContainer run.
        baseNativeView.nativeAdData.setBigBitmap(bitmap);
        baseNativeView.imageLoaded = true;
        baseNativeView.onBitmapLoaded(bitmap);
        if (baseNativeView.viewBinderBuilder != null) {
            baseNativeView.registerView(baseNativeView.viewBinderBuilder.build());
        }
        baseNativeView.addToContainer(baseNativeView.getViewKey(), this.container);
    }

    @Override // com.brilavan.core.common.img.NewPictureLoader.PictureBitmapListener
    public final void onLoadFail(String str, String str2) {
        BaseNativeView baseNativeView = this.view;
        if (baseNativeView.adParam == null) {
            LogUtil.e(StringDecoder.decode(163, new byte[0]), StringDecoder.decode(112, new byte[0]));
        } else if (baseNativeView.adParam.getId() != -1) {
            baseNativeView.adParam.openFail(ByteStringDecoder.decode(235, new byte[0]), str2, "", "");
        } else {
            ADParam.splashTrack(baseNativeView.adParam.getValue(ByteStringDecoder.decode(184, new byte[0])), ADParam.EVENTStatus.LOADFAIL, baseNativeView.adParam.getCode());
        }
    }
}
