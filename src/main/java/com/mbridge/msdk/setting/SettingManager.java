/*
 * Keeps the app-level configuration (SettingInfo) and per-unit records (Setting), both stored as
 * strings through SharedPreferenceHelper. The app configuration is parsed once into the static
 * currentSetting: loadSetting fills it from storage, saveSetting persists new text and replaces
 * it, and the getters fall back to SettingFactory defaults when it is null. Unit records go
 * through the static recordCache: saveRecord writes storage and cache, queryRecord reads the cache
 * first and storage on a miss, and loadRecordsFromStorage preloads matching keys at init.
 * isSettingValid and isFrequencyAllowed compare stored times with the current time to decide
 * whether a remote refresh may start, and isRequestAllowed combines them.
 */
package com.mbridge.msdk.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import append.DecodedAppender;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.foundation.tools.PreferenceStore;
import com.mbridge.msdk.foundation.tools.TemplateManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import join.DecodedJoiner;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;
import text.TextDecoder;

public class SettingManager {

	/**
	 * Static map shared by every caller and never cleared here; a key, once present, is served
	 * from memory even when its value is null.
	 */
	private  static HashMap<String, Setting> recordCache = new HashMap<String, Setting>();
	
	private static volatile SettingManager instance = null;
	/**
	 * A single slot for all app keys: once non-null, loadSetting returns it whatever appKey it is
	 * given.
	 */
	private static volatile SettingInfo currentSetting;
	
	public static final String TAG = StringDecoder.decode(209, new byte[]{});
	
	private SettingManager() {
	}

