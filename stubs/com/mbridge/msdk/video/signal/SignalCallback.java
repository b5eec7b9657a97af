package com.mbridge.msdk.video.signal;

// Stand-in for the bundled ad SDK's video-module JS API (missing from the first commit): the
// calls the reward template makes on the native video module.
public interface SignalCallback {
    int getBorderViewLeft();

    int getBorderViewTop();

    int getBorderViewWidth();

    int getBorderViewHeight();

    int getBorderViewRadius();

    boolean isH5Canvas();

    void showVideoLocation(int left, int top, int width, int height, int marginLeft, int marginTop,
            int marginRight, int marginBottom, int borderViewRadius);

    void showAlertView();

    void alertWebViewShowed();

    void videoOperate(int type);

    void soundOperate(int operation, int mute, String extraData);

    void soundOperate(int operation, int mute);

    void progressBarOperate(int operate);

    void progressOperate(int currentTime, int totalTime);

    void dismissAllAlert();

    void hideAlertView(int type);

    void closeVideoOperate(int close, int state);

    void setMiniEndCardState(boolean isShowing);

    void setVisible(int visible);

    void setScaleFitXY(int canScale);

    void setCover(boolean isCover);

    String getCurrentProgress();

    void notifyCloseBtn(int state);

    void showIVRewardAlertView(String content);
}
