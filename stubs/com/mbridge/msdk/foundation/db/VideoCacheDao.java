package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.tools.ResourceDownloader;

// Stand-in for the bundled ad SDK's video cache store (missing from the first commit): the
// downloaded files are those ResourceDownloader recorded, keyed by URL.
public class VideoCacheDao {
    private static VideoCacheDao instance;

    public static synchronized VideoCacheDao getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new VideoCacheDao();
        }
        return instance;
    }

    /** Forgets the download of this URL; the number of records removed. */
    public int deleteByUrl(String url) {
        return ResourceDownloader.forgetUrl(url);
    }
}
