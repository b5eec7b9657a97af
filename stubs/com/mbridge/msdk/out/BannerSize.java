package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's BannerSize (missing from the first commit): a banner's size.
public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
