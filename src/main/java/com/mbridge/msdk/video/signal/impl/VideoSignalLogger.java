/*
 * Implements SignalCallback with no real behaviour. The five border getters return 0 and
 * isH5Canvas returns false. Every other method only writes a log line through LogUtil2, built from
 * its arguments where it has any. No state is kept, so the calls can come in any order and
 * repeated calls have no effect beyond the logging.
 */
package com.mbridge.msdk.video.signal.impl;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.signal.SignalCallback;

/**
 * Default signal implementation that only logs each call.
 */
public class VideoSignalLogger implements SignalCallback {

    /**
     * With all border getters at 0, any caller that lays out from them gets a zero origin and a
     * zero size.
     */
    @Override
    public int getBorderViewLeft() {
        return 0;
    }

    @Override
    public int getBorderViewTop() {
        return 0;
    }

    @Override
    public int getBorderViewWidth() {
        return 0;
    }

    @Override
    public int getBorderViewHeight() {
        return 0;
    }

    @Override
    public int getBorderViewRadius() {
        return 0;
    }

    @Override
    public boolean isH5Canvas() {
        // Returning false reports that no H5 canvas is in use.
        return false;
    }

    @Override
    public void showVideoLocation(int left, int top, int width, int height,
            int marginLeft, int marginTop, int marginRight, int marginBottom,
            int borderViewRadius) {
        // One StringBuilder is passed through every TextUtil call in order, and only the string
        // returned by the last call is logged. Each argument therefore reaches the log only
        // through that shared builder.
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(215, new byte[]{}, sb, left);
        app.text.TextUtil.appendDecodedInt(248, new byte[]{}, sb, top);
        app.text.TextUtil.appendDecodedInt(121, new byte[]{}, sb, width);
        app.text.TextUtil.appendDecodedInt(206, new byte[]{}, sb, height);
        app.text.TextUtil.appendDecodedInt(132, new byte[]{}, sb, marginLeft);
        app.text.TextUtil.appendDecodedInt(144, new byte[]{}, sb, marginTop);
        app.text.TextUtil.appendDecodedInt(6, new byte[]{}, sb, marginTop);
        app.text.TextUtil.appendDecodedInt(103, new byte[]{}, sb, marginRight);
        app.text.TextUtil.appendDecodedInt(141, new byte[]{}, sb, marginBottom);
        // The radius goes last, so its call's return value becomes the whole message.
        String message = app.text.TextUtil.appendDecodedInt(128, new byte[]{}, sb, borderViewRadius);
        LogUtil2.log(I.d_2.a(61, new byte[]{}), message);

    }

    @Override
    public void showAlertView() {
        // Only fixed strings are logged, because the method has no arguments to report.
        LogUtil2.log(e.a_2.c(86, new byte[]{}), e.a_2.c(106, new byte[]{}));

    }

    @Override
    public void alertWebViewShowed() {
        LogUtil2.log(e.a_2.c(1, new byte[]{}),
                e.a_2.c(164, new byte[]{}));
    }

    @Override
    public void videoOperate(int type) {
        StringBuilder sb = new StringBuilder();
        // A single call supplies the message, so only the operation type is recorded.
        String message = app.text.TextUtil.appendDecodedInt(102, new byte[]{}, sb, type);
        LogUtil2.log(I.d_2.a(225, new byte[]{}), message);
    }

    @Override
    public void soundOperate(int operation, int mute, String extraData) {
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(236, new byte[]{}, sb, operation);
        app.text.TextUtil.appendDecodedInt(96, new byte[]{}, sb, mute);
        // extraData is a String, so it goes through appendDecodedText rather than the int helper.
        // It is appended after operation and mute on the same builder.
        String message = app.text.TextUtil.appendDecodedText(53, new byte[]{}, sb, extraData);
        LogUtil2.log(I.d_2.a(29, new byte[]{}), message);
    }

    @Override
    public void soundOperate(int operation, int mute) {
        StringBuilder sb = new StringBuilder();
        // This overload without extraData logs only operation and mute.
        app.text.TextUtil.appendDecodedInt(145, new byte[]{}, sb, operation);
        String message = app.text.TextUtil.appendDecodedInt(166, new byte[]{}, sb, mute);
        LogUtil2.log(e.a_2.c(152, new byte[]{}), message);

    }

    @Override
    public void progressBarOperate(int operate) {
        StringBuilder sb = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedInt(185, new byte[]{}, sb, operate);
        LogUtil2.log(I.d_2.a(146, new byte[]{}), message);
    }

    @Override
    public void progressOperate(int currentTime, int totalTime) {
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(116, new byte[]{}, sb, currentTime);
        // Current and total time are logged as given, with no ratio or range check here.
        String message = app.text.TextUtil.appendDecodedInt(127, new byte[]{}, sb, totalTime);
        LogUtil2.log(I.d_2.a(139, new byte[]{}), message);

    }

    @Override
    public void dismissAllAlert() {
        // The same log call shape is used as in the other alert methods, and no state is cleared.
        LogUtil2.log(I.d_2.a(153, new byte[]{}),
                I.d_2.a(241, new byte[]{}));

    }

    @Override
    public void hideAlertView(int type) {
        // The type argument is ignored, and the log text is the same for every type.
        LogUtil2.log(I.d_2.a(166, new byte[]{}),
                e.a_2.c(45, new byte[]{}));

    }

    @Override
    public void closeVideoOperate(int close, int state) {
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(155, new byte[]{}, sb, close);
        // The close flag and the state both go through the shared builder, and the second call's
        // result is logged.
        String message = app.text.TextUtil.appendDecodedInt(97, new byte[]{}, sb, state);
        LogUtil2.log(e.a_2.c(81, new byte[]{}), message);
    }

    @Override
    public void setMiniEndCardState(boolean isShowing) {
        // isShowing is ignored, so showing and hiding produce the same log line.
        LogUtil2.log(I.d_2.a(221, new byte[]{}), e.a_2.c(81, new byte[]{}));

    }

    @Override
    public void setVisible(int visible) {
        StringBuilder sb = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedInt(179, new byte[]{}, sb, visible);
        LogUtil2.log(I.d_2.a(112, new byte[]{}), message);
    }

    @Override
    public void setScaleFitXY(int canScale) {
        StringBuilder sb = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedInt(93, new byte[]{}, sb, canScale);
        LogUtil2.log(I.d_2.a(97, new byte[]{}), message);
    }

    @Override
    public void setCover(boolean isCover) {
        StringBuilder sb = new StringBuilder();
        // The boolean goes to N.a_2.g together with the builder, and its returned string is
        // logged.
        String message = N.a_2.g(232, new byte[]{}, sb, isCover);
        LogUtil2.log(I.d_2.a(9, new byte[]{}), message);
    }

    @Override
    public String getCurrentProgress() {
        LogUtil2.log(e.a_2.c(54, new byte[]{}),
                e.a_2.c(98, new byte[]{}));
        // The returned string does not depend on playback, since this class tracks no progress.
        return e.a_2.c(122, new byte[]{});
    }

    @Override
    public void notifyCloseBtn(int state) {
        StringBuilder sb = new StringBuilder();
        // The close button state is recorded in the log and nothing else changes.
        String message = app.text.TextUtil.appendDecodedInt(136, new byte[]{}, sb, state);
        LogUtil2.log(I.d_2.a(34, new byte[]{}), message);

    }

    @Override
    public void showIVRewardAlertView(String content) {
        // The content argument is ignored, and only fixed strings are logged.
        LogUtil2.log(e.a_2.c(188, new byte[]{}),
                e.a_2.c(69, new byte[]{}));

    }

}
