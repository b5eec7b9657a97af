/*
 * Plain record of one ad event: position, sid, status, type and a time value. The constructor is
 * private, so Builder is the only way to create one. Builder.build fills empty fields with a
 * default before copying values onto the item.
 */
package com.brilavan.ad.floatbox.bean;

import android.text.TextUtils;

import bytes.ByteMapper;
import strings.StringDecoder;
import text.TextDecoder;

public class FloatAdItem {
    public String adPos;
    public String adSid;
    public String adStatue;
    public String adType;
    public long time;

    private FloatAdItem() {
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public void setAdSid(String adSid) {
        this.adSid = adSid;
    }

    public void setAdStatue(String adStatue) {
        this.adStatue = adStatue;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Joins decoded labels with each field value in the order pos, sid, status, type, time,
        // quoting the four strings.
        return StringDecoder.decode(72, new byte[]{}) +
                adPos + '\'' +
                TextDecoder.decode(214, new byte[]{}) + adSid +
                '\'' + StringDecoder.decode(112, new byte[]{}) + adStatue + '\'' +
                TextDecoder.decode(228, new byte[]{}) + adType + '\'' +
                TextDecoder.decode(163, new byte[]{}) + time +
                '}';
    }

    public static class Builder {
        private String adPos;
        private String adSid;
        private String adStatue;
        private String adType;
        private long time;

        /**
         * TextUtils.isEmpty is true for both null and "", so setAdSid("") and no call at all both
         * yield the decoded default, while "123" is kept as is.
         */
        private static String valueOrDefault(String value) {
            return TextUtils.isEmpty(value) ? StringDecoder.decode(235, ByteMapper.map(new byte[]{})) : value;
        }

        public FloatAdItem build() {
            FloatAdItem floatAdItem = new FloatAdItem();
            floatAdItem.setAdPos(valueOrDefault(this.adPos));
            floatAdItem.setAdSid(valueOrDefault(this.adSid));
            floatAdItem.setAdStatue(valueOrDefault(this.adStatue));
            // time is copied unchanged and is 0 when setTime was never called.
            floatAdItem.setTime(this.time);
            // adType skips valueOrDefault, so it stays null when it was never set.
            floatAdItem.setAdType(this.adType);

            return floatAdItem;
        }

        public Builder setAdPos(String pos) {
            this.adPos = pos;
            return this;
        }

        public Builder setAdSid(String sid) {
            this.adSid = sid;
            return this;
        }

        public Builder setAdStatue(String statue) {
            this.adStatue = statue;
            return this;
        }

        public Builder setAdType(String type) {
            this.adType = type;
            return this;
        }

        public Builder setTime(long Time) {
            this.time = Time;
            return this;
        }
    }
}
