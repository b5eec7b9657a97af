package com.brilavan.ad.nat.base;

/**
 * Told when a native ad view has closed.
 */
public interface OnCloseListener {
    void onClose();
}
