/*
 * A Runnable that stores a payment request keyed by channel id. When run, it replays the request
 * to GameApiImpl.orderPay with one StringDecoder value added as the last argument.
 */
package com.brilavan.game;

final class OrderPayIdTask implements Runnable {
    final int channelId;
    final int count;
    final String extra;
    final int payType;
    final String notifyUrl;
    final String productId;
    final String productName;
    final String userId;

    /**
     * The constructor takes productId before productName and payType, and run passes them back in
     * that same order. Reordering either list sends the wrong values to orderPay.
     */
    OrderPayIdTask(int channelId, int count, String productId, String productName, int payType, String notifyUrl, String userId, String extra) {
        this.channelId = channelId;
        this.count = count;
        this.productId = productId;
        this.productName = productName;
        this.payType = payType;
        this.notifyUrl = notifyUrl;
        this.userId = userId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        GameApiImpl.getInstance().orderPay(this.channelId, this.count, this.productId, this.productName, this.payType, this.notifyUrl, this.userId, this.extra, ConfigKeys.StringDecoder.decode(70, new byte[]{119}));
    }
}
