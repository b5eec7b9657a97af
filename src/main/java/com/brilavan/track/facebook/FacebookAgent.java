/*
 * Sends app analytics events to the Facebook SDK for the tracking layer that drives BaseTJAgent.
 * init configures the SDK once in the main process and creates the shared logger; until that
 * succeeds, the event methods log a notice and return, and the lifecycle hooks skip logging while
 * the logger is null. The event overload with extras runs a short chain: mapEventName picks a
 * channel name, buildEventParams merges common app fields with the caller's extras, and either
 * trackMappedEvent or a direct logEvent sends the result. pay(Map) logs purchase events and also
 * forwards the raw data to TjManagerServiceImp through sendToTjService.
 */
package com.brilavan.track.facebook;

import decoder.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.ProcessUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.BaseTJAgent;

import cipher.StringCipher;
import codec.ByteStringDecoder;
import matcher.StringMatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Facebook 广告追踪平台
 * 
 */
public class FacebookAgent extends BaseTJAgent {
	/**
	 * Set to true only as the last step of a successful init, so a failure part-way leaves it
	 * false and a later init call tries again.
	 */
	private boolean initialized = false;
	/**
	 * Null until init reaches AppEventsLogger.newLogger; the lifecycle hooks check for null, but
	 * pay(Map) uses it directly and relies on its catch.
	 */
	private AppEventsLogger logger;

	public FacebookAgent() {
		// 调用解码器，结果不使用
		StringDecoder.decode(230, new byte[] {});
	}