	/**
	 * Setting Single mode
	 */
	public static SettingManager getInstance() {
		// Double-checked locking on the volatile field, so at most one instance is created even
		// under concurrent first calls.
		if (instance == null) {
			synchronized (SettingManager.class) {
				if (instance == null) {
					instance = new SettingManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Save data
	 */
	public void saveRecord(String placementId, String unitId, String responseContent) {
		// The storage key is derived from placementId and unitId.
		StringBuilder builder = android.support.v4.media.a_2.i(placementId);
		String key = app.text.TextUtil.appendDecodedText(24, new byte[]{}, builder, unitId);
		// The raw text is persisted before parsing, so it is saved even when Setting.parse cannot
		// use it.
		SharedPreferenceHelper.getInstance().putString(key, responseContent);
		Setting record = Setting.parse(responseContent);
		// The cache is updated with the same key, so the in-memory copy matches what was just
		// written.
		recordCache.put(key, record);
	}

	/**
	 * Get current setting
	 */
	public SettingInfo getSetting() {
		// When nothing is loaded this builds a fresh default on every call and does not cache it,
		// so it never reads storage.
		if (currentSetting != null) {
			return currentSetting;
		}
		return getDefaultSetting();
	}

	/**
	 * Load application configuration information
	 */
	public SettingInfo loadSetting(String appKey) {
		// Storage is read only while currentSetting is null; a missing, empty or unparsable value
		// leaves it null, so the next call tries again.
		if (currentSetting == null) {
			try {
				String settingStr = SharedPreferenceHelper.getInstance().getString(appKey);
				if (!TextUtils.isEmpty(settingStr)) {
					JSONObject json = new JSONObject(settingStr);
					// Entries are removed only from this in-memory JSONObject; the stored string
					// keeps them.
					if (json.has(TextDecoder.decode(154, new byte[]{}))) {
						json.remove(StringDecoder.decode(189, new byte[]{}));
					}
					if (json.has(StringDecoder.decode(158, new byte[]{}))) {
						json.remove(StringDecoder.decode(59, new byte[]{}));
					}
					currentSetting = SettingInfo.fromJson(json.toString());
					if (currentSetting != null) {
						// onLoaded runs only on a successful parse, mirroring saveSetting.
						currentSetting.onLoaded();
					}
				}
			} catch (Exception e) {
				// Parse failures are printed and swallowed, so the method returns null rather than
				// throwing.
				e.printStackTrace();
			}
		}
		return currentSetting;
	}

	/**
	 * Return cached data or query if the cache is required
	 */
	public Setting getRecord(String placementId, String unitId) {
		// State 0 is moved to 1 on read. The object comes from recordCache, so the change sticks
		// for later callers but is not written to storage.
		Setting record = queryRecord(placementId, unitId);
		if (record != null && record.getState() == 0) {
			record.setState(0x1);
		}
		return record;
	}

	/**
	 * Get the unit of the specified placement id
	 */
	public String getRecordString(String placementId, String unitId) {
		// Returns the raw stored text for its own key, not a parsed or cached record.
		StringBuilder builder = android.support.v4.media.a_2.i(placementId);
		String key = app.text.TextUtil.appendDecodedText(127, new byte[]{}, builder, unitId);
		return SharedPreferenceHelper.getInstance().getString(key);
	}

	/**
	 * Determine if a new request can be initiated
	 */
	public boolean isRequestAllowed(String placementId, String unitId) {
		// Loading the setting first makes currentSetting available for the staleness check below.
		SettingConfig setting = loadSetting(unitId);
		if (isSettingValid(unitId)) {
			// isFrequencyAllowed records the current time when it passes, so a refresh started
			// here blocks further refreshes for the configured interval.
			if (isFrequencyAllowed(unitId, 0x1, placementId)) {
				new SettingLoader().requestRemoteSettings(SdkController.getInstance().getContext(), unitId, SdkController.getInstance().getAppKey());
			}
		}
		AdSettings storedAdSettings = getRecord(unitId, placementId);
		if (setting != null && storedAdSettings != null) {
			// The unit refresh interval is treated as seconds and added to the record time in
			// milliseconds. For example, interval 60 and record time 1,000,000 give 1,060,000: at
			// 1,030,000 the method returns false, and at 1,060,000 it returns true because the
			// test is strict.
			long expireTime = setting.getUnitRefreshInterval() * 1000L + storedAdSettings.getExpireTime();
			long currentTime = System.currentTimeMillis();
			if (expireTime > currentTime) {
				StringBuilder builder = new StringBuilder();
				DecodedAppender.appendLong(8, new byte[]{}, builder, expireTime);
				DecodedAppender.appendLong(106, new byte[]{}, builder, currentTime);
				MBLogger.debug(TAG, builder.append(StringDecoder.decode(138, new byte[]{})).toString());
				return false;
			}
		}
		MBLogger.debug(TAG, StringDecoder.decode(202, new byte[]{}));
		// Reached when no setting or record is loaded, or the record's window has passed.
		return true;
	}
	
	/**
	 * Update the local configuration time
	 */
	public void updateTimestamp(String appKey) {
		try {
			// getStoredSetting never returns null, so the empty check alone covers both missing
			// and failed reads.
			String localSettingStr = getStoredSetting(appKey);
			if (!TextUtils.isEmpty(localSettingStr)) {
				JSONObject json = new JSONObject(localSettingStr);
				json.put(StringDecoder.decode(19, new byte[]{}), System.currentTimeMillis());
				// Writing through saveSetting also reparses currentSetting, fires the change hook
				// and updates the template.
				saveSetting(appKey, json.toString());
			}
		} catch (Throwable e) {
			MBLogger.error(TAG, e.getMessage());
		}
	}

	/**
	 * Save a string under a prefixed key
	 */
	public void saveString(String key, String value) {
		// getUnitSettingJson reads with the same TextDecoder.decode(186) prefix, so it returns
		// what this writes.
		SharedPreferenceHelper.getInstance().putString(TextDecoder.decode(186, new byte[]{}) + key, value);
	}

	public void saveUnitSetting(String unitId, String value) {
		saveString(unitId, value);
	}

	public String getUnitSettingJson(String unitId) {
		return SharedPreferenceHelper.getInstance().getString(TextDecoder.decode(186, new byte[]{}) + unitId);
	}

	public String getAppSettingJson(String appKey) {
		// Never null; an empty string means nothing is stored.
		return getStoredSetting(appKey);
	}

	/**
	 * Update the time saved for the ad unit
	 */
	public void updateRecordTimestamp(String placementId, String unitId) {
		try {
			// The key is built here by plain concatenation, while saveRecord below builds its own
			// key.
			String recordString = SharedPreferenceHelper.getInstance().getString(placementId + StringDecoder.decode(58, new byte[]{}) + unitId);
			if (!TextUtils.isEmpty(recordString)) {
				JSONObject json = new JSONObject(recordString);
				json.put(TextDecoder.decode(118, new byte[]{}), System.currentTimeMillis());
				// Going through saveRecord refreshes recordCache as well as storage.
				saveRecord(placementId, unitId, json.toString());
			}
		} catch (Throwable e) {
			MBLogger.error(TAG, e.getMessage());
		}
	}

	/**
	 * Get configuration information
	 */
	public String getSettingString(String key) {
		// Uses its own decoded prefix, separate from the unit-setting prefix.
		return SharedPreferenceHelper.getInstance().getString(StringDecoder.decode(239, new byte[]{}) + key);
	}
	
	/**
	 * Get local configuration
	 */
	public String getStoredSetting(String appKey) {
		// Null, a missing value and any read exception all become "", so callers need only an
		// isEmpty check.
		if (appKey == null) return "";
		String  result="";
		try {
			result = SharedPreferenceHelper.getInstance().getString(appKey);
			if (result==null)
				result="";
		} catch (Exception ex) {
			if(MBridgeConstans.DEBUG)
				ex.printStackTrace();
			result="";
		}
		return result;

	}

	/**
	 * Return the cached record, or an empty one if there is none
	 */
	public Setting getRecordOrDefault(String placementId, String unitId) {
		// Unlike getRecordOrEmpty, this path does not move state 0 to 1.
		Setting record = findRecord(placementId, unitId);
		if (record == null) {
			// Callers always get a non-null record.
			record = Setting.createEmpty();
		}
		return record;
	}

	/**
	 * Get configuration and return the default configuration if the configuration is not set
	 */
	public SettingInfo getSettingOrDefault(String unitId) {
		SettingInfo settingInfo;
		try {
			// Null or empty unitId skips storage entirely; a failed load or exception also falls
			// back, so the result is never null.
			if (TextUtils.isEmpty(unitId)) {
				settingInfo = getDefaultSetting();
			} else {
				settingInfo = loadSetting(unitId);
				if (settingInfo == null) {
					settingInfo = getDefaultSetting();
				}
			}
		} catch (Exception e) {
			settingInfo = getDefaultSetting();
		}
		return settingInfo;
	}

	/**
	 * Save configuration information
	 */
	public void saveSetting(String appKey, String data) {
		// Raw data is stored even if it fails to parse; currentSetting then becomes null and reads
		// fall back to defaults until valid text is saved.
		SharedPreferenceHelper.getInstance().putString(appKey, data);
		currentSetting = SettingInfo.fromJson(data);
		if (currentSetting != null) {
			currentSetting.onLoaded();
		}
		
		// Notified after currentSetting is replaced, so the hook receives the new value, or null
		// on a parse failure.
		SettingFactory.notifySettingChanged(currentSetting);
		
		if (currentSetting != null) {
			// The template update runs only for a parsed setting.
			TemplateManager.getInstance().update(currentSetting.getTemplateId());
		}
	}
	
	/**
	 * Search cache for configuration
	 */
	private Setting queryRecord(String placementId, String unitId) {
		if (TextUtils.isEmpty(placementId)) {
			// An empty placementId is replaced by the SDK app id before the key is built.
			placementId = SdkController.getInstance().getAppId();
		}
		Setting record = null;
		StringBuilder builder = android.support.v4.media.a_2.i(placementId);
		String key = app.text.TextUtil.appendDecodedText(168, new byte[]{}, builder, unitId);
		// containsKey rather than a null check, so a cached null still counts as a hit and storage
		// is not reread.
		if (recordCache.containsKey(key)) {
			record = recordCache.get(key);
		} else {
			try {
				String data = SharedPreferenceHelper.getInstance().getString(key);
				// Whatever parse returns for the stored text, including text that is missing, is
				// cached under the key.
				record = Setting.parse(data);
				recordCache.put(key, record);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return record;
	}

	/**
	 * Whether the stored configuration has expired
	 */
	public boolean isSettingValid(String appKey) {
		// Returns false while the loaded setting is still fresh and true otherwise, including when
		// no setting loads.
		SettingConfig setting = loadSetting(appKey);
		if (setting != null) {
			// Cache time is treated as seconds and getFrequency as a millisecond time. For
			// example, cache time 3600 and frequency T keep the setting fresh until T + 3,600,000
			// ms.
			long expireTime = setting.getCacheTime() * 1000L + setting.getFrequency();
			long currentTime = System.currentTimeMillis();
			if (expireTime > currentTime) {
				StringBuilder builder = new StringBuilder();
				DecodedAppender.appendLong(227, new byte[]{}, builder, expireTime);
				DecodedJoiner.appendLong(101, new byte[]{}, builder, currentTime);
				MBLogger.debug(TAG, builder.append(StringDecoder.decode(168, new byte[]{})).toString());
				return false;
			}
		}
		MBLogger.debug(TAG, TextDecoder.decode(204, new byte[]{}));
		return true;
	}

	/**
	 * Load the ad unit data from the specified file
	 */
	public static void loadRecordsFromStorage(Context context, String placementId) {
		boolean isEnc = false;
		FastKV kv = null;
		// The FastKV store is used only when the initializer reports enabled; otherwise
		// SharedPreferences is read.
		isEnc = SdkInitializer.getInstance().isEnabled();
		if (isEnc) {
			try {
				String dirPath = DirectoryManager.getFilePath(DirectoryType.SETTING);
				// A failure to build the store is ignored and leaves kv null, which selects the
				// SharedPreferences branch.
				kv = new FastKV.Builder(dirPath, StringDecoder.decode(184, new byte[]{})).build();
			} catch (Exception e) {
			}
		}
		if (kv != null) {
			Map<String, ?> maps = null;
			try {
				// If the FastKV read fails, maps stays null and nothing is loaded; the
				// SharedPreferences branch is not tried.
				maps = kv.getAll();
			} catch (Exception e) {
			}
			if (maps != null) {
				try {
					Set<String> keys = maps.keySet();
					for (String key : keys) {
						// Only keys starting with placementId plus a decoded separator are loaded.
						// The cast to String throws on other value types, and since the catch is
						// outside the loop, that ends loading for the remaining keys.
						if (key.startsWith(placementId + TextDecoder.decode(216, new byte[]{}))) {
							recordCache.put(key, Setting.parse((String) maps.get(key)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				SharedPreferences preferences = context.getSharedPreferences(TextDecoder.decode(56, new byte[]{}), Context.MODE_PRIVATE);
				Map<String, ?> maps = preferences.getAll();
				Set<String> keys = maps.keySet();
				for (String key : keys) {
					if (key.startsWith(placementId + TextDecoder.decode(134, new byte[]{}))) {
						recordCache.put(key, Setting.parse((String) maps.get(key)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Return the cached data, if not present return an empty position for the ad unit configuration
	 */
	public Setting getRecordOrEmpty(String placementId, String unitId) {
		// Goes through getRecord, so a state-0 record is moved to 1 before it is returned.
		Setting record = getRecord(placementId, unitId);
		if (record == null) {
			record = Setting.createEmpty();
		}
		return record;
	}
	
	public void deleteRecord(String placementId) {
		// Removes one prefixed key from storage only; recordCache entries are unchanged.
		SharedPreferenceHelper.getInstance().remove(TextDecoder.decode(206, new byte[]{}) + placementId);
	}

	public void initSetting(String packageName) {
		SettingFactory.notifyManagerChanged(packageName,this);
	}

	/**
	 * Get built-in default settings
	 */
	public SettingInfo getDefaultSetting() {
		// Builds a new default object on every call.
		return com.mbridge.msdk.setting.SettingFactory.createDefaultSetting();
	}

	public Setting findRecord(String placementId, String unitId) {
		return queryRecord(placementId, unitId);
	}

	/**
	 * Based on the request time interval from the configuration, determine whether the current request is allowed by a record of the last completed request.
	 *
	 * @param controlType
	 *            Request category, is a tag.
	 */
	public boolean isFrequencyAllowed(String placementId, int controlType, String unitId) {
		try {
			Context context = SdkController.getInstance().getContext();
			StringBuilder builder = new StringBuilder();
			// The timestamp key combines placementId, controlType and unitId, so each request
			// category is throttled separately.
			builder.append(placementId).append(TextDecoder.decode(144, new byte[]{})).append(controlType).append(TextDecoder.decode(189, new byte[]{})).append(unitId);
			String key = builder.toString();
			long currentTime = System.currentTimeMillis();
			long preTime = 0L;
			long storedTime = PreferenceStore.get(context, key, 0L);
			SettingConfig setting = loadSetting(placementId);
			// With no loaded setting, defaults are used and the stored time is ignored (preTime
			// stays 0), so the check passes.
			if (setting == null) {
				setting = SettingManager.getInstance().getDefaultSetting();
			} else {
				preTime = storedTime;
			}
			long frequency = setting.getRequestInterval() * 1000L;
			// For example, a request interval of 30 and a stored time of 1,000,000 block the
			// request until 1,030,000, where the strict test lets it through.
			if (frequency + preTime > currentTime) {
				return false;
			}
			// Recording the time on success means each allowed call consumes the window; a denied
			// call leaves the stored time unchanged.
			PreferenceStore.put(context, key, currentTime);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception results in a denial.
		return false;

	} 
	
	/**
	 * Copies every key of jsonObject2 into jsonObject1, mutating and returning jsonObject1. If
	 * either side is null or empty, the other is returned as is, so the result is null when both
	 * are null.
	 */
	public JSONObject mergeJson(JSONObject jsonObject1, JSONObject jsonObject2) {
		if (jsonObject1 == null || jsonObject1.length() == 0) {
			return jsonObject2;
		}
		if (jsonObject2 == null || jsonObject2.length() == 0) {
			return jsonObject1;
		}
		Iterator<String> iterator = jsonObject2.keys();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			try {
				// For this one key, element 0 of the first object's array is merged recursively
				// with element 0 of the second's, instead of being overwritten.
				if (TextDecoder.decode(40, new byte[]{}).equals(key) && jsonObject1.has(TextDecoder.decode(189, new byte[]{}))) {
					JSONArray jsonArray1 = jsonObject1.getJSONArray(TextDecoder.decode(236, new byte[]{}));
					JSONArray jsonArray2 = jsonObject2.getJSONArray(StringDecoder.decode(152, new byte[]{}));
					jsonArray1.put(0, mergeJson((JSONObject) jsonArray1.get(0), (JSONObject) jsonArray2.get(0)));
					jsonObject1.put(key, jsonArray1);
				}else {
					jsonObject1.put(key, jsonObject2.opt(key));
				}
			} catch (Exception e) {
				// A failure on one key is printed and the loop continues with the remaining keys.
				e.printStackTrace();
			}
		}
		return jsonObject1;
	}
  
	public SettingInfo getSetting(String appId) {
		// Unlike the no-argument getSetting, this one loads from storage before falling back to
		// defaults.
		return getSettingOrDefault(appId);
	}

	public SettingInfo getAppSetting(String appId) {
		return loadSetting(appId);
	}

	public SettingInfo getDefaultConfig() {
		return getDefaultSetting();
	}

	public Setting getUnitSetting(String appId, String unitId) {
		return getRecord(appId, unitId);
	}

	public Setting getUnitConfig(String placementId, String unitId) {
		return getRecordOrDefault(placementId, unitId);
	}

	public Integer getIntValue(String key) {
		// Passes 0 as the default for an absent key.
		return SharedPreferenceHelper.getInstance().getInt(key, 0);
	}

	public static void init(Context context, String placementId) {
		// Preloads the unit records for placementId into recordCache.
		loadRecordsFromStorage(context, placementId);
	}

	public boolean needsUpdate(String appId) {
		// Returns isSettingValid directly, so true means the stored setting is stale or absent.
		return isSettingValid(appId);
	}

	public boolean canUpdate(String appId, int controlType, String unitId) {
		// Same as isFrequencyAllowed, including recording the current time when the check passes.
		return isFrequencyAllowed(appId, controlType, unitId);
	}
}
