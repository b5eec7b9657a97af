/*
 * Builds a request URL by choosing a host and then joining it with a method name and an optional
 * parameter string. The host comes from the first of these that applies: a value set through
 * setHostName or setOverseasHostName, then an address read once from an encrypted asset file, then
 * a built-in default. All state is held in static fields shared by every caller. getHostUrl stores
 * the application context that get_prjid later reads, so get_prjid depends on getHostUrl having
 * run.
 */
package com.brilavan.core.common.utils;

import StringDecoderA.StringDecoder;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 
* @ClassName: HostUtils
* @Description: 主机工具类
 */
public class HostUtils {

	/**
	 * Replaced on every getHostUrl call and read by get_prjid for manifest metadata.
	 */
	private static Context appContext;
	/**
	 * Holds the host chosen by the latest getHostUrl call, which overwrites it each time.
	 */
	private static String currentHostUrl = StringDecoder.decode(51, new byte[]{});

	/**
	 * When non-empty, this wins over the asset address and the default for domestic requests, and
	 * the asset file is then not read for them.
	 */
	private static String hostName = "";
	private static String overseasHostName = "";
	private static String overseasCachedHost = "";
	/**
	 * Set only when the asset file yields a host pair, so a failed or missing file is looked up
	 * again on every later call that reaches the cache branch.
	 */
	private static boolean cacheLoaded = false;
	/**
	 * Domestic host from the asset file (the pair's first value).
	 */
	private static String cachedHost = "";

	// 类加载时执行的解码调用，结果未使用
	static {
		ConfigKeys.StringDecoder.decode(244, new byte[]{});
		ConfigKeys.StringDecoder.decode(40, new byte[]{});
		StringDecoder.decode(177, new byte[]{});
		ConfigKeys.StringDecoder.decode(129, new byte[]{});
		ConfigKeys.StringDecoder.decode(148, new byte[]{});
	}

