/*
 * Lets an adapter place a view into a named layer and reach the host Activity.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;

// 广告容器：广告视图放在哪个界面的哪一层
public interface ADContainer {
    void addADView(View view, String positionName);

    Activity getActivity();
}
