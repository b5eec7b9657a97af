/*
 * A Runnable that stores a payment request keyed by order id. When run, it calls the string-keyed
 * GameApiImpl.orderPay overload with one StringDecoder value added as the final argument.
 */
package com.brilavan.game;

final class OrderPayStringTask implements Runnable {
    final int count;
    final String extra;
    final int payType;
    final String notifyUrl;
    final String orderId;
    final String productDesc;
    final String productName;
    final String userId;

    OrderPayStringTask(String orderId, int count, String productName, String productDesc, int payType, String notifyUrl, String userId, String extra) {
        this.orderId = orderId;
        this.count = count;
        this.productName = productName;
        this.productDesc = productDesc;
        this.payType = payType;
        this.notifyUrl = notifyUrl;
        this.userId = userId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Because the first argument is a String orderId rather than an int channel id, this call
        // picks a different orderPay overload from the one OrderPayIdTask calls.
        GameApiImpl.getInstance().orderPay(this.orderId, this.count, this.productName, this.productDesc, this.payType, this.notifyUrl, this.userId, this.extra, ConfigKeys.StringDecoder.decode(228, new byte[]{-43}));
    }
}
