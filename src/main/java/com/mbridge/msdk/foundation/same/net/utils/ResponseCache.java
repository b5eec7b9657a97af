/*
 * Keeps a process-wide, in-memory cache of response bodies so a request can be answered without
 * the network. The singleton reads its maximum age and its list of cacheable response codes from
 * the setting config when it is first used. put stores a body once per key, and only for listed
 * codes. get builds a key from the request parameters, and requestWithCache turns a hit into a
 * NetResponse. getEntry applies the maximum age and purges stale entries, but entries with code -1
 * skip that check and may instead be timed against a per-unit setting.
 */
package com.mbridge.msdk.foundation.same.net.utils;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import messagebuilder.MessageBuilder;
import app.message.MessageUtil;
import app.text.TextUtil;

public class ResponseCache {
	private final String TAG = StringDecoderA.StringDecoder.decode(30, new byte[]{});
	/**
	 * put and getEntry both synchronize on this instance, and the concurrent map also lets
	 * getEntry remove entries while iterating.
	 */
	private ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap();
	private int maxAgeMillis; // 最大缓存时间ms
	/**
	 * Response codes that put accepts, filled once in the constructor.
	 */
	private ArrayList<Integer> codes = new ArrayList();

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
	 * guarantees this happens once.
	 */
	private static class InstanceHolder {
		private static final ResponseCache INSTANCE = new ResponseCache();
	}

	public static ResponseCache getInstance() {
		return ResponseCache.InstanceHolder.INSTANCE;
	}

	private ResponseCache() {
		SettingConfig config = MessageBuilder.getConfig(SettingManager.getInstance());
		if (config == null) {
			// 获取缓存值
			config = SettingManager.getInstance().getDefaultConfig();
		}

		// 获取最大缓存时间
		this.maxAgeMillis = (int) (config.getCacheTime() * 1000);

		if (config.getBlockedCodes() != null && config.getBlockedCodes().size() > 0) {
			MBLogger.log(StringDecoderA.StringDecoder.decode(183, new byte[]{}), StringDecoderA.StringDecoder.decode(136, new byte[]{}));
			this.codes.addAll(config.getBlockedCodes());
		} else {
			MBLogger.log(StringDecoderA.StringDecoder.decode(164, new byte[]{}), StringDecoderA.StringDecoder.decode(84, new byte[]{}));
			this.codes.addAll(this.defaultCodes());
		}
	}

	private List<Integer> defaultCodes() {
		return Arrays.asList() ;
	}

	/**
	 * An existing key is never overwritten, so the first body stored stays until it is expired or
	 * removed.
	 */
	synchronized public void put(String path, int code, String body, long responseTime) {
		// 不缓存
		if (this.cache.containsKey(path) || TextUtils.isEmpty(body) || !this.codes.contains(code)) {
			return;
		}

		MBLogger.log(StringDecoderA.StringDecoder.decode(150, new byte[]{}), StringDecoderA.StringDecoder.decode(149, new byte[]{}) + path + StringDecoderA.StringDecoder.decode(38, new byte[]{}) + body);
		CacheEntry entry = new CacheEntry(responseTime, code, body);
		this.cache.put(path, entry);
	}

	/**
	 * When the first body parameter is empty, a second one is used with two substrings stripped,
	 * and a missing error code gets a fixed default.
	 */
	public NetResponse get(RequestParams params) {
		String path = params.getParams().get(StringDecoderA.StringDecoder.decode(96, new byte[]{}));
		String method = params.getParams().get(StringDecoderA.StringDecoder.decode(226, new byte[]{}));
		if (TextUtils.isEmpty(method)) {
			method = "";
		}
		String requestBody = params.getParams().get(ConfigKeys.StringDecoder.decode(251, new byte[]{}));
		if (TextUtils.isEmpty(requestBody)) {
			requestBody = params.getParams().get(StringDecoderA.StringDecoder.decode(130, new byte[]{}));
			if (!TextUtils.isEmpty(requestBody)) {
				requestBody = requestBody.replace(ConfigKeys.StringDecoder.decode(18, new byte[]{}), "").replace(StringDecoderA.StringDecoder.decode(167, new byte[]{}), "");
			}
		}
		String errorCode = params.getParams().get(ConfigKeys.StringDecoder.decode(226, new byte[]{}));
		if (TextUtils.isEmpty(errorCode)) {
			errorCode = StringDecoderA.StringDecoder.decode(169, new byte[]{});
		}
		String url = params.getParams().get(StringDecoderA.StringDecoder.decode(214, new byte[]{}));
		return this.requestWithCache(path, requestBody, method, url, errorCode);
	}