	/**
	 * Starts with app id, project id and lsn from Utils, adds each buy channel only when
	 * non-empty, then copies the caller's entries. One key is skipped, and a caller entry whose
	 * key matches a common field replaces it. Values whose key contains a marker substring become
	 * Integer when parseable, for example "12" becomes 12 while "12a" stays a String. A null map
	 * yields only the common fields; a non-String key or value throws ClassCastException to the
	 * caller.
	 */
	private static HashMap buildEventParams(Map map){
		HashMap params = new HashMap();
		params.put(StringCipher.decode(249, ByteStringDecoder.transform(new byte[] {})), Utils.get_appid());
		params.put(StringCipher.decode(163, ByteStringDecoder.transform(new byte[] {})), Utils.get_prjid());
		params.put(StringCipher.decode(183, ByteStringDecoder.transform(new byte[] {})), Utils.get_lsn());
		String channel1 = Utils.getBuyChannel();
		if(!TextUtils.isEmpty(channel1)){
			params.put(StringCipher.decode(13, new byte[] {}), channel1);
		}
		String channel2 = Utils.getBuyChannel2();
		if(!TextUtils.isEmpty(channel2)){
			params.put(StringCipher.decode(141, new byte[] {}), channel2);
		}
		if (map != null){
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String key = (String) entry.getKey();
				if(StringCipher.decode(86, ByteStringDecoder.transform(new byte[] {})).equals(key)){
					continue;
				}
				String value = (String)entry.getValue();
				if (key.contains(StringCipher.decode(200, new byte[] {})) && !TextUtils.isEmpty(value)) {
					try {
						params.put(key, Integer.parseInt(value));
					} catch (NumberFormatException e) {
						params.put(key, value);
					}
				} else {
					params.put(key, value);
				}
			}
		}
		return params;
	}

	/**
	 * 将 1~29 映射为 21~49，100~149 映射为 50~99，其余返回 1
	 */
	private static int normalizeCode(int src){
		int value = 1;
		if (src >= 1 && src<=29)
			value = src + 20;
		else if (src >= 100 && src < 150)
			value = src - 100 + 50;
		if (value > 0 && value<100)
			return value;
		return 1;
	}

	/**
	 * Copies only String, Integer and Double values; any other type, including null, is dropped,
	 * so the Bundle can hold fewer entries than the map.
	 */
	private static Bundle toBundle(HashMap eventParams){
		Bundle bundle = new Bundle();
		Iterator iterator = eventParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			if(value instanceof String){
				bundle.putString(key, (String)value);
			}else if(value instanceof Integer){
				bundle.putInt(key,(Integer)value);
			}else if(value instanceof Double) {
				bundle.putDouble(key,(Double)value);
			}
		}
		return bundle;
	}

	/**
	 * Needs a non-empty target value in the params, otherwise nothing is logged. The type comes
	 * from a fixed value when channelEvent contains a marker, otherwise from the params, falling
	 * back to a default when empty. Three event ids also log extra events, including target and
	 * channelEvent joined into one name; every call with a target then logs target, type and
	 * channelEvent joined with separators. Errors are logged and swallowed.
	 */
	private void trackMappedEvent(String eventId, String channelEvent, HashMap eventParams) {
		try {
			String target = (String) eventParams.get(StringCipher.decode(128, new byte[] {}));
			if (TextUtils.isEmpty(target)) {
				return;
			}
			String type = (String) eventParams.get(StringCipher.decode(120, new byte[] {}));
			if (channelEvent.contains(StringCipher.decode(88, new byte[] {}))) {
				type = StringCipher.decode(72, new byte[] {});
			} else {
				if (TextUtils.isEmpty(type)) {
					type = StringCipher.decode(191, ByteStringDecoder.transform(new byte[] {}));
				}
			}
			// One Bundle is built and shared by every logEvent call below.
			Bundle bundle = toBundle(eventParams);
			if (eventId.equals(StringCipher.decode(102, ByteStringDecoder.transform(new byte[] {})))
					|| eventId.equals(StringCipher.decode(89, ByteStringDecoder.transform(new byte[] {})))
					|| eventId.equals(StringCipher.decode(66, ByteStringDecoder.transform(new byte[] {})))) {
				if (eventId.equals(StringCipher.decode(86, new byte[] {}))) {
					logger.logEvent(StringCipher.decode(148, ByteStringDecoder.transform(new byte[] {})), bundle);
				} else if (eventId.equals(StringCipher.decode(111, new byte[] {}))) {
					logger.logEvent(StringCipher.decode(209, new byte[] {}), bundle);
				}
				String originalEvent = StringCipher.decode(229, ByteStringDecoder.transform(new byte[] {})) + target
						+ StringCipher.decode(174, ByteStringDecoder.transform(new byte[] {})) + channelEvent;
				logger.logEvent(originalEvent, bundle);
				LogUtil.i(StringCipher.decode(71, ByteStringDecoder.transform(new byte[] {})),
						StringCipher.decode(4, ByteStringDecoder.transform(new byte[] {})) + originalEvent);
			}
			// Logged for every mapped event that has a target, after any of the extra events
			// above.
			String eventName = StringCipher.decode(47, ByteStringDecoder.transform(new byte[] {})) + target
					+ StringCipher.decode(0, ByteStringDecoder.transform(new byte[] {})) + type
					+ StringCipher.decode(33, new byte[] {}) + channelEvent;
			logger.logEvent(eventName, bundle);
			LogUtil.i(StringCipher.decode(224, ByteStringDecoder.transform(new byte[] {})),
					StringCipher.decode(222, new byte[] {}) + eventName);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(StringCipher.decode(116, new byte[] {}),
					StringCipher.decode(132, ByteStringDecoder.transform(new byte[] {})) + e, e);
		}
	}

	/**
	 * Facebook 专用接口转换
	 */
	private static String mapEventName(String event){
		// The hash code only narrows the choice to one candidate, and the equals or matches check
		// confirms it, so an unrelated string with the same hash gets -1. Index 0 to 5 then
		// selects the channel name.
		int index;
		switch (event.hashCode()) {
			case -1434360120:
				index = StringMatcher.matches(new byte[] {}, 35, event) ? 4 : -1;
				break;
			case -1274241265:
				index = event.equals(StringCipher.decode(96, new byte[] {})) ? 2 : -1;
				break;
			case 207125154:
				index = event.equals(StringCipher.decode(214, new byte[] {})) ? 1 : -1;
				break;
			case 264576131:
				index = event.equals(StringCipher.decode(236, new byte[] {})) ? 5 : -1;
				break;
			case 270055497:
				index = event.equals(StringCipher.decode(246, new byte[] {})) ? 3 : -1;
				break;
			case 1818829815:
				index = event.equals(StringCipher.decode(214, new byte[] {})) ? 0 : -1;
				break;
			default:
				index = -1;
				break;
		}
		// An empty result means no mapping; the caller tests for it with TextUtils.isEmpty.
		String evt = "";
		switch (index){
			case 0:
				evt = StringCipher.decode(103, ByteStringDecoder.transform(new byte[] {}));
				break;
			case 1:
				evt = StringCipher.decode(147, new byte[] {});
				break;
			case 2:
				evt = StringCipher.decode(235, new byte[] {});
				break;
			case 3:
				evt = StringCipher.decode(215, ByteStringDecoder.transform(new byte[] {}));
				break;
			case 4:
				evt = StringCipher.decode(161, ByteStringDecoder.transform(new byte[] {}));
				break;
			case 5:
				evt = StringCipher.decode(193, ByteStringDecoder.transform(new byte[] {}));
				break;
		}
		return evt;
	}

	/**
	 * Does nothing when TjManagerServiceImp is null. Otherwise the whole map is serialized with
	 * JSONObject into a single parameter, sent with one fixed pair under a fixed event name, and
	 * any error is only printed.
	 */
	private static void sendToTjService(Map data){
		try {
			if (ManagerService.TjManagerServiceImp != null) {
				HashMap<String, String> params = new HashMap<>();
				JSONObject jsonObject = new JSONObject(data);
				params.put(StringCipher.decode(127, new byte[] {}), jsonObject.toString());
				params.put(StringCipher.decode(171, ByteStringDecoder.transform(new byte[] {})),
						StringCipher.decode(243, new byte[] {}));
				ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getContext(),
						StringCipher.decode(200, ByteStringDecoder.transform(new byte[] {})), params);
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void event(Context context, String event) {
		try {
			if (!initialized) {
				LogUtil.i(StringDecoder.decode(214, new byte[] {}), StringDecoder.decode(63, new byte[] {}) + event);
				return;
			}
			logger.logEvent(event);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.i(StringDecoder.decode(230, new byte[] {}), StringDecoder.decode(233, new byte[] {}) + e);
		}
	}

	/**
	 * 截取 '_' 之后的部分作为 Facebook 的 id
	 */
	public String getIdTo_fb(String itemId) {
		// For example "fb_123" returns "123", while "abc_", "abc", an empty string or null all
		// return "".
		LogUtil.d(StringDecoder.decode(218, new byte[] {}), StringDecoder.decode(174, new byte[] {}) + itemId);
		try {
			if (itemId != null && !itemId.isEmpty()) {
				int removeIdx = itemId.indexOf(95);
				if (removeIdx != -1 && removeIdx != itemId.length() - 1) {
					return itemId.substring(removeIdx + 1);
				} else {
					return "";
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	public boolean init(Context context) {
		try {
			// Repeated calls after success return at once, without configuring the SDK again.
			if (initialized) {
				return true;
			}
			LogUtil.i(StringDecoder.decode(0, new byte[] {}), StringDecoder.decode(38, new byte[] {}));
			if(!ProcessUtils.isMainProcess(context.getApplicationContext())){
				return false;
			}
			if(Utils.getDB()==1) {
				LogUtil.d(StringDecoder.decode(122, new byte[] {}),
					StringCipher.decode(121, new byte[] {}));
				FacebookSdk.setIsDebugEnabled(true);
			}
			// The app id and client token are read from manifest metadata and cut at the first
			// underscore before use.
			String applicationId = CommonUtils.getMetaData(context, StringCipher.decode(220, new byte[] {}));
			applicationId = getIdTo_fb(applicationId);
			LogUtil.d(StringDecoder.decode(78, new byte[] {}), StringDecoder.decode(123, new byte[] {}) + applicationId);
			String clientToken = CommonUtils.getMetaData(context, StringDecoder.decode(57, new byte[] {}));
			clientToken = getIdTo_fb(clientToken);
			LogUtil.d(StringDecoder.decode(84, new byte[] {}), StringCipher.decode(120, new byte[] {}) + clientToken);
			
			// The id, token and auto-init setting are applied before sdkInitialize and
			// fullyInitialize, so the SDK starts with these values instead of resolving them
			// itself.
			FacebookSdk.setApplicationId(applicationId);
			FacebookSdk.setClientToken(clientToken);
			FacebookSdk.setAutoInitEnabled(false);
			FacebookSdk.sdkInitialize(context);
			FacebookSdk.fullyInitialize();
			FacebookSdk.setAutoLogAppEventsEnabled(true);
			// 初始化事件
			AppEventsLogger.activateApp(CoreManager.getInstance().getApplication());
			// The logger is created only after the SDK is initialized and the app is activated.
			logger = AppEventsLogger.newLogger(context);
			
			boolean isInit = FacebookSdk.isInitialized();
			LogUtil.d(StringDecoder.decode(121, new byte[] {}), StringCipher.decode(204, new byte[] {}) + isInit);
			initialized = true;
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(StringDecoder.decode(134, new byte[] {}), StringDecoder.decode(201, new byte[] {}) + e);
		}
		return true;
	}

	@Override
	public void onCreate(Activity activity) {
		
	}

	/**
	 * Logs a fixed event without parameters; it is skipped while the logger is null.
	 */
	@Override
	public void onPause(Activity activity) {
		if (logger != null) {
			logger.logEvent(StringCipher.decode(242, new byte[] {}));
		}
	}

	@Override
	public void onResume(Activity activity) {
		if (logger != null) {
			logger.logEvent(StringDecoder.decode(186, new byte[] {}));
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		if (logger != null) {
			logger.logEvent(StringDecoder.decode(27, new byte[] {}));
		}
	}

	@Override
	public void pay(double total, String itemId, int quantity, double price,
			int checkoutState) {
		
	}

	@Override
	public void pay(double total, double cost, int checkoutState) {
		
	}

	@Override
	public void pay(Map<String, Object> payData) {
		try {
			double total = (Double) payData.get(StringCipher.decode(212, new byte[] {}));
			String appId = (String) payData.get(StringDecoder.decode(51, new byte[] {}));
			int productId = (Integer) payData.get(StringDecoder.decode(202, new byte[] {}));
			double price = (Double) payData.get(StringCipher.decode(188, new byte[] {}));
			int quantity = (Integer) payData.get(StringDecoder.decode(133, new byte[] {}));
			int status = (Integer) payData.get(StringCipher.decode(190, new byte[] {}));
			Bundle parameters = new Bundle();
			parameters.putDouble(StringDecoder.decode(230, new byte[] {}), total);
			parameters.putString(StringCipher.decode(186, new byte[] {}), appId);
			parameters.putInt(StringCipher.decode(42, new byte[] {}), productId);
			parameters.putDouble(StringCipher.decode(80, new byte[] {}), price);
			// Quantity goes through normalizeCode, so 5 is sent as 25, 120 as 70, and 0 or 150 as
			// 1.
			parameters.putInt(StringDecoder.decode(13, new byte[] {}), normalizeCode(quantity));
			// Status 1 or 2 logs its own event first, before the extra string below is added;
			// other status values skip straight to the general event.
			if (status == 1) {
				parameters.putString(StringDecoder.decode(67, new byte[] {}), StringCipher.decode(187, new byte[] {}));
				logger.logEvent(StringDecoder.decode(167, new byte[] {}), parameters);
			} else if (status == 2) {
				parameters.putString(StringCipher.decode(92, new byte[] {}), StringDecoder.decode(234, new byte[] {}));
				logger.logEvent(StringCipher.decode(7, new byte[] {}), parameters);
			}
			parameters.putString(StringCipher.decode(218, new byte[] {}), StringDecoder.decode(176, new byte[] {}));
			// The general event is logged for every status value and carries the status-specific
			// entry when one was added.
			logger.logEvent(StringCipher.decode(30, new byte[] {}), parameters);
			// Forwarded only after all the logging above succeeds, so a failure earlier in the try
			// also skips the forward.
			sendToTjService(payData);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.i(StringCipher.decode(112, new byte[] {}), StringCipher.decode(14, new byte[] {}) + e);
		}
	}

	@Override
	public void event(Context context, String vgoodsKey, String behavior) {
		try {
			if (!initialized) {
				LogUtil.i(StringDecoder.decode(151, new byte[] {}), StringCipher.decode(185, new byte[] {}) + vgoodsKey);
				return;
			}
			Bundle parameters = new Bundle();
			parameters.putString(StringDecoder.decode(133, new byte[] {}), behavior);
			logger.logEvent(vgoodsKey, parameters);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.i(StringCipher.decode(197, new byte[] {}), StringDecoder.decode(68, new byte[] {}) + e);
		}
	}

	@Override
	public void event(Context context, String event, HashMap<String, String> extra) {
		try {
			if (!initialized) {
				LogUtil.i(StringCipher.decode(114, ByteStringDecoder.transform(new byte[] {})),
						StringCipher.decode(85, new byte[] {}) + event);
				return;
			}
			//处理新老接口映射
			String channelEvent = mapEventName(event);
			// A non-empty channel name sends the event through trackMappedEvent; otherwise it is
			// logged under its own name with the merged parameters.
			boolean channelOverride = !TextUtils.isEmpty(channelEvent);
			HashMap params = buildEventParams(extra);
			LogUtil.i(StringCipher.decode(192, new byte[] {}), StringCipher.decode(153, new byte[] {}) + event
					+ StringCipher.decode(81, new byte[] {}) + channelEvent
					+ StringCipher.decode(187, ByteStringDecoder.transform(new byte[] {})) + params);
			if (channelOverride) {
				// 映射
				trackMappedEvent(event, channelEvent, params);
			} else {
				// 没有映射
				Bundle bundle = toBundle(params);
				logger.logEvent(event,bundle);
			}
		} catch (Throwable e) {
			LogUtil.e(StringCipher.decode(37, ByteStringDecoder.transform(new byte[] {})),
					StringCipher.decode(4, ByteStringDecoder.transform(new byte[] {})) + e, e);
		}
	}

}
