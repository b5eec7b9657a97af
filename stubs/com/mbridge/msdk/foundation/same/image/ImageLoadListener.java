package com.mbridge.msdk.foundation.same.image;

import android.graphics.Bitmap;

// Stand-in for the bundled ad SDK's image load listener (missing from the first commit): the result
// of loading a campaign image.
public interface ImageLoadListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String message, String url);
}
