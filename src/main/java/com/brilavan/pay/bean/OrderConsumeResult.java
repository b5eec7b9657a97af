/*
 * Describes the outcome of consuming an order: a result code, a success flag, an order id and two
 * message strings. It is filled through the nested Builder, whose build() passes itself to the
 * constructor, which copies all five values; setters allow later changes. toString lists every
 * field between decoded labels, ending with nomalMsg.
 */
package com.brilavan.pay.bean;

import StringDecoderA.StringDecoder;

import Builders.BuilderAppender;

public class OrderConsumeResult {
    /**
     * These initial values are overwritten by the constructor, so an instance's defaults are those
     * of the Builder: -1 and false.
     */
    private int resultCode = -1;
    private String errorMsg;
    private boolean consumeSuccess = false;
    private String orderId;
    private String nomalMsg;

    public OrderConsumeResult(Builder builder) {
        resultCode = builder.resultCode;
        errorMsg = builder.errorMsg;
        consumeSuccess = builder.consumeSuccess;
        orderId = builder.orderId;
        nomalMsg = builder.nomalMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNomalMsg() {
        return nomalMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isConsumeSuccess() {
        return consumeSuccess;
    }

    public void setConsumeSuccess(boolean consumeSuccess) {
        this.consumeSuccess = consumeSuccess;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNomalMsg(String nomalMsg) {
        this.nomalMsg = nomalMsg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        // Values are appended in declaration order; the last one, nomalMsg, is handed to
        // BuilderAppender along with the closing quote and brace.
        return BuilderAppender.appendAndBuild(new StringBuilder()
                .append(StringDecoder.decode(94, new byte[]{})).append(resultCode)
                .append(StringDecoder.decode(210, new byte[]{})).append(errorMsg)
                .append('\'')
                .append(StringDecoder.decode(63, new byte[]{})).append(consumeSuccess)
                .append(StringDecoder.decode(249, new byte[]{})).append(orderId)
                .append('\'').append(StringDecoder.decode(216, new byte[]{})),
                nomalMsg, "'}");
    }


    /**
     * Starts with resultCode -1, consumeSuccess false and null strings; for example new
     * Builder().setOrderId("A1").build() gives code -1, not successful, orderId A1 and null
     * messages.
     */
    public static class Builder {
        private int resultCode = -1;

        private String errorMsg;

        private boolean consumeSuccess = false;


        private String orderId;
        private String nomalMsg;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setConsumeSuccess(boolean consumeSuccess) {
            this.consumeSuccess = consumeSuccess;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setNomalMsg(String nomalMsg) {
            this.nomalMsg = nomalMsg;
            return this;
        }

        /**
         * Each call creates a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public OrderConsumeResult build() {
            return new OrderConsumeResult(this);
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getNomalMsg() {
            return nomalMsg;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getResultCode() {
            return resultCode;
        }

        public boolean isConsumeSuccess() {
            return consumeSuccess;
        }
    }


}
