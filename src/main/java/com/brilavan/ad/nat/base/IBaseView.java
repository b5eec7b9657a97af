package com.brilavan.ad.nat.base;

import com.brilavan.ad.common.ADContainer;

/**
 * A self-drawn native ad view as NativeDispatch handles it: shown into a container, closed, told of clicks.
 */
public interface IBaseView {

    void closeAd();

    void showAd(ADContainer adContainer);

    void setOnCloseListener(OnCloseListener onCloseListener);

    /** Called when the ad was clicked (forwarded by NativeDispachProxy.onClicked). */
    void onClick();
}
