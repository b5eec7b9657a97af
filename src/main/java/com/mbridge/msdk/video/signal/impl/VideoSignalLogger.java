package com.mbridge.msdk.video.signal.impl;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.signal.SignalCallback;

/**
 * Default signal implementation that only logs each call.
 */
public class VideoSignalLogger implements SignalCallback {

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
        return false;
    }

    @Override
    public void showVideoLocation(int left, int top, int width, int height,
            int marginLeft, int marginTop, int marginRight, int marginBottom,
            int borderViewRadius) {
        StringBuilder sb = new StringBuilder();
        O0.a_2.m(215, new byte[]{}, sb, left);
        O0.a_2.m(248, new byte[]{}, sb, top);
        P0.a_2.h(121, new byte[]{}, sb, width);
        O0.a_2.m(206, new byte[]{}, sb, height);
        O0.a_2.m(132, new byte[]{}, sb, marginLeft);
        P0.a_2.h(144, new byte[]{}, sb, marginTop);
        P0.a_2.h(6, new byte[]{}, sb, marginTop);
        P0.a_2.h(103, new byte[]{}, sb, marginRight);
        O0.a_2.m(141, new byte[]{}, sb, marginBottom);
        String message = N0.a_2.c(128, new byte[]{}, sb, borderViewRadius);
        LogUtil2.log(I.d_2.a(61, new byte[]{}), message);

    }

    @Override
    public void showAlertView() {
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
        String message = P0.a_2.a(102, new byte[]{}, sb, type);
        LogUtil2.log(I.d_2.a(225, new byte[]{}), message);
    }

    @Override
    public void soundOperate(int operation, int mute, String extraData) {
        StringBuilder sb = new StringBuilder();
        O0.a_2.m(236, new byte[]{}, sb, operation);
        P0.a_2.h(96, new byte[]{}, sb, mute);
        String message = O0.a_2.d(53, new byte[]{}, sb, extraData);
        LogUtil2.log(I.d_2.a(29, new byte[]{}), message);
    }

    @Override
    public void soundOperate(int operation, int mute) {
        StringBuilder sb = new StringBuilder();
        O0.a_2.m(145, new byte[]{}, sb, operation);
        String message = N0.a_2.c(166, new byte[]{}, sb, mute);
        LogUtil2.log(e.a_2.c(152, new byte[]{}), message);

    }

    @Override
    public void progressBarOperate(int operate) {
        StringBuilder sb = new StringBuilder();
        String message = P0.a_2.a(185, new byte[]{}, sb, operate);
        LogUtil2.log(I.d_2.a(146, new byte[]{}), message);
    }

    @Override
    public void progressOperate(int currentTime, int totalTime) {
        StringBuilder sb = new StringBuilder();
        O0.a_2.m(116, new byte[]{}, sb, currentTime);
        String message = N0.a_2.c(127, new byte[]{}, sb, totalTime);
        LogUtil2.log(I.d_2.a(139, new byte[]{}), message);

    }

    @Override
    public void dismissAllAlert() {
        LogUtil2.log(I.d_2.a(153, new byte[]{}),
                I.d_2.a(241, new byte[]{}));

    }

    @Override
    public void hideAlertView(int type) {
        LogUtil2.log(I.d_2.a(166, new byte[]{}),
                e.a_2.c(45, new byte[]{}));

    }

    @Override
    public void closeVideoOperate(int close, int state) {
        StringBuilder sb = new StringBuilder();
        O0.a_2.m(155, new byte[]{}, sb, close);
        String message = P0.a_2.a(97, new byte[]{}, sb, state);
        LogUtil2.log(e.a_2.c(81, new byte[]{}), message);
    }

    @Override
    public void setMiniEndCardState(boolean isShowing) {
        LogUtil2.log(I.d_2.a(221, new byte[]{}), e.a_2.c(81, new byte[]{}));

    }

    @Override
    public void setVisible(int visible) {
        StringBuilder sb = new StringBuilder();
        String message = P0.a_2.a(179, new byte[]{}, sb, visible);
        LogUtil2.log(I.d_2.a(112, new byte[]{}), message);
    }

    @Override
    public void setScaleFitXY(int canScale) {
        StringBuilder sb = new StringBuilder();
        String message = P0.a_2.a(93, new byte[]{}, sb, canScale);
        LogUtil2.log(I.d_2.a(97, new byte[]{}), message);
    }

    @Override
    public void setCover(boolean isCover) {
        StringBuilder sb = new StringBuilder();
        String message = N.a_2.g(232, new byte[]{}, sb, isCover);
        LogUtil2.log(I.d_2.a(9, new byte[]{}), message);
    }

    @Override
    public String getCurrentProgress() {
        LogUtil2.log(e.a_2.c(54, new byte[]{}),
                e.a_2.c(98, new byte[]{}));
        return e.a_2.c(122, new byte[]{});
    }

    @Override
    public void notifyCloseBtn(int state) {
        StringBuilder sb = new StringBuilder();
        String message = P0.a_2.a(136, new byte[]{}, sb, state);
        LogUtil2.log(I.d_2.a(34, new byte[]{}), message);

    }

    @Override
    public void showIVRewardAlertView(String content) {
        LogUtil2.log(e.a_2.c(188, new byte[]{}),
                e.a_2.c(69, new byte[]{}));

    }

}
