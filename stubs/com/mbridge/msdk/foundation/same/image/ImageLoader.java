package com.mbridge.msdk.foundation.same.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Stand-in for the bundled ad SDK's ImageLoader (missing from the first commit): loads a campaign
// image (HTTP GET on its own thread, decoded with BitmapFactory), keeps the bitmaps in a memory
// cache by URL and answers the listener on the main thread.
public class ImageLoader {
    private static volatile ImageLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) instance = new ImageLoader();
            }
        }
        return instance;
    }

    public boolean hasCache(String url) {
        return !TextUtils.isEmpty(url) && cache.get(url) != null;
    }

    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onFailedLoad("empty url", url);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (listener != null) listener.onSuccessLoad(cached, url);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap == null) error = "not an image";
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                if (bitmap != null) cache.put(url, bitmap);
                final Bitmap result = bitmap;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (result != null) listener.onSuccessLoad(result, url);
                        else listener.onFailedLoad(message, url);
                    }
                });
            }
        }).start();
    }
}
