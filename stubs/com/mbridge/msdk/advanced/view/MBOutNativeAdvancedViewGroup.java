package com.mbridge.msdk.advanced.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.advanced.middle.NativeAdvancedProvider;

// Stand-in for the bundled ad SDK's MBOutNativeAdvancedViewGroup (missing from the first commit): the
// container the app puts on screen; it tells its provider when its window is shown or hidden.
public class MBOutNativeAdvancedViewGroup extends FrameLayout {
    private NativeAdvancedProvider provider;

    public MBOutNativeAdvancedViewGroup(Context context) {
        super(context);
    }

    public void setProvider(NativeAdvancedProvider provider) {
        this.provider = provider;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (provider != null) {
            provider.setWindowState(visibility == View.VISIBLE ? 1 : 0);
        }
    }
}