	private NetResponse requestWithCache(String path, String requestBody, String method, String url, String errorCode) {
		StringBuilder builder = android.support.v4.media.a_2.i(path);
		app.text.TextUtil.appendDecodedText(134, new byte[]{-39}, builder, method);
		MessageUtil.appendDecodedString(53, new byte[]{}, builder, requestBody);
		String cacheKey = TextUtil.appendDecodedText(190, new byte[]{}, builder, errorCode);

		ResponseCache.CacheEntry entry = this.getEntry(cacheKey);

		ArrayList headers = new ArrayList();
		headers.add(new TrackingEvent(ConfigKeys.StringDecoder.decode(203, new byte[]{}), ConfigKeys.StringDecoder.decode(252, new byte[]{})));
		// Entries with code -1 fall to the checks below. A URL parameter turns them into a miss,
		// and error codes 287 and 94 also miss but keep the entry.
		if (entry != null && !TextUtils.isEmpty(entry.body)) {
			try {
				// 状态码不是-1时直接返回缓存
				if (entry.code != -1) {
					// Status 200 and one header are synthesized, and the body must parse as a JSON
					// object or the catch turns the hit into a miss.
					return NetResponse.create(new JSONObject(entry.body), new ResponseContext(200, entry.body.getBytes(), headers));
				}

				//如果不为空
				if (!TextUtils.isEmpty(url)) {
					return null;
				}

				if (errorCode != null && !TextUtils.isEmpty(errorCode)) {
					// A non-numeric error code throws here, and the catch logs it so the method
					// returns null.
					int cacheTime = Integer.parseInt(errorCode);
					if (cacheTime != 287 && cacheTime != 94) {
						// 距离最近一次请求的缓存时间
						long dt = entry.timestamp + SettingManager.getInstance().getUnitConfig(path, requestBody).getBaseUrl() * 1000;
						// Example: an entry stored at time t with a setting of 60 is served until
						// t+60000 ms, after which it is removed.
						if (System.currentTimeMillis() < dt) {
							return NetResponse.create(new JSONObject(entry.body), new ResponseContext(200, entry.body.getBytes(), headers));
						}

						this.cache.remove(cacheKey);
						return null;
					}
				}
			}
			catch (Exception e) {
				String err = e.getMessage();
				MBLogger.log(ConfigKeys.StringDecoder.decode(104, new byte[]{}), err);
			}
		}

		MBLogger.log(StringDecoderA.StringDecoder.decode(195, new byte[]{}), StringDecoderA.StringDecoder.decode(160, new byte[]{}));
		return null;
	}

	/**
	 * Returns null on a miss or on expiry, and returns code -1 entries regardless of age. For
	 * example, with maxAgeMillis 300000 and timestamp 1000, the entry is returned up to time
	 * 301000 inclusive.
	 */
	private ResponseCache.CacheEntry getEntry(String key) {
		synchronized (this) {
			MBLogger.log(ConfigKeys.StringDecoder.decode(130, new byte[]{}), StringDecoderA.StringDecoder.decode(122, new byte[]{}) + key);
			if (this.cache.containsKey(key)) {
				ResponseCache.CacheEntry entry = this.cache.get(key);
				if (entry == null) {
					return null;
				}

				if (entry.code == -1) {
					return entry;
				}

				long dt = entry.timestamp + this.maxAgeMillis;
				if (System.currentTimeMillis() <= dt) {
					MBLogger.log(ConfigKeys.StringDecoder.decode(152, new byte[]{}), ConfigKeys.StringDecoder.decode(58, new byte[]{}) + entry.body);
					return entry;
				}

				// Only an expired hit triggers this sweep. The sweep removes every entry older
				// than maxAgeMillis, code -1 entries included.
				this.cache.remove(key);
				if (this.cache.size() > 0) {
					Iterator iterator = this.cache.entrySet().iterator();

					while (iterator.hasNext()) {
						MBLogger.log(ConfigKeys.StringDecoder.decode(230, new byte[]{}), StringDecoderA.StringDecoder.decode(90, new byte[]{}));
						Map.Entry mapEntry = (Map.Entry) iterator.next();
						ResponseCache.CacheEntry value = (ResponseCache.CacheEntry) mapEntry.getValue();
						if (System.currentTimeMillis() - value.timestamp > (long) this.maxAgeMillis) {
							this.cache.remove(mapEntry.getKey());
						}
					}
				}
			}

			return null;
		}
	}

	/**
	 * timestamp is the responseTime given to put and is compared with System.currentTimeMillis, so
	 * it is read as epoch milliseconds.
	 */
	private static class CacheEntry {
		public long timestamp;
		public int code;
		public String body;

		public CacheEntry(long time, int code, String body) {
			this.timestamp = time;
			this.code = code;
			this.body = body;
		}
	}
}
