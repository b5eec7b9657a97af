/*
 * Resolves a channel string once per instance by trying three sources in order and stopping at the
 * first non-empty result. The sources are ChannelLookup, then a trailing string read from the
 * installed APK file, then the channel that ChannelReader finds in the APK's V2 signing block or
 * V1 data. Each accepted value is kept whole in rawChannel. When it has the form "name_number",
 * channel holds only the part before the underscore. Both results are cached in fields, so later
 * calls return the first answer. getRawChannel relies on getChannel to fill rawChannel.
 */
package app.channel;

import app.config.ConfigKeys;
import app.csj.ChannelLookup;
import app.archive.TrailerReader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.leon.channel.reader.ChannelReader;
import com.brilavan.core.common.pattern.SingletonParent;
import com.brilavan.core.common.utils.LogUtil;

import java.io.File;

/**
 * 渠道解析器 职责：解析并缓存 CSJ / 快手 / GDT / APK 内 channel 文件
 */
public final class ChannelResolver extends SingletonParent {


    /**
     * Null means not yet resolved. After the first getChannel call it is never null, and it holds
     * "" when no source gave a value.
     */
    private String channel = null;
    /**
     * Untrimmed value from the source that supplied channel. It stays null when that value was
     * replaced by an error marker or when nothing was found.
     */
    private String rawChannel = null;

    /**
     * 获取渠道号
     */
    public final String getChannel(Context context) {
        // The lookup runs only while channel is null; afterwards the cached value is returned,
        // including "".
        if (channel == null) {

            String tmp;

			/* 1. CSJ 渠道 */
            tmp = "";
            try {
                if (context != null) {
                    tmp = ChannelLookup.lookup(context);
                    if (!TextUtils.isEmpty(tmp) && tmp.length() > 0) {
                        // Values longer than 30 characters are replaced by "error_csj" and
                        // rawChannel is left alone. The marker is non-empty, so it also stops the
                        // later sources.
                        if (tmp.length() > 30) {
                            tmp = "error_csj";
                        } else {
                            rawChannel = tmp;
                            // Trim rule: "store_12" splits into ["store","12"] and 12 parses, so
                            // channel becomes "store" while rawChannel keeps "store_12". "store_x"
                            // fails to parse and "a_b_1" has three parts, so both stay whole. The
                            // parsed int serves only as a check.
                            if (tmp.contains("_")){
                                String[] list = tmp.split("_");
                                if(list.length==2){
                                    try {
                                        int price = Integer.parseInt(list[1]);
                                        tmp = tmp.split("_")[0];
                                    }catch (Exception e){

                                    }

                                }
                            }
                        }
                    } else {
                        tmp = "";
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            channel = tmp;
            LogUtil.i("ext-cr", "csj_channel: " + channel);

			/* 2. 快手渠道 */
            if (TextUtils.isEmpty(channel)) {
                tmp = "";
                try {
                    if (context != null) {
                        // The APK trailer is read through shared static ConfigKeys fields. loaded
                        // is set before the read, so a failed read is not retried and cached stays
                        // null.
                        if (!ConfigKeys.loaded) {
                            ConfigKeys.loaded = true;
                            try {
                                File apk = new File(context.getApplicationInfo().sourceDir);
                                ConfigKeys.cached = TrailerReader.readTrailingString(apk);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // A null cache from a failed or absent read becomes "".
                        tmp = ConfigKeys.cached == null
                                ? ""
                                : ConfigKeys.cached;
                        if (TextUtils.isEmpty(tmp)) {
                            tmp = "";
                        } else if (tmp.length() > 0) {
                            // Same 30-character limit and trim rule as the first source, with the
                            // marker "error_kuaishou".
                            if (tmp.length() > 30) {
                                tmp = "error_kuaishou";
                            } else {
                                rawChannel = tmp;
                                if (tmp.contains("_")){
                                    String[] list = tmp.split("_");
                                    if(list.length==2){
                                        try {
                                            int price = Integer.parseInt(list[1]);
                                            tmp = tmp.split("_")[0];
                                        }catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                channel = tmp;
            }

            LogUtil.i("ext-cr", "kuaishou_channel: " + channel);

			/* 3. GDT 渠道（APK 签名块 / 注释中的 channel） */
            if (TextUtils.isEmpty(channel)) {
                tmp = null;
                try {
                    // Unlike the first two sources, this step does not check context for null. A
                    // null context throws here, is caught, and leaves tmp null, so the channel
                    // becomes "".
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    if (appInfo != null) {
                        tmp = appInfo.sourceDir;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (tmp != null) {
                    File apk = new File(tmp);
                    tmp = "";
                    try {
                        // The V2 value is preferred. V1 is read only when V2 returns null, not
                        // when it returns "".
                        tmp = ChannelReader.getChannelByV2(apk);

                        if (tmp == null) {
                            tmp = ChannelReader.getChannelByV1(apk);
                        }

                        // This source uses a stricter limit and no error marker. "abcdefghij" (10
                        // characters) is dropped to "", while "store_12" (8) is kept and trimmed
                        // to "store".
                        if (TextUtils.isEmpty(tmp) || tmp.length() >= 10) {
                            tmp = "";
                        } else {
                            rawChannel = tmp;
                            if (tmp.contains("_")){
                                String[] list = tmp.split("_");
                                if(list.length==2){
                                    try {
                                        int price = Integer.parseInt(list[1]);
                                        tmp = tmp.split("_")[0];
                                    }catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    tmp = "";
                }
                channel = tmp;

            }

            LogUtil.i("ext-cr", "gdt_channel: " + channel);

			/* 4. 兜底 */
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            // Normalizes any empty result to "" so that later calls hit the cache instead of
            // rerunning the lookup.
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        LogUtil.i("ext-cr", "channel: " + channel);
        return channel;
    }


    /**
     * 获取原始渠道号（未去除后缀）
     */
    public final String getRawChannel(Context context) {
        // When no source set rawChannel, getChannel runs; after the first resolution it does
        // nothing. The null is then replaced by "", so the empty result is cached too.
        if (rawChannel == null) {
            getChannel(context);
            if(TextUtils.isEmpty(rawChannel)){
                rawChannel = "";
            }
        }
        return rawChannel;
    }


}
