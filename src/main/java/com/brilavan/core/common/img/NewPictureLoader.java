/*
 * Loads a picture by URL for a PictureBitmapListener. On a cache hit it answers at once; otherwise
 * a TaskManager task fetches the bytes, decodes them, and caches any bitmap. Both paths end in
 * answer, which posts the result through HandlerUtil.
 */
package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.HandlerUtil;

/** Downloads pictures off the main thread, keeps recent ones in memory, answers on the main thread. */
public class NewPictureLoader {
    private static final NewPictureLoader instance = new NewPictureLoader();
    /**
     * Without an overridden sizeOf, LruCache counts entries, so at most 16 bitmaps are kept
     * whatever their byte size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public interface PictureBitmapListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String msg);
    }

    public static NewPictureLoader getInstance() {
        return instance;
    }

    public void downPictureBitmap(Context context, final String url, final PictureBitmapListener listener) {
        // A null URL skips the cache lookup, because LruCache throws on null keys, and goes
        // straight to a download attempt.
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            answer(url, cached, null, listener);
            return;
        }
        TaskManager.getInstance().runProxy(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This default stays when the status is 200 with data but decoding yields null,
                // i.e. the bytes are not a picture.
                String error = "no picture";
                try {
                    HttpResponse response = HttpClientManager.getInstance().getByteDataByUrlsync(url);
                    byte[] data = response.getByteBody();
                    // Only a 200 with a body is decoded; for example, a 404 reports "http 404 "
                    // followed by the message.
                    if (response.getCode() == 200 && data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } else {
                        error = "http " + response.getCode() + " " + response.getMessage();
                    }
                } catch (Exception e) {
                    // String.valueOf turns an exception without a message into the text "null"
                    // instead of a null error.
                    error = String.valueOf(e.getMessage());
                }
                // Failures are not cached, so a later call for the same URL tries again.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                answer(url, bitmap, error, listener);
            }
        });
    }

    private static void answer(final String url, final Bitmap bitmap, final String error, final PictureBitmapListener listener) {
        // With no listener the result is dropped, though a downloaded bitmap has already been
        // cached.
        if (listener == null) {
            return;
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    listener.onLoadSuccess(url, bitmap);
                } else {
                    listener.onLoadFail(url, error);
                }
            }
        });
    }
}
