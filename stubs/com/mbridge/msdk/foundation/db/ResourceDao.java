package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.ResourceRecord;
import com.mbridge.msdk.foundation.tools.ResourceDownloader;

// Stand-in for the bundled ad SDK's resource store (missing from the first commit): the resources
// ResourceDownloader fetched, looked up by the id they were downloaded under.
public class ResourceDao {
    private static ResourceDao instance;

    public static synchronized ResourceDao getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new ResourceDao();
        }
        return instance;
    }

    /** The resource downloaded under this id (its URL as data and its local path), or null. */
    public ResourceRecord query(String id) {
        return ResourceDownloader.findById(id);
    }
}
