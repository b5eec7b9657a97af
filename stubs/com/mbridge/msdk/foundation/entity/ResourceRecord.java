package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's resource record (missing from the first commit): a downloaded
// resource's data (its URL), the local path of its file and its state (STATE_READY while the file is there).
public class ResourceRecord {
    private final String data;
    private final String path;

    public ResourceRecord(String data, String path) {
        this.data = data;
        this.path = path;
    }

    public String getData() { return data; }
    public String getPath() { return path; }

    public static final int STATE_READY = 5;

    public int getState() {
        return path != null && new java.io.File(path).exists() ? STATE_READY : 0;
    }
}
