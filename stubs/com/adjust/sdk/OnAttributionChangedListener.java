// Stand-in for the Adjust v5 SDK's OnAttributionChangedListener (the stand-in SDK never calls it).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
