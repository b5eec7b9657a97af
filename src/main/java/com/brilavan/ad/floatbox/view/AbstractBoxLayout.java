/*
 * Single hook, onLayout, which floating layouts use to size or show themselves.
 */
package com.brilavan.ad.floatbox.view;

public interface AbstractBoxLayout {
    void onLayout();
}
