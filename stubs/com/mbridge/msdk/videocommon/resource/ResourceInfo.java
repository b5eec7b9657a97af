package com.mbridge.msdk.videocommon.resource;

// Stand-in for the bundled ad SDK's downloaded-resource record (missing from the first commit):
// the url of a resource and where it was stored.
public class ResourceInfo {
    private final String url;
    private final String path;

    public ResourceInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() { return url; }
    public String getPath() { return path; }
}
