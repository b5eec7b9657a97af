/*
 * Carries a cpOrderNumber and a channelOrderNumber as a mutable value object. Instances come from
 * the nested Builder: set either number in any order, then build() copies both into a new object,
 * and the setters below can still change it afterwards. toString joins the two numbers with
 * decoded labels.
 */
package com.brilavan.pay.bean;

import StringDecoderA.StringDecoder;

import Builders.BuilderAppender;

public class ChannelOrderConsumeInfo {

    private String cpOrderNumber;
    private String channelOrderNumber;

    /**
     * Copies both values at construction, so later calls on the same Builder do not change this
     * instance; a null builder throws NullPointerException.
     */
    public ChannelOrderConsumeInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.channelOrderNumber = builder.channelOrderNumber;
    }

    public String getChannelOrderNumber() {
        return channelOrderNumber;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public void setChannelOrderNumber(String channelOrderNumber) {
        this.channelOrderNumber = channelOrderNumber;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    @Override
    public String toString() {
        return BuilderAppender.appendAndBuild(new StringBuilder()
                .append(StringDecoder.decode(12, new byte[]{})).append(cpOrderNumber).append('\'')
                .append(StringDecoder.decode(11, new byte[]{})),
                channelOrderNumber, "'}");
    }


    /**
     * Each setter returns the builder for chaining; an unset number stays null, and every build()
     * call makes a fresh instance.
     */
    public static class Builder {

        private String cpOrderNumber;

        private String channelOrderNumber;

        public Builder setCpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder setChannelOrderNumber(String channelOrderNumber) {
            this.channelOrderNumber = channelOrderNumber;
            return this;
        }

        public ChannelOrderConsumeInfo build() {
            return new ChannelOrderConsumeInfo(this);
        }


        public String getChannelOrderNumber() {
            return channelOrderNumber;
        }

        public String getCpOrderNumber() {
            return cpOrderNumber;
        }


    }

}
