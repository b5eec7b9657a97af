/*
 * Decides whether an event name is blocked and keeps the block list in step with local storage and
 * the server. requestServerBlackConfig first loads the list saved in MMKV. If the time gate
 * allows, it then fetches a new list and several integer and string settings on a DNThreadPools
 * thread, replaces the in-memory list and saves both. isBlack applies a fixed prefix-and-suffix
 * rule first and consults the list afterwards. The list is shared between the pool thread that
 * fills it and whichever thread calls isBlack.
 */
package com.brilavan.tj.dnstatistics.business;


import cipher.StringCipher;

import codec.StringDecoder;

import format.LongBuilderHelper;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.utils.DNThreadPools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNEventBlackManager {

	private static DNEventBlackManager instance;
	private ArrayList<String> blackList = new ArrayList<>();
	/**
	 * -1 means not yet decided in this process, 1 means fetching is allowed and 0 means it is not.
	 * Once the value is set, it is not recomputed until the process restarts.
	 */
	private int blackConfigState = -1;

	private DNEventBlackManager() {

	}

	public static DNEventBlackManager getInstance() {
		if (instance == null) {
			instance = new DNEventBlackManager();
		}
		return instance;
	}

	public boolean isBlack(String event) {
		// The event must be non-null, because startsWith would throw on null. Names that match
		// both the fixed prefix and the fixed suffix are blocked without looking at the list.
		if (event.startsWith(StringCipher.decode(234, new byte[]{})) && event.endsWith(StringCipher.decode(13, new byte[]{}))) {
			String tag = StringDecoder.decode(30, new byte[]{});
			StringBuilder builder = new StringBuilder();
			app.text.TextUtil.appendDecodedText(213, new byte[]{}, builder, event);
			LogUtil.i(tag, builder.append(StringDecoder.decode(122, new byte[]{})).toString());
			return true;
		}
		if (blackList == null) {
			return false;
		}
		if (blackList.contains(event)) {
			String tag = StringDecoder.decode(56, new byte[]{});
			StringBuilder builder = new StringBuilder();
			app.text.TextUtil.appendDecodedText(124, new byte[]{}, builder, event);
			LogUtil.i(tag, builder.append(StringDecoder.decode(32, new byte[]{})).toString());
			return true;
		}
		return false;
	}

	public boolean isCanRequestServerBlackConfig() {
		// The first decision is cached. After a 1, every later call in the same process allows a
		// fetch again.
		if (blackConfigState != -1) {
			return blackConfigState == 1;
		}
		long currentTime = System.currentTimeMillis();
		long lastShowTime = MMKVUtils.getLong(StringDecoder.decode(138, new byte[]{}), 0);
		String tag = StringCipher.decode(58, new byte[]{});
		StringBuilder builder = new StringBuilder();
		LongBuilderHelper.appendDecoded(76, new byte[]{}, builder, currentTime);
		LogUtil.i(tag, builder.append(StringCipher.decode(143, new byte[]{})).append(lastShowTime).toString());
		// 6 × 60 × 60 × 1000 = 21,600,000 ms, which fits in an int. With the last time at 10:00
		// and the current time at 15:00, the gap is 5 h, so the state becomes 0. At 16:30 the gap
		// is 6.5 h, so the state becomes 1 and the current time is stored. Math.abs also allows a
		// fetch when the clock has moved back by more than six hours.
		if (lastShowTime == 0 || Math.abs(currentTime - lastShowTime) > 6 * 60 * 60 * 1000) {
			MMKVUtils.putLong(StringCipher.decode(19, new byte[]{}), currentTime);
			blackConfigState = 1;
		} else {
			blackConfigState = 0;
		}
		return blackConfigState == 1;
	}


	public void requestServerBlackConfig() {
		String localJson = MMKVUtils.getString(StringDecoder.decode(151, new byte[]{}), "");
		if (!TextUtils.isEmpty(localJson)) {
			try {
				JSONArray array = new JSONArray(localJson);
				// An empty saved array leaves the current list untouched, and a parse error is
				// printed.
				if (array.length() > 0) {
					blackList.clear();
					for (int i = 0; i < array.length(); i++) {
						blackList.add(array.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		// Only the network fetch is gated. The local list above is reloaded on every call.
		if (isCanRequestServerBlackConfig()) {
			DNThreadPools.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					HttpClient httpClient = new HttpClient();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(StringCipher.decode(179, new byte[]{}), Utils.get_appid());
						jsonObject.put(StringDecoder.decode(89, new byte[]{}), Utils.get_prjid());
						jsonObject.put(StringCipher.decode(168, new byte[]{}), Utils.getChannel());
						jsonObject.put(StringCipher.decode(153, new byte[]{}), Utils.get_imei());
						jsonObject.put(StringCipher.decode(233, new byte[]{}), Utils.get_oaid());
						jsonObject.put(StringCipher.decode(125, new byte[]{}), Utils.get_c_lsn());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					String url = Utils.getHostUrl(StringDecoder.decode(13, new byte[]{}), StringDecoder.decode(48, new byte[]{}));
					// The request JSON is Base64-encoded and appended to the host URL for a GET.
					// If filling the JSON fails partway, the fields already put are still sent.
					url = url + Base64Util.encode(jsonObject.toString());
					LogUtil.i(StringCipher.decode(204, new byte[]{}), StringCipher.decode(50, new byte[]{}) + url);
					HttpResponse response = httpClient.get(url);
					// Only HTTP 200 with a non-empty body is parsed. Any other response leaves the
					// list and the settings as they were.
					if (response.getCode() == 200 && !TextUtils.isEmpty(response.getBody())) {
						try {
							LogUtil.i(StringDecoder.decode(209, new byte[]{}), StringDecoder.decode(118, new byte[]{}) + response.getBody());
							JSONObject jsonObject1 = new JSONObject(response.getBody());
							if (jsonObject1.has(StringDecoder.decode(238, new byte[]{}))) {
								JSONArray newBlackArray = jsonObject1.getJSONArray(StringDecoder.decode(234, new byte[]{})); //获取黑名单列表
								// A present but empty array is not applied. A non-empty one
								// replaces the in-memory list and is saved, so the next call's
								// local load starts from it.
								if (newBlackArray != null && newBlackArray.length() > 0) {
									blackList.clear();
									for (int i = 0; i < newBlackArray.length(); i++) {
										blackList.add(newBlackArray.getString(i));
									}
									MMKVUtils.putString(StringDecoder.decode(158, new byte[]{}), newBlackArray.toString()); //存储黑名单列表
								}
							}
							if (jsonObject1.has(StringDecoder.decode(138, new byte[]{}))) {
								JSONObject configObject = jsonObject1.optJSONObject(StringCipher.decode(79, new byte[]{}));
								if (configObject != null) {
									// optInt and optString give 0 or an empty string when a
									// setting is absent, and that value still overwrites the
									// stored one.
									int firstIntSetting = configObject.optInt(StringCipher.decode(92, new byte[]{}));
									MMKVUtils.putInt(StringCipher.decode(58, new byte[]{}), firstIntSetting);
									int secondIntSetting = configObject.optInt(StringCipher.decode(107, new byte[]{}));
									MMKVUtils.putInt(StringCipher.decode(187, new byte[]{}), secondIntSetting);
									int thirdIntSetting = configObject.optInt(StringDecoder.decode(216, new byte[]{}));
									MMKVUtils.putInt(StringDecoder.decode(42, new byte[]{}), thirdIntSetting);
									String firstStringSetting = configObject.optString(StringDecoder.decode(119, new byte[]{}));
									MMKVUtils.putString(StringDecoder.decode(223, new byte[]{}), firstStringSetting);
									String secondStringSetting = configObject.optString(StringDecoder.decode(71, new byte[]{}));
									MMKVUtils.putString(StringDecoder.decode(243, new byte[]{}), secondStringSetting);
								}
							}
						} catch (Throwable e) {
							// A failure here stops the remaining steps, but the list may already
							// have been replaced and saved.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
}
