package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's ZoomOutTypeEnum (missing from the first commit): the zoom-out
// layouts of a splash, by index.
public enum ZoomOutTypeEnum {
    FloatBall(1), SmallView(2), MediumView(3), BigView(4);

    private final int index;

    ZoomOutTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() { return index; }
}