	/**
	 * 
	* @Title: getHostUrl
	* @Description: 获取主机地址
	* @param context
	* @param overseas
	* @param meth
	* @param pinXie
	* @return String   
	 */
	public static String getHostUrl(Context context, boolean overseas, String meth, String pinXie) {
	    //---------------------得到主机地址---------------------
        if (context instanceof Application) {
            // Storing the application context keeps the static field from holding a shorter-lived
            // context such as an Activity.
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        String host = StringDecoder.decode(211, new byte[]{});
        boolean isOverseas = false;
        String countryCode = Locale.getDefault().getCountry();
        // Overseas mode needs both the caller's flag and a device locale country that differs from
        // a fixed code. With overseas true and a matching country, the domestic default is kept.
        if (overseas && !ConfigKeys.StringDecoder.decode(118, new byte[]{}).equals(countryCode)) {
            host = StringDecoder.decode(146, new byte[]{});
            isOverseas = true;
        }
        //海外地址
        if (!TextUtils.isEmpty(overseasHostName) && isOverseas) {
            host = overseasHostName;
        //国内地址
        } else if (!TextUtils.isEmpty(hostName) && !isOverseas) {
            host = hostName;
        } else {
            //如果缓存信息没有加载完成则加载缓存信息
            if (!cacheLoaded) {
                // The asset name is the MD5 of the project id plus a fixed suffix, so each project
                // id looks for its own file.
                String filePath = MD5Util.MD5Encode(get_prjid() + StringDecoder.decode(85, new byte[]{}));
                LogUtil.d(StringDecoder.decode(36, new byte[]{}), StringDecoder.decode(133, new byte[]{}) + get_prjid());
                LogUtil.d(ConfigKeys.StringDecoder.decode(6, new byte[]{}), StringDecoder.decode(157, new byte[]{}) + filePath);
                String adName = filePath;
                AssetManager assets = appContext.getAssets();
                boolean exist = false;
                try {
                    // Listing the asset root first lets a missing file be logged without relying
                    // on open() failing.
                    String[] files = assets.list("");
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].equals(adName.trim())) {
                            exist = true;
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                Pair<String, String> pair = null;
                if (!exist) {
                    LogUtil.d(StringDecoder.decode(117, new byte[]{}), ConfigKeys.StringDecoder.decode(168, new byte[]{}));
                } else {
                    LogUtil.d(ConfigKeys.StringDecoder.decode(229, new byte[]{}), StringDecoder.decode(175, new byte[]{}));
                    String result = "";
                    try {
                        InputStream i = appContext.getAssets().open(filePath);
                        int Mit = i.available();
                        byte[] buffer = new byte[Mit];
                        i.read(buffer);
                        result = new String(buffer, StringDecoder.decode(123, new byte[]{}));
                        i.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The file holds Base64 text of a JSON object. If reading failed, result stays
                    // empty and the empty-decode branch is taken, leaving pair null.
                    String keyAdress = Base64Util.decode(result);
                    if (TextUtils.isEmpty(keyAdress)) {
                        LogUtil.d(ConfigKeys.StringDecoder.decode(135, new byte[]{}), StringDecoder.decode(181, new byte[]{}));
                    } else {
                        try {
                            JSONObject json = new JSONObject(keyAdress);
                            String domainName = json.optString(ConfigKeys.StringDecoder.decode(175, new byte[]{}), "");
                            String domainName2 = json.optString(StringDecoder.decode(165, new byte[]{}), "");
                            String _prjid = json.optString(ConfigKeys.StringDecoder.decode(161, new byte[]{}), "");
                            // The AES key mixes the project id stored in the file with this app's
                            // own project id, so both ids affect decryption of the two hosts.
                            String KEY = MD5Util.MD5Encode(_prjid + StringDecoder.decode(217, new byte[]{}) + get_prjid());
                            domainName2 = AESUtils.decrypt(domainName2, KEY);
                            domainName = AESUtils.decrypt(domainName, KEY);
                            // first is the domestic host and second is the overseas host, matching
                            // how they are stored just below.
                            pair = new Pair<>(domainName, domainName2);
                        } catch (Exception e) {
                            LogUtil.d(StringDecoder.decode(97, new byte[]{}), ConfigKeys.StringDecoder.decode(228, new byte[]{}));
                            e.printStackTrace();
                        }
                    }
                }
                // If any step failed, nothing is cached and the default host chosen above is used
                // for this call.
                if (pair != null) {
                    cacheLoaded = true;
                    cachedHost = pair.first;
                    overseasCachedHost = pair.second;
                    LogUtil.d(ConfigKeys.StringDecoder.decode(181, new byte[]{}), StringDecoder.decode(178, new byte[]{}) + cachedHost + ConfigKeys.StringDecoder.decode(218, new byte[]{}) + overseasCachedHost);
                }
            }
            //缓存不是空并且是海外地址
            if (!TextUtils.isEmpty(overseasCachedHost) && isOverseas) {
                host = overseasCachedHost;
            //国内地址不为空并且不是海外地址
            } else if (!TextUtils.isEmpty(cachedHost) && !isOverseas) {
                host = cachedHost;
            }
        }
        //给最终的地址赋值
        currentHostUrl = host;
        //-----------------------进行地址拼装------------------
        String result = "";
        //方法名不能为空
        if (TextUtils.isEmpty(meth)) {
            // An empty method name returns "", but currentHostUrl has still been updated above.
            LogUtil.d(ConfigKeys.StringDecoder.decode(17, new byte[]{}), ConfigKeys.StringDecoder.decode(106, new byte[]{}));
        } else {
            //拼接的参数不是空并且没有指定前缀
            if (!TextUtils.isEmpty(pinXie) && !pinXie.startsWith(StringDecoder.decode(104, new byte[]{}))) {
                //把参数前面拼接上前缀
                pinXie = ConfigKeys.StringDecoder.decode(239, new byte[]{}).concat(pinXie);
            }
            //方法名没有以指定后缀结尾
            if (!meth.endsWith(ConfigKeys.StringDecoder.decode(110, new byte[]{}))) {
                //给方法名后面拼上后缀
                meth += ConfigKeys.StringDecoder.decode(236, new byte[]{});
            }
            //主机地址以指定后缀结尾
            if (currentHostUrl.endsWith(StringDecoder.decode(46, new byte[]{}))) {
                //去掉参数的首个字符
                StringBuilder builder = new StringBuilder();
                // The builder first gets appendDecodedText's output, then the host, then pinXie
                // without its first character (nothing when pinXie is empty).
                app.text.TextUtil.appendDecodedText(241, new byte[]{}, builder, meth);
                result = builder.append(currentHostUrl).append(TextUtils.isEmpty(pinXie) ? "" : pinXie.substring(1, pinXie.length())).toString();
            } else {
                //拼接全路径
                StringBuilder builder = new StringBuilder();
                app.text.TextUtil.appendDecodedText(24, new byte[]{}, builder, meth);
                // Unlike the other branch, pinXie is passed whole to appendAndBuild here.
                result = Builders.BuilderAppender.appendAndBuild(builder, currentHostUrl, pinXie);
            }
            LogUtil.d(ConfigKeys.StringDecoder.decode(112, new byte[]{}), ConfigKeys.StringDecoder.decode(226, new byte[]{}) + result);
        }
        //----------------------最终拼接的地址-------------------
        return result;
    }

	/**
	 * 项目名称
	* @Title: get_prjid
	* @return String   
	 */
	public static String get_prjid() {
        // This reads the context stored by getHostUrl. If the first metadata key gives nothing, a
        // second key is built from the bytes below plus a suffix. If that also fails, a fixed
        // default id is returned.
        String appKey = CommonUtils.getMetaData(appContext, StringDecoder.decode(175, new byte[]{}));
        if (TextUtils.isEmpty(appKey)) {
            byte[] bArr = {};
            Integer num = 112;
            // 逐字节异或还原元数据键名
            for (int i = Math.min(14, bArr.length - 1); i > 0; i--) {
                // The loop runs from the high index downward, so each byte is combined with the
                // still-unchanged byte before it, and it covers at most the first 15 bytes. For
                // example {a,b,c} becomes {a^112, b^a, c^b}.
                bArr[i] = (byte)(bArr[i] ^ bArr[i - 1]);
            }
            if (bArr.length > 0) bArr[0] = (byte)( bArr[0] ^ num.byteValue());
            String key_name = new String(bArr);
            appKey = CommonUtils.getMetaData(appContext, key_name.concat(StringDecoder.decode(139, new byte[]{})));
        }
        return TextUtils.isEmpty(appKey) ? StringDecoder.decode(243, new byte[]{}) : appKey;
    }

	/**
	 * 设置主机地址
	 * @param hostName
	 */
	public static void setHostName(String hostName) {
		// Takes effect on the next getHostUrl call. An empty value lets domestic lookups fall back
		// to the asset address or the default.
		HostUtils.hostName = hostName;
	}

	/** 设置海外主机地址 */
	public static void setOverseasHostName(String hostName) {
		// An empty value lets overseas lookups fall back to the asset address or the default.
		HostUtils.overseasHostName = hostName;
	}
}
