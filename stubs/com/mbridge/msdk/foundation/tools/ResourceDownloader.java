package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.download.DownloadError;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ResourceRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's resource downloader (missing from the first commit): fetches a
// template/zip/end-card resource (HTTP GET on its own thread) into the app's cache directory under
// the MD5 of its URL, and remembers which URL (and id) gave which local file.
public class ResourceDownloader {
    public interface DownloadListener {
        void onSuccess(String url, String md5, String path, String fileName, boolean cached);

        void onFailed(String url, DownloadError error);
    }

    private static final Map<String, String> pathsByUrl = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> urlsById = new ConcurrentHashMap<String, String>();

    private static File target(int type, String url) {
        Context context = SdkController.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) return null;
        return new File(new File(context.getCacheDir(), "mb_res_" + type), SameMD5.getMD5(url));
    }

    /** The local path of the downloaded resource of this URL, or "" while it is not downloaded. */
    public static String getFileUrl(int type, String id, String url) {
        String path = url == null ? null : pathsByUrl.get(url);
        if (path == null) {
            File file = target(type, url);
            path = file != null && file.exists() ? file.getAbsolutePath() : null;
        }
        if (path == null) return "";
        if (!TextUtils.isEmpty(id)) urlsById.put(id, url);
        return path;
    }

    public static void download(final int type, final String id, final String url, final DownloadListener listener,
                                CampaignEx campaign) {
        final File file = target(type, url);
        if (file == null) {
            if (listener != null) listener.onFailed(url, new DownloadError(new IllegalStateException("no url or context")));
            return;
        }
        final String md5 = file.getName();
        if (file.exists()) {
            remember(id, url, file);
            if (listener != null) listener.onSuccess(url, md5, file.getAbsolutePath(), md5, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    File part = new File(file.getPath() + ".tmp");
                    try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } finally {
                        connection.disconnect();
                    }
                    if (!part.renameTo(file)) throw new java.io.IOException("cannot store " + file);
                    remember(id, url, file);
                    if (listener != null) listener.onSuccess(url, md5, file.getAbsolutePath(), md5, false);
                } catch (Exception e) {
                    if (listener != null) listener.onFailed(url, new DownloadError(e));
                }
            }
        }).start();
    }

    private static void remember(String id, String url, File file) {
        pathsByUrl.put(url, file.getAbsolutePath());
        if (!TextUtils.isEmpty(id)) urlsById.put(id, url);
    }

    /** The resource downloaded under this id (its URL and local path), or null. */
    public static ResourceRecord findById(String id) {
        String url = id == null ? null : urlsById.get(id);
        String path = url == null ? null : pathsByUrl.get(url);
        return path == null ? null : new ResourceRecord(url, path);
    }

    /** Forgets the download of this URL (the file stays); the number of records removed. */
    public static int forgetUrl(String url) {
        if (url == null || pathsByUrl.remove(url) == null) return 0;
        for (Iterator<String> it = urlsById.values().iterator(); it.hasNext(); ) {
            if (url.equals(it.next())) it.remove();
        }
        return 1;
    }
}
