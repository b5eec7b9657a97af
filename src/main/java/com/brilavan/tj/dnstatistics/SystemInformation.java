/*
 * Gathers device, app and network attributes for statistics reports through one lazily created
 * shared instance. The public fields are filled as a snapshot by init. Each getter instead reads
 * its value live on every call, from Utils, MMKV storage, the default locale or other managers.
 * Until init runs, the fields hold empty strings, except is_wifi, which has its own decoded
 * default, and retrytimes, which is zero. getGaid and getUMID read DNLogicManager's mContext at
 * the moment they are called.
 */
package com.brilavan.tj.dnstatistics;

import cipher.StringCipher;

import codec.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.core.kinetic.mdid.MdidManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.util.Locale;

public class SystemInformation {

	public String idfa = "";
	public String uuid = "";
	public String isNewUser = "";
	public String appid = "";
	public String channel = "";
	public String sub_channel = "";
	public String pid = "";
	public String ver = "";
	public String os_version = "";
	public String brand = "";
	public String model = "";
	public String is_wifi = StringCipher.decode(12, new byte[]{});
	public String pkn_name = "";
	public int retrytimes = 0;

	private static SystemInformation instance;

	private SystemInformation() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SystemInformation getInstance() {
		if (instance == null) {
			instance = new SystemInformation();
		}
		return instance;
	}

	public int getActiveFlag() {
		return MMKVUtils.getInt(StringCipher.decode(49, new byte[]{}), 0);
	}

	public String getAndroidId() {
		return Utils.get_androidid();
	}

	public String getBuyAct() {
		return Utils.getNormalBuyAct();
	}

	public String getBuyId() {
		return Utils.getNormalBuyID();
	}

	public String getCarrier() {
		// Converts the numeric operator type to text; for example, 3 becomes "3".
		return String.valueOf(Utils.getMoblieOperatorType());
	}

	public String getCity() {
		return MMKVUtils.getString(StringDecoder.decode(18, new byte[]{}), "");
	}

	public String getCountry() {
		// A stored, non-empty country wins. An empty or missing value falls back to the default
		// locale's country code, for example "US" under en_US.
		String str = MMKVUtils.getString(StringCipher.decode(178, new byte[]{}), "");
		if (TextUtils.isEmpty(str)) {
			str = Locale.getDefault().getCountry();
		}
		return str;
	}

	public int getEnvironment() {
		return Utils.getDB();
	}

	public String getGaid() {
		return Utils.getAdvertisingId(DNLogicManager.getInstance().mContext);
	}

	public String getIP() {
		return MMKVUtils.getString(StringCipher.decode(188, new byte[]{}), "");
	}

	public String getImei() {
		return Utils.get_imei();
	}

	public String getLocalCountry() {
		return Locale.getDefault().getCountry();
	}

	public String getLoginId() {
		return DNDataUtils.getInstance().getLoginId();
	}

	public String getLsn() {
		return Utils.get_c_lsn();
	}

	public String getLsnModel() {
		return MdidManager.getInstance().getOther();
	}

	public String getLsnNew() {
		return Utils.get_dnid();
	}

	public String getMac() {
		return Utils.get_mac();
	}

	public String getOS() {
		// Returns the default name unless Utils.getIsHarmonyOs() returns exactly 1, in which case
		// the alternative name is returned instead.
		String str = StringDecoder.decode(90, new byte[]{});
		if (Utils.getIsHarmonyOs() == 1) {
			str = StringCipher.decode(122, new byte[]{});
		}
		return str;
	}

	public String getOaid() {
		return Utils.get_oaid();
	}

	public String getUMID() {
		return DNDataUtils.getInstance().getUMid(DNLogicManager.getInstance().mContext);
	}

	public String getUserTag() {
		return MmChnlManager.getValueForKey(StringDecoder.decode(20, new byte[]{}));
	}

	public String getWifissid() {
		return Utils.getWifiSSID();
	}

	/**
	 * Nothing else updates these fields, so init must run again to refresh them. idfa and
	 * retrytimes are not touched here and keep their current values.
	 */
	public void init() {
		uuid = Utils.get_uuid();
		isNewUser = DNLogicManager.getInstance().getUserType();
		appid = Utils.get_appid();
		channel = Utils.getChannel();
		sub_channel = Utils.getSubChannel();
		pid = Utils.get_prjid();
		ver = Utils.get_app_ver();
		os_version = Build.VERSION.RELEASE;
		brand = Build.BRAND;
		model = Build.MODEL;
		pkn_name = Utils.get_package_name();
		// A net state of exactly 2 selects the first value. Any other state, including an
		// unrecognised one, selects the second.
		is_wifi = Utils.get_net_state() == 2 ? StringDecoder.decode(248, new byte[]{}) : StringCipher.decode(103, new byte[]{});
	}
}
