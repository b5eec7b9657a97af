/*
 * Connects a web ad page to one campaign, or a list of campaigns, shown in an activity. Info
 * requests are answered with JSON built from device info, campaign data, cached preference values,
 * and the app, unit and video settings. Click, exception, close and event signals become campaign
 * updates, listener callbacks and stored report records. init() builds the full info string once
 * and afterwards refreshes only one field of that cached copy, until clearCachedInfo() empties it.
 * The fields placementId, unitId, videoSetting, listener, adType and initialized are inherited
 * from ClickCampaignHandler.
 */
package com.mbridge.msdk.video.signal.impl;

import static cipher.StringCipher.decrypt;
import static decoder.StringDecoder.decode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlUtils;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.PreferenceStore;
import com.mbridge.msdk.scheme.applet.AppletModelManager;
import com.mbridge.msdk.scheme.applet.AppletsModel;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignSignal extends ClickCampaignHandler {

	/**
	 * Current campaign. click() may replace it with the first list entry or with an entry chosen
	 * by index from the click args.
	 */
	private CampaignEx campaign;
	private Activity activity;
	/**
	 * url changes only through setUrl with a non-empty value. cachedInfo holds the string returned
	 * by init().
	 */
	private String url, cachedInfo;
	/**
	 * Last recorded click source. Once it is 3, a later source-1 click on this object never
	 * overwrites it, because source 3 is set only just before click re-enters itself with source
	 * 1.
	 */
	private int clickSource = 0, templateType;
	/**
	 * Both default to "" and are written into the nested object of the init info.
	 */
	private String extraData = "", userData = "";
	private boolean preload = false, fullScreen = false;
	/**
	 * Optional. When it is non-empty, the init info lists every entry instead of the single
	 * campaign.
	 */
	private List<CampaignEx> campaigns;

	public CampaignSignal(Activity activity, CampaignEx campaignEx) {
		super();
		this.activity = activity;
		this.campaign = campaignEx;
	}

	/**
	 * Default answer of getInfoByType. It holds device info, a placement object, a one-campaign
	 * array, the campaign video setting, the app setting enriched with cached values, and the
	 * global video setting. A failure part way stops the filling, but the partly filled object is
	 * still returned.
	 */
	private JSONObject buildFullJson() {
		JSONObject object = new JSONObject();
		JSONArray array;
		JSONObject jsonObject;
		this.addDeviceInfo(object);
		try {
			jsonObject = new JSONObject();
			jsonObject.put(decrypt(122, new byte[] {}), placementId);
			object.put(decode(206, new byte[] {}), jsonObject);
			this.addDeviceInfo(object);
			array = new JSONArray();
			array.put(CampaignEx.campaignToJsonObject(campaign));
			object.put(decrypt(174, new byte[] {}), array);
			JSONObject videoSettingJson = buildCampaignSettingJson();
			object.put(decode(156, new byte[] {}), videoSettingJson);

			String concurrentOfferId = SdkController.getInstance().getAppId();
			String lastPlacementSetting = SettingManager.getInstance()
					.getAppSettingJson(concurrentOfferId);

			// The app setting is added only when one is stored for the app id. Here the unit
			// setting is kept as a raw string and the whole app setting is stored as a string,
			// whereas buildInfoJson stores both as objects.
			if (!TextUtils.isEmpty(lastPlacementSetting)) {
				JSONObject defaultJson = new JSONObject(lastPlacementSetting);
				addCacheInfo(defaultJson);
				String settingString = SettingManager.getInstance().getUnitSettingJson(unitId);
				if (!TextUtils.isEmpty(settingString)) {
					defaultJson.put(decrypt(140, new byte[] {}), settingString);
				}
				object.put(decode(183, new byte[] {}), defaultJson.toString());
			}
			JSONObject globalJson = this.buildVideoSettingJson();
			object.put(decrypt(30, new byte[] {}), globalJson);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Answer for info type 5: device info only, or an empty object if adding it throws.
	 */
	private JSONObject buildBaseInfoJson() {
		JSONObject data = new JSONObject();
		try {
			this.addDeviceInfo(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Uses the global video setting, or an empty object when none has been loaded.
	 */
	private JSONObject buildVideoSettingJson() {
		JSONObject object = new JSONObject();
		com.mbridge.msdk.videocommon.setting.SettingConfig globalSetting = VideoSettingManager.getInstance().getSetting();
		return globalSetting != null ? globalSetting.toJson() : object;
	}

	/**
	 * Uses the inherited per-unit video setting, or an empty object when it is null.
	 */
	private JSONObject buildCampaignSettingJson() {
		JSONObject object = new JSONObject();
		VideoSetting s = videoSetting;
		return s != null ? s.toJson() : object;
	}

	/**
	 * Answer for info type 4. The video setting is wrapped under a single key, and the result is
	 * an empty object when there is none.
	 */
	private JSONObject buildSettingJson() {
		JSONObject setting = new JSONObject();
		try {
			VideoSetting s = videoSetting;
			if (s != null) {
				setting.put(decrypt(150, new byte[] {}), s.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return setting;
	}

	/**
	 * Answer for info type 2. The object stays empty when unitId is null or empty.
	 */
	private JSONObject buildUnitIdJson() {
		JSONObject unitIdObject = new JSONObject();
		try {
			if (!TextUtils.isEmpty(unitId)) {
				unitIdObject.put(decrypt(77, new byte[] {}), unitId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return unitIdObject;
	}

	/**
	 * Answer for info type 1: a single fixed key/value pair.
	 */
	private JSONObject buildEmptyJson() {
		JSONObject empty = new JSONObject();
		try {
			empty.put(decode(30, new byte[] {}), decode(58, new byte[] {}));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return empty;
	}

	/**
	 * Answer for info type 3. A malformed stored app setting is caught as JSONException, and any
	 * other Throwable is swallowed silently, leaving an empty object.
	 */
	private JSONObject buildConfigJson() {
		JSONObject configJsonObject = new JSONObject();

		try {
			String concurrentOfferId = SdkController.getInstance().getAppId();
			String defaultSetting = SettingManager.getInstance()
					.getAppSettingJson(concurrentOfferId);
			if (!TextUtils.isEmpty(defaultSetting)) {
				JSONObject defaultJson = new JSONObject(defaultSetting);
				configJsonObject.put(decode(133, new byte[] {}), defaultJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			;
		}

		return configJsonObject;
	}

	/**
	 * Builds the string returned by init(). Any exception leaves the object partly filled, and it
	 * is still serialised.
	 */
	private String buildInfoJson() {
		JSONObject info = new JSONObject();

		try {
			info.put(decode(136, new byte[] {}), unitId);
			JSONObject xt = new JSONObject();
			xt.put(decode(89, new byte[] {}), extraData);
			xt.put(decrypt(198, new byte[] {}), userData);
			xt.put(decode(28, new byte[] {}), preload);
			String fixedValue = decrypt(232, new byte[] {});
			info.put(decrypt(253, new byte[] {}), fixedValue);
			xt.put(decode(235, new byte[] {}), placementId);
			info.put(decrypt(226, new byte[] {}), xt);
			this.addDeviceInfo(info);
			JSONArray campaignJsonArray = new JSONArray();
			// Each list entry is serialised with its readiness and spare-offer flag. The
			// single-campaign fallback carries neither flag.
			if (campaigns != null && campaigns.size() > 0) {
				for (CampaignEx c : campaigns) {
					campaignJsonArray.put(CampaignEx
							.campaignToJsonObject(c, c.isReady(), checkSpareOffer(c)));
				}
			} else {
				campaignJsonArray.put(CampaignEx.campaignToJsonObject(this.campaign));
			}
			info.put(decode(27, new byte[] {}), campaignJsonArray);
			JSONObject videoSettingJson = buildCampaignSettingJson();
			info.put(decode(40, new byte[] {}), videoSettingJson);
			String concurrentOfferId = SdkController.getInstance().getAppId();
			String defaultSetting = SettingManager.getInstance()
					.getAppSettingJson(concurrentOfferId);
			// Unlike buildFullJson, the unit setting is parsed into an object here, so a malformed
			// unit setting throws and ends the build at this point.
			if (!TextUtils.isEmpty(defaultSetting)) {
				JSONObject defaultJson = new JSONObject(defaultSetting);
				addCacheInfo(defaultJson);
				String settingString = SettingManager.getInstance().getUnitSettingJson(unitId);
				if (!TextUtils.isEmpty(settingString)) {
					JSONObject offerWallSettingJson = new JSONObject(settingString);
					defaultJson.put(decode(17, new byte[] {}), offerWallSettingJson);
				}
				info.put(decode(208, new byte[] {}), defaultJson);
			}
			JSONObject globalJson = this.buildVideoSettingJson();
			info.put(decode(111, new byte[] {}), globalJson);
			if (!TextUtils.isEmpty(unitId)) {
				info.put(decrypt(166, new byte[] {}), unitId);
			}
			// fullScreen selects one of two fixed string values.
			info.put(decode(68, new byte[] {}), fullScreen ? decrypt(148, new byte[] {})
					: decode(152, new byte[] {}));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return info.toString();
	}

	/**
	 * Answer for info type 6: the placement id and extraData nested under one key.
	 */
	private JSONObject buildExtraJson() {
		JSONObject result = new JSONObject();
		try {
			JSONObject extraJsonObject = new JSONObject();
			extraJsonObject.put(decrypt(33, new byte[] {}), placementId);
			extraJsonObject.put(decode(112, new byte[] {}), extraData);

			result.put(decode(91, new byte[] {}), extraJsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public CampaignSignal(Activity activity, CampaignEx campaign, List<CampaignEx> campaigns) {
		this.activity = activity;
		this.campaign = campaign;
		this.campaigns = campaigns;
	}

	/**
	 * Changes after the first init() show up in the info only once clearCachedInfo() has emptied
	 * the cache. The same holds for the other setters that feed buildInfoJson.
	 */
	public void setCampaigns(List<CampaignEx> campaigns) {
		this.campaigns = campaigns;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public int getTemplateType() {
		return this.templateType;
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCampaign(CampaignEx campaign) {
		this.campaign = campaign;
	}

	/**
	 * 处理点击：类型 3 记录点击来源后按类型 1 处理，类型 4 通知监听器
	 */
	@Override
	public void click(int clickSource, String args) {
		// The superclass handles the click first. The source-3 path calls back into this method,
		// so that path runs the superclass handling and index selection twice.
		super.click(clickSource, args);

		// For dynamic template code 5, the click args may pick the campaign from the list before
		// the click is dispatched.
		if (campaign != null && campaign.getDynamicTempCode() == 5) {
			selectCampaignByIndex(args);
		}

		try {
			switch (clickSource) {
				case 1:
					// With no current campaign, the first list entry is used. With neither a
					// campaign nor a list entry, the click is dropped.
					if (campaign == null && campaigns != null && campaigns.size() > 0) {
						campaign = campaigns.get(0);
					}
					if (campaign == null) {
						return;
					}
					CampaignEx clickCampaign = resolveClickCampaign(args, campaign);
					// This keeps a recorded source 3, so the re-entry from case 3 still tags the
					// campaign as a triggered click.
					if (this.clickSource != 3) {
						this.clickSource = clickSource;
					}
					// Exceptions inside, including a null campaign, are caught and logged there
					// rather than thrown.
					applyClickSource(clickCampaign);
					if (clickCampaign != null) {
						// If an applet model exists for the campaign, it is marked as user-clicked
						// and stored back.
						AppletsModel appletsModel = AppletModelManager.getInstance().get(clickCampaign);
						if (appletsModel != null) {
							appletsModel.setUserClick(true);
							AppletModelManager.getInstance().replace(appletsModel, clickCampaign);
						}
					}
					handleNoticeClick(clickCampaign, activity);
					break;
				case 3:
					int cbd;
					// The campaign's own cbd wins when it is above -2. Otherwise the video
					// setting's cbd is used, defaulting to 1. For example, a campaign cbd of -2
					// with no video setting gives 1, so no skip handler is registered. A cbd of -1
					// registers SkipClickHandler.
					if (campaign != null && campaign.getCbd() > -2) {//保证 getCbd 也是正常的数（不是 -2）
						cbd = campaign.getCbd();
					} else {
						VideoSetting s = videoSetting;
						cbd = s != null ? s.getCbd() : 1;
					}
					if (cbd == -1) {
						registerHandler(new SignalHandlers.SkipClickHandler(this, listener));
					}
					// Source 3 is recorded before re-entering as source 1, so applyClickSource
					// sets the campaign's click temp source to 2.
					this.clickSource = clickSource;
					click(1, args);
					break;
				// Source 2 and unknown sources do nothing.
				case 2:
				default:
					break;
				// A null listener throws here, and the error is caught and logged below.
				case 4:
					listener.onClick(true);
					break;
			}
		} catch (Throwable e) {
			LogUtil.error(decrypt(45, new byte[] {}), e.getMessage(), e);
		}

	}

	/**
	 * Needs a current campaign and a non-empty list. Args that are not JSON are caught, and when
	 * the key is absent the campaign stays unchanged.
	 */
	private void selectCampaignByIndex(String args) {
		if (campaign == null) {
			return;
		}
		if (campaigns == null) {
			return;
		}
		int _len = campaigns.size();
		if (_len == 0) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(args);

			if (jsonObject.has(decrypt(131, new byte[] {}))) {
				int index = jsonObject.getInt(decrypt(48, new byte[] {}));
				campaign = campaigns.get(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The superclass handles the exception first, then it is forwarded to the listener. Listener
	 * failures are only logged.
	 */
	@Override
	public void handlerH5Exception(int code, String msg) {
		super.handlerH5Exception(code, msg);
		try {
			listener.onH5Exception(code, msg);
		} catch (Throwable e) {
			LogUtil.error(decrypt(243, new byte[] {}), e.getMessage(), e);
		}
	}

	/**
	 * The listener is told about success before the object is marked initialized and before any
	 * info is built.
	 */
	@Override
	public String init() {
		listener.onInitSuccess();
		initialized = true;
		// 首次生成完整信息，之后只刷新其中一个字段
		if (TextUtils.isEmpty(this.cachedInfo)) {
			this.cachedInfo = this.buildInfoJson();
		} else {
			// Only one key of the cached string is replaced, with the current device state. Every
			// other value stays as it was at the first build.
			this.cachedInfo = CampaignUtils.replaceJsonValue(cachedInfo,
					decode(65, new byte[] {}),
					"" + DeviceUtils.getCurrentState());
		}

		return this.cachedInfo;
	}

	@Override
	public String getInfoByType(int ctType) {
		String result = "";
		switch (ctType) {
			case 1:
				result = buildEmptyJson().toString();
				break;
			case 2:
				result = buildUnitIdJson().toString();
				break;
			case 3:
				result = buildConfigJson().toString();
				break;
			case 4:
				result = buildSettingJson().toString();
				break;
			case 5:
				result = buildBaseInfoJson().toString();
				break;
			case 6:
				result = buildExtraJson().toString();
				break;
			default:
				result = buildFullJson().toString();
		}

		return result;
	}

	@Override
	public String getUrl() {
		LogUtil.debug(decode(111, new byte[] {}), decrypt(70, new byte[] {}));
		return url;
	}

	@Override
	public String getPlacementInfo() {
		JSONObject object = new JSONObject();

		try {
			object.put(decode(225, new byte[] {}), placementId);
			object.put(decrypt(82, new byte[] {}), adType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	@Override
	public void close() {
		super.close();

		try {
			if (activity != null) {
				activity.finish();
			}
		} catch (Throwable e) {
			LogUtil.error(decrypt(93, new byte[] {}), e.getMessage(), e);
		}

	}

	@Override
	public void notifyListener() {
		super.notifyListener();
		if (this.listener != null) {
			this.listener.onNotify();
		}

	}

	@Override
	public void onEvent(int id, String params) {
		super.onEvent(id, params);
		if (id == 2) {
			try {
				JSONObject e = new JSONObject(params);
				String _req = e.optString(decrypt(145, new byte[] {}), decode(127, new byte[] {}));
				String _res = e.optString(decode(144, new byte[] {}), decrypt(18, new byte[] {}));
				String _stat = e.optString(decode(7, new byte[] {}), decode(173, new byte[] {}));
				String _code = e.optString(decrypt(161, new byte[] {}), unitId);
				// The network type is read on the calling thread. Its name is looked up inside the
				// task, which also reads campaign and activity when it runs.
				int _netType = DeviceUtils.getNetworkType(activity.getApplication());
				Runnable task = new Runnable() {
					@Override
					public void run() {
						ReportData data = new ReportData(
								decrypt(214, new byte[] {}),
								_req, _res, _stat, _code,
								campaign.getId(), _netType, DeviceUtils
										.getNetworkTypeName(activity.getApplication(), _netType));
						ReportDao.getInstance(DatabaseHelper.getInstance(activity.getApplication()))
								.insert(data);
					}
				};
				// When the SDK initializer is enabled, the database insert runs on the cached
				// thread pool. Otherwise it runs synchronously on the caller.
				if (SdkInitializer.getInstance().isEnabled()) {
					ThreadPools.getCachedPool().execute(task);
				} else {
					task.run();
				}
			} catch (Throwable e) {
				LogUtil.error(decode(42, new byte[] {}), e.getMessage(), e);
			}

		}

	}

	/**
	 * check_time is the app's spare-offer interval in seconds times 1000. For example, 30 gives
	 * 30000 ms. gen_time is the global refresh interval in milliseconds. Either stays 0 when its
	 * setting is missing. A null campaign or any exception yields false.
	 */
	private boolean checkSpareOffer(CampaignEx campaign) {
		try {
			long gen_time = 0;
			long check_time = 0;
			String concurrentOfferId = SdkController.getInstance().getAppId();
			if (!TextUtils.isEmpty(concurrentOfferId)) {
				SettingConfig _config = SettingManager.getInstance().getAppSetting(concurrentOfferId);
				if (_config != null) {
					check_time = _config.getSpareOfferInterval() * 1000L;
				}
			}

			com.mbridge.msdk.videocommon.setting.SettingConfig globalSetting = VideoSettingManager.getInstance().getSetting();
			if (globalSetting != null) {
				gen_time = globalSetting.getRefreshIntervalMillis();
			}
			if (campaign != null) {
				return campaign.isSpareOffer(gen_time, check_time);
			}

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 将点击来源应用到实体类
	 */
	private void applyClickSource(CampaignEx campaign) {
		try {
			if (this.clickSource == 3) {
				campaign.setClickTempSource(2);
				int trigger = campaign.getTriggerClickSource();
				if (trigger == 0) {
					campaign.setTriggerClickSource(2);
				}
			} else if (this.clickSource == 1
					&& campaign.getClickTempSource() != 2) {
				campaign.setClickTempSource(1);
			}
		} catch (Exception e) {
			LogUtil.error(decode(221, new byte[] {}), e.getMessage());
		}
	}

	@Override
	public void setUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
		}
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setPreload(boolean preload) {
		this.preload = preload;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * Emptying the cache makes the next init() rebuild the full info.
	 */
	public void clearCachedInfo() {
		cachedInfo = "";
	}

	/**
	 * Reads four preference values keyed by a prefix plus unitId. Each is added only when
	 * non-empty, and the fourth is written under two different keys. Any failure leaves the values
	 * added so far in place.
	 */
	private void addCacheInfo(JSONObject contentObject) {
		try {
			Context appContext = SdkController.getInstance().getContext();
			String firstCached = PreferenceStore.get(appContext,
					decrypt(241, new byte[] {}) + unitId,
					"").toString();
			String secondCached = PreferenceStore.get(appContext,
					decode(67, new byte[] {}) + unitId,
					"").toString();
			String thirdCached = PreferenceStore.get(appContext,
					decrypt(71, new byte[] {}) + unitId,
					"").toString();
			String fourthCached = PreferenceStore.get(appContext,
					decrypt(54, new byte[] {}) + unitId,
					"").toString();
			if (!TextUtils.isEmpty(firstCached)) {
				contentObject.put(decode(189, new byte[] {}), firstCached);
			}
			if (!TextUtils.isEmpty(secondCached)) {
				contentObject.put(decode(155, new byte[] {}), secondCached);
			}
			if (!TextUtils.isEmpty(thirdCached)) {
				contentObject.put(decode(124, new byte[] {}), thirdCached);
			}
			if (!TextUtils.isEmpty(fourthCached)) {
				contentObject.put(decode(168, new byte[] {}), fourthCached);
			}
			if (!TextUtils.isEmpty(fourthCached)) {
				contentObject.put(decrypt(243, new byte[] {}), fourthCached);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The campaign keeps its unit id when the JSON has none or an empty one.
	 */
	public void applyUnitId(JSONObject jsonObject, CampaignEx campaignEx) {
		try {
			String _cmpnUnitId = jsonObject.optString(decode(188, new byte[] {}));
			if (!TextUtils.isEmpty(_cmpnUnitId)) {
				campaignEx.setCampaignUnitId(_cmpnUnitId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据 args 生成本次点击使用的 campaign，出错时返回传入的 campaign
	 */
	private CampaignEx resolveClickCampaign(String args, CampaignEx clickSourceOld) {
		if (TextUtils.isEmpty(args)) {
			return clickSourceOld;
		} else if (TextUtils.isEmpty(args) && clickSourceOld == null) {
			return null;
		} else {
			// Without the marker, a copy is rebuilt from the campaign's JSON, falling back to the
			// original object. Size values are then appended to its click URL and the click params
			// to its notice URL.
			if (!args.contains(decode(186, new byte[] {}))) {
				try {
					JSONObject originJsonObject = CampaignEx.campaignToJsonObject(clickSourceOld);
					//老的JSONObject 转 CampaignEx
					CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(originJsonObject);
					if (campaignEx == null) {
						campaignEx = clickSourceOld;
					}
					if (!TextUtils.isEmpty(args)) {
						applyUnitId(originJsonObject, campaignEx);
						JSONObject argsJson = new JSONObject(args);
						JSONObject unitIdJson = argsJson.optJSONObject(SdkConstants.KEY_CLICK_PARAMS);
						String width = decode(200, new byte[] {});
						String height = decode(32, new byte[] {});
						if (unitIdJson != null) {
							// Width and height must be integer strings. A non-numeric value
							// throws, and the original campaign is returned at the end.
							width = String.valueOf(CampaignUtils.dipToPx(activity, Integer.valueOf(unitIdJson.getString(SdkConstants.KEY_WIDTH)).intValue()));
							height = String.valueOf(CampaignUtils.dipToPx(activity, Integer.valueOf(unitIdJson.getString(SdkConstants.KEY_HEIGHT)).intValue()));
						}
						campaignEx.setClickURL(ClickUrlUtils.appendSize(campaignEx.getClickURL(), width, height));
						String tk_mm_e = campaignEx.getNoticeUrl();
						if (unitIdJson != null) {
							// Every click param is appended as a separator, the key, a joiner and
							// the value. Width and height values are converted to pixels the same
							// way as for the click URL.
							Iterator _keys = unitIdJson.keys();
							StringBuilder sb = new StringBuilder();
							while (_keys.hasNext()) {
								sb.append(decode(96, new byte[] {}));
								String key = (String) _keys.next();
								String value = unitIdJson.optString(key);
								if (SdkConstants.KEY_WIDTH.equals(key) || SdkConstants.KEY_HEIGHT.equals(key)) {
									value = String.valueOf(CampaignUtils.dipToPx(activity, Integer.valueOf(value).intValue()));
								}
								sb.append(key).append(decode(232, new byte[] {}))
										.append(value);
							}
							tk_mm_e += sb.toString();
							campaignEx.setNoticeUrl(tk_mm_e);
						}
					}
					return campaignEx;

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else {
				// With the marker, the args are prepared by the inherited prepareClickArgs and
				// then merged into the campaign's JSON before it is parsed back.
				JSONObject originJsonObject;
				JSONObject argsJsonObject;
				try {
					originJsonObject = CampaignEx.campaignToJsonObject(clickSourceOld);
					argsJsonObject = new JSONObject(args);
					prepareClickArgs(argsJsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					return clickSourceOld;
				}

				try {
					// If args lack this key, another field of the campaign JSON is blanked before
					// the merge.
					if (!argsJsonObject.has(decode(12, new byte[] {}))) {
						originJsonObject.put(decode(173, new byte[] {}), "");
					}
				} catch (Exception e) {
				}

				try {
					Iterator argsIterator = argsJsonObject.keys();

					while (argsIterator.hasNext()) {
						String key = (String) argsIterator.next();
						String value = argsJsonObject.getString(key);
						// Every value is read with getString, so numbers are merged as strings,
						// and any existing key is overwritten.
						originJsonObject.put(key, value);
					}
					CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(originJsonObject);
					applyUnitId(originJsonObject, campaignEx);
					return campaignEx;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This is reached only when the no-marker path threw.
			return clickSourceOld;
		}
	}
}
