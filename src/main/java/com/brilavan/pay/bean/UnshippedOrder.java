/*
 * Mutable record of an order awaiting shipment, holding expiry, trade state, payment description,
 * id, price and type, plus a custom field, each as a plain string with no parsing or checks. It
 * can be created empty or with just an order id and then filled through setters; toString lists
 * the fields in a fixed order.
 */
package com.brilavan.pay.bean;

import StringDecoderA.StringDecoder;

import Builders.BuilderAppender;

public class UnshippedOrder {


    private String expireTime;
    private String orderId;
    private String payDesc;
    private String payId;
    /**
     * Price is kept as text, so any numeric use must parse it.
     */
    private String payPrice;
    private String payType;
    private String tradeState;
    private String custom;

    /**
     * Only orderId is set; every other field starts null until its setter is called.
     */
    public UnshippedOrder(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Leaves all eight fields null.
     */
    public UnshippedOrder() {
    }

    public String getCustom() {
        return custom;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    @Override
    public String toString() {
        // Order in the text is orderId, expireTime, tradeState, payDesc, payId, payPrice, payType
        // and custom; custom goes to BuilderAppender with the closing quote and brace, and a null
        // field before it appears as the text null.
        return BuilderAppender.appendAndBuild(new StringBuilder()
                .append(StringDecoder.decode(7, new byte[]{})).append(orderId).append('\'')
                .append(StringDecoder.decode(236, new byte[]{}))
                .append(expireTime).append('\'')
                .append(StringDecoder.decode(99, new byte[]{}))
                .append(tradeState).append('\'')
                .append(StringDecoder.decode(183, new byte[]{})).append(payDesc)
                .append('\'').append(StringDecoder.decode(150, new byte[]{})).append(payId)
                .append('\'')
                .append(StringDecoder.decode(236, new byte[]{})).append(payPrice)
                .append('\'').append(StringDecoder.decode(114, new byte[]{})).append(payType)
                .append('\'')
                .append(StringDecoder.decode(192, new byte[]{})), custom, "'}");
    }
}
