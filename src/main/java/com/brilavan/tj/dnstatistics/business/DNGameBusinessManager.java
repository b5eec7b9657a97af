/*
 * Keeps a user id, three more identity strings and a JSON array of milestone records in static
 * fields, and mirrors them to MMKV storage. gameBusinessInit reloads the fields from storage.
 * gameBusinessHandle routes incoming events into saveGameData, which updates the fields and
 * inserts or updates records. sendDurationEvent builds a report from the fields, prunes expired
 * records once, merges custom key-values and passes the map to DNLogicManager.trackEvents. All
 * state is static, so it is shared across the whole process.
 */
package com.brilavan.tj.dnstatistics.business;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import cipher.StringCipher;

import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNGameBusinessManager {

	/**
	 * Lazily created by getInstance; holds no state of its own.
	 */
	private static DNGameBusinessManager instance;

	private static String userId = "";
	private static String serverId = "";
	private static String roleId = "";
	private static String roleName = "";
	/**
	 * Stays null until init reads a non-empty stored array or saveGameData adds its first record;
	 * each element is a JSONObject with four string fields.
	 */
	private static JSONArray eventRecords = null;
	/**
	 * Set on the first pruning pass that sees a non-zero time, so expiry is checked at most once
	 * per process.
	 */
	private static boolean expiredChecked = false;


	private DNGameBusinessManager() {

	}

	/**
	 * 游戏业务处理
	 *
	 * @param eventId
	 * @param map
	 */
	public void gameBusinessHandle(String eventId, Map<String, Object> map) {
		// Acts only when the event id matches and the map carries the decoded key; a non-String
		// value fails the cast here, and nothing in this method catches it.
		if (TextUtils.equals(StringDecoder.decode(148,new byte[]{}), eventId) && map.containsKey(StringDecoder.decode(96,new byte[]{}))) {
			userId = (String) map.get(StringCipher.decode(11,new byte[]{}));
			putIfNotEmpty(StringDecoder.decode(8,new byte[]{}), userId);
		}
		// Either of two event ids passes the whole map on to saveGameData.
		if (TextUtils.equals(StringCipher.decode(254,new byte[]{}), eventId) || TextUtils.equals(StringDecoder.decode(24,new byte[]{}), eventId)) {
			saveGameData(map);
		}
	}

	/**
	 * 游戏业务初始化，读取已存储的数据
	 */
	public void gameBusinessInit() {
		// Each read defaults to "", so the identity fields are never null after init.
		userId = MMKVUtils.getString(StringCipher.decode(79,new byte[]{}), "");
		serverId = MMKVUtils.getString(StringDecoder.decode(5,new byte[]{}), "");
		roleId = MMKVUtils.getString(StringCipher.decode(97,new byte[]{}), "");
		roleName = MMKVUtils.getString(StringDecoder.decode(95,new byte[]{}), "");
		String record = MMKVUtils.getString(StringCipher.decode(107,new byte[]{}), "");
		// An empty stored string leaves eventRecords unchanged, which is null on a first run;
		// malformed JSON is only logged and also leaves it unchanged.
		if (record.length() > 0) {
			try {
				eventRecords = new JSONArray(record);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取游戏等级数据Map
	 *
	 * @param milestoneId
	 * @param status
	 * @param createTime
	 * @return
	 */
	public HashMap<String, Object> getGameLevelDataMap(int milestoneId, String status, String createTime) {
		HashMap<String, Object> obj = new HashMap<>();
		obj.put(StringCipher.decode(96,new byte[]{}), milestoneId);
		obj.put(StringDecoder.decode(158,new byte[]{}), status);
		obj.put(StringCipher.decode(186,new byte[]{}), createTime);
		return obj;
	}

	/**
	 * 游戏时长事件上报
	 */
	public void sendDurationEvent(int durationTime) {
		LogUtil.i(StringDecoder.decode(151,new byte[]{}), StringDecoder.decode(43,new byte[]{}));
		HashMap<String, Object> obj = new HashMap<>();
		// The duration is sent as a string, so 30 becomes "30".
		obj.put(StringCipher.decode(223,new byte[]{}), "" + durationTime);
		// Empty identity fields are left out of the payload rather than sent blank.
		if (!TextUtils.isEmpty(userId)) {
			obj.put(StringCipher.decode(9,new byte[]{}), userId);
		}
		if (!TextUtils.isEmpty(serverId)) {
			obj.put(StringDecoder.decode(74,new byte[]{}), serverId);
		}
		if (!TextUtils.isEmpty(roleId)) {
			obj.put(StringCipher.decode(195,new byte[]{}), roleId);
		}
		if (!TextUtils.isEmpty(roleName)) {
			obj.put(StringCipher.decode(90,new byte[]{}), roleName);
		}
		if (eventRecords != null && eventRecords.length() > 0) {
			long ts = DNTimeUtils.getInstance().getDate().getTime();
			// A zero timestamp skips pruning without setting the flag, so a later call can still
			// prune.
			if (ts != 0){
				if (!expiredChecked){
					expiredChecked = true;
					if (eventRecords != null && eventRecords.length() > 0) {
						// Records without the time key are kept as they are.
						for (int i = 0; i < eventRecords.length(); i++) {
							try {
								JSONObject recordItem = (JSONObject) eventRecords.get(i);
								if (recordItem.has(StringCipher.decode(205,new byte[]{-84, -49, -69, -46, -92, -51, -71, -64, -97, -10, -110}))) {
									String timeStr = recordItem.getString(StringDecoder.decode(55,new byte[]{}));
									// Splits the stored time string and the formatted current time
									// the same way, then compares their first three parts as
									// integers in order. A record is removed if the current value
									// is greater at the first part that differs, so a record of
									// 2023,5,10 is dropped when now is 2023,5,11 and kept when now
									// is 2023,5,10.
									String[] timeArr = timeStr.split(StringCipher.decode(252,new byte[]{}));
									Date date = DNTimeUtils.getInstance().getDate();
									long nowTime = date.getTime();
									SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(54,new byte[]{84, 122, 90, 80, 78, 104, 108, 85, 71, 84, 90, 83, 78, 103, 61, 61, 10}));
									String nowStr = format.format(new Date(nowTime));
									String[] nowArr = nowStr.split(StringDecoder.decode(126,new byte[]{}));
									if (Integer.parseInt(nowArr[0]) > Integer.parseInt(timeArr[0])) {//当前年份大于记录年份，移除
										// Stepping i back after a removal makes the loop revisit
										// slot i, which now holds the element that shifted down.
										eventRecords.remove(i);
										i--;
									} else if (Integer.parseInt(nowArr[0]) == Integer.parseInt(timeArr[0])){
										if (Integer.parseInt(nowArr[1]) > Integer.parseInt(timeArr[1])){//同年且月份更大，移除
											eventRecords.remove(i);
											i--;
										} else if (Integer.parseInt(nowArr[1]) == Integer.parseInt(timeArr[1])){
											if (Integer.parseInt(nowArr[2]) > Integer.parseInt(timeArr[2])){//同年同月且日期更大，移除
												eventRecords.remove(i);
												i--;
											}
										}
									}
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// Pruning can empty the array, and then no records are sent.
			if (eventRecords.length() > 0) {
				obj.put(StringCipher.decode(138,new byte[]{}), eventRecords.toString());
			}
		}

		//从游戏更新的自定义K-V中取出来上报
		HashMap customData = DNDataUtils.getInstance().gameCustomKVMap;
		// putAll runs after the identity fields, so a custom key with the same name overwrites
		// them.
		if (customData != null && customData.size() > 0) {
			obj.putAll(customData);
			LogUtil.i(StringCipher.decode(176,new byte[]{}), StringCipher.decode(239,new byte[]{}) + customData.size());
		}

		DNLogicManager.getInstance().trackEvents(StringCipher.decode(107,new byte[]{}), obj);
	}


	/**
	 * 存储游戏数据
	 */
	private static void saveGameData(Map<String, Object> map) {
		try {
			// Each section runs independently. The outer catch ends the method at the first
			// failure, but changes already made stay in place.
			if (map.containsKey(StringCipher.decode(40,new byte[]{}))) {
				userId = (String) map.get(StringDecoder.decode(208,new byte[]{}));
				putIfNotEmpty(StringCipher.decode(86,new byte[]{}), userId);
			}
			if (map.containsKey(StringDecoder.decode(184,new byte[]{}))) {
				String keyType = (String) map.get(StringCipher.decode(70,new byte[]{}));
				String keyValue = (String) map.get(StringDecoder.decode(93,new byte[]{}));
				// keyType chooses which of three fields gets keyValue; an unknown type is ignored.
				if (TextUtils.equals(StringDecoder.decode(130,new byte[]{}), keyType)) {
					serverId = keyValue;
					putIfNotEmpty(StringDecoder.decode(6,new byte[]{}), serverId);
				} else if (TextUtils.equals(StringDecoder.decode(232,new byte[]{}), keyType)) {
					roleId = keyValue;
					putIfNotEmpty(StringCipher.decode(97,new byte[]{}), roleId);
				} else if (TextUtils.equals(StringDecoder.decode(140,new byte[]{}), keyType)) {
					roleName = keyValue;
					putIfNotEmpty(StringDecoder.decode(231,new byte[]{}), roleName);
				}
			}
			if (map.containsKey(StringDecoder.decode(231,new byte[]{}))) {
				String milestone = (String) map.get(StringDecoder.decode(159,new byte[]{}));
				// Optional values default to "", so every record holds all four fields.
				String status = "";
				String createTime = "";
				String date = "";
				if (map.containsKey(StringCipher.decode(47,new byte[]{}))) {
					status = (String) map.get(StringDecoder.decode(146,new byte[]{}));
				}
				if (map.containsKey(StringDecoder.decode(25,new byte[]{}))) {
					date = (String) map.get(StringCipher.decode(45,new byte[]{}));
				}
				if (map.containsKey(StringDecoder.decode(24,new byte[]{}))) {
					createTime = (String) map.get(StringDecoder.decode(27,new byte[]{}));
				}
				// Updates the first record whose identifier equals milestone (TextUtils.equals
				// treats two nulls as equal); if none matches, a new record is appended.
				boolean needAdd = true;
				if (eventRecords != null && eventRecords.length() > 0) {
					for (int i = 0; i < eventRecords.length(); i++) {
						JSONObject milestoneItem = (JSONObject) eventRecords.get(i);
						if (milestoneItem.has(StringDecoder.decode(57,new byte[]{}))) {
							if (TextUtils.equals(milestoneItem.getString(StringCipher.decode(147,new byte[]{})), milestone)) {
								needAdd = false;
								milestoneItem.put(StringDecoder.decode(140,new byte[]{}), milestone);
								milestoneItem.put(StringCipher.decode(187,new byte[]{}), status);
								milestoneItem.put(StringDecoder.decode(253,new byte[]{}), date);
								milestoneItem.put(StringCipher.decode(220,new byte[]{}), createTime);
								break;
							}
						}
					}
				} else {
					// The array is created only when it is null; an existing empty array is
					// reused.
					if (eventRecords == null) {
						eventRecords = new JSONArray();
					}
				}
				if (needAdd) {
					JSONObject milestoneItem = new JSONObject();
					milestoneItem.put(StringCipher.decode(5,new byte[]{}), milestone);
					milestoneItem.put(StringCipher.decode(191,new byte[]{}), status);
					milestoneItem.put(StringDecoder.decode(69,new byte[]{}), date);
					milestoneItem.put(StringCipher.decode(171,new byte[]{}), createTime);
					eventRecords.put(milestoneItem);
				}
				// After each milestone event, the whole array is serialised again and stored.
				putIfNotEmpty(StringDecoder.decode(139,new byte[]{}), eventRecords.toString());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 仅在值非空时写入MMKV
	 *
	 * @param key
	 * @param value
	 */
	private static void putIfNotEmpty(String key, String value) {
		// Null or empty values are not written, so a stored value survives even when the static
		// field has been set to empty.
		if (!TextUtils.isEmpty(value)) {
			MMKVUtils.putString(key, value);
		}
	}

	/**
	 * 获取单例
	 *
	 * @return
	 */
	public static DNGameBusinessManager getInstance() {
		// The instance is created on the first call and returned on every later call.
		if (instance == null) {
			instance = new DNGameBusinessManager();
		}
		return instance;
	}

}
