/*
 * Turns native ad data into on-screen views and tracks them by ad id. dispatchNativeAd reads the
 * ad's extra map, type, open type, substyle and platform to pick a view class; createNativeView
 * covers the open-type cases. showAndRegisterView stores each chosen view and shows it. Two
 * SparseArrays keyed by ad id hold the ad data and the live views. Each view's close listener
 * removes both entries again, so opening, closing and lookups all meet in these maps.
 */
package com.brilavan.ad.nat.dispatch;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import bytes.ByteStringDecoder;
import codec.TextDecoder;
import app.logutil.AppendHelper;
import app.message.MessageUtil;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.NativeDispachProxy;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.base.IBaseView;
import com.brilavan.ad.nat.base.OnCloseListener;
import com.brilavan.ad.nat.view.MixNativeBannerView;
import com.brilavan.ad.nat.view.NativeEmbeddedAdView;
import com.brilavan.ad.nat.view.NativeGifBannerView;
import com.brilavan.ad.nat.view.NativeIconView;
import com.brilavan.ad.nat.view.NativeRewardActivity;
import com.brilavan.ad.nat.view.NativeSplashView;
import com.brilavan.ad.nat.view.NewMoreNativePlaqueView;
import com.brilavan.ad.nat.view.NewNativeMsgView;
import com.brilavan.ad.nat.view.NewNativePlaqueView;
import com.brilavan.ad.nat.view.NewNativeYuansView;
import com.brilavan.ad.nat.view.NewYearBannerView;
import com.brilavan.ad.nat.view.NewYearPlaqueView;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import strings.StringDecoder;

import java.util.List;

public class NativeDispatch {
	private NativeSplashView splashView;
	/**
	 * Log tag for every log call in this class.
	 */
	public String TAG = StringDecoder.decode(18, new byte[]{});
	/**
	 * Ad data by ad id, filled through putNativeData and emptied by removeNativeData or by a
	 * view's close listener.
	 */
	private SparseArray<NativeData> nativeDataMap = new SparseArray<>();
	/**
	 * Views that are showing, by ad id; putBaseNativeView skips negative ids, so a view with id -1
	 * is never stored here.
	 */
	private SparseArray<IBaseView> baseViewMap = new SparseArray<>();

	/**
	 * Returns null when no view fits, and also in the case that starts NativeRewardActivity
	 * instead of building a view.
	 */
	private static IBaseView createNativeView(Application application, ADParam adParam, NativeAdData nativeAdData) {
		IBaseView newNativeYuansView;
		String openType = adParam.getOpenType();
		int substyle = adParam.getSubstyle();
		// maps the open type to a view kind, -1 when unknown
		char c = 65535;
		// Each case first matches the hash code and then checks equals against a decoded string,
		// so a hash collision alone never selects a case.
		int hashCode = openType.hashCode();
		if (hashCode != 3226745) {
			if (hashCode != 108417) {
				if (hashCode != 112202875) {
					switch (hashCode) {
						case -1396342996:
							if (openType.equals(StringDecoder.decode(114, new byte[]{}))) {
								c = 2;
								break;
							}
							break;
						case -985760068:
							if (MessageUtil.matchesDecoded(new byte[]{}, 87, openType)) {
								c = 3;
								break;
							}
							break;
						case -895866265:
							if (openType.equals(StringDecoder.decode(80, new byte[]{}))) {
								c = 4;
								break;
							}
							break;
					}
				} else if (openType.equals(StringDecoder.decode(14, new byte[]{}))) {
					c = 5;
				}
			} else if (openType.equals(StringDecoder.decode(73, new byte[]{}))) {
				c = 1;
			}
		} else if (openType.equals(StringDecoder.decode(228, new byte[]{}))) {
			c = 0;
		}
		// The kind is 0 for an icon view, 1 for a message view, 2 for a banner, 3 for a plaque, 4
		// for a splash, and 5 for the reward activity.
		if (c != 0) {
			if (c == 1) {
				return new NewNativeMsgView(application, nativeAdData);
			}
			if (c != 2) {
				if (c != 3) {
					if (c != 4) {
						if (c != 5) {
							return null;
						}
						Intent intent = new Intent(application, NativeRewardActivity.class);
						intent.putExtra(StringDecoder.decode(137, ByteStringDecoder.decode(new byte[]{})), adParam.getId());
						// This is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs to start an
						// activity from an Application context.
						intent.addFlags(268435456);
						application.startActivity(intent);
						return null;
					}
					return new NativeSplashView(application, nativeAdData);
				}
				// With substyle 27 the view depends on the list of params for the configured
				// value. Exactly 2 entries and a non-empty value give the multi plaque view. A
				// list of 0 or 1 entries gives a single plaque. A null list, or 2 or more entries
				// that did not qualify, gives null.
				if (substyle == 27) {
					String value = adParam.getValue(StringDecoder.decode(115, new byte[]{}));
					List<ADParam> adParams = SDKManager.getInstance().getAdParams(value);
					if (!TextUtils.isEmpty(value) && adParams != null && adParams.size() == 2) {
						return new NewMoreNativePlaqueView(application, value);
					}
					if (adParams == null || adParams.size() >= 2) {
						return null;
					}
					return new NewNativePlaqueView(application, nativeAdData);
				} else {
					switch (substyle) {
						case 16:
						case 17:
						case 18:
							return new NewYearPlaqueView(application, nativeAdData);
						default:
							return new NewNativePlaqueView(application, nativeAdData);
					}
				}
			} else if (substyle == 5) {
				newNativeYuansView = new NewYearBannerView(application, nativeAdData);
			} else if (substyle <= 5 || substyle >= 9) {
				newNativeYuansView = new MixNativeBannerView(application, nativeAdData);
			} else {
				newNativeYuansView = new NativeGifBannerView(application, nativeAdData);
			}
		} else {
			newNativeYuansView = new NativeIconView(application, nativeAdData);
		}
		return newNativeYuansView;
	}

	/**
	 * Starts from whether the lowercased platform name differs from one decoded name. A matching
	 * extra-map entry can then force true. If anything throws, the value computed so far is
	 * returned, which is false when the failure comes before that first comparison.
	 */
	private boolean isYuansAd(ADParam adParam) {
		boolean z = false;
		try {
			String lowerCase = adParam.getPlatformName().toLowerCase();
			LogUtil.i(this.TAG, TextDecoder.decode(51, new byte[]{69, 51, 111, 74, 81, 84, 90, 105, 66, 50, 111, 97, 100, 104, 100, 106, 66, 108, 73, 114, 87, 122, 52, 101, 102, 120, 104, 57, 69, 50, 100, 100, 102, 81, 61, 61, 10}) + lowerCase);
			z = true ^ TextUtils.equals(lowerCase, TextDecoder.decode(200, new byte[]{}));
			ArrayMap<String, String> extraMap = adParam.getExtraMap();
			if (extraMap == null || extraMap.size() <= 0) {
				return z;
			}
			if (!extraMap.containsKey(TextDecoder.decode(27, new byte[]{}))) {
				return z;
			}
			String str = extraMap.get(StringDecoder.decode(223, new byte[]{}));
			LogUtil.i(this.TAG, StringDecoder.decode(99, new byte[]{}) + str);
			if (TextUtils.equals(str, TextDecoder.decode(85, new byte[]{}))) {
				return true;
			}
			return z;
		} catch (Throwable th) {
			th.printStackTrace();
			LogUtil.i(this.TAG, StringDecoder.decode(179, new byte[]{}) + th);
			return z;
		}
	}

	/**
	 * Sets the close listener before showing, so a view that closes at once still cleans up its
	 * map entries.
	 */
	private void showAndRegisterView(final ADParam adParam, final ADContainer aDContainer, final IBaseView iBaseView) {
		iBaseView.setOnCloseListener(new OnCloseListener() {
			@Override
			public final void onClose() {
				// an id of -1 marks the splash view
				if (adParam.getId() != -1) {
					NativeDispatch.this.removeBaseNativeView(adParam.getId());
					NativeDispatch.this.removeNativeData(adParam.getId());
					return;
				}
				NativeDispatch.this.splashView = null;
			}
		});
		putBaseNativeView(adParam.getId(), iBaseView);
		// Without a container from the caller, the view uses the container that SDKManager keeps
		// for this param.
		if (aDContainer != null) {
			iBaseView.showAd(aDContainer);
		} else {
			iBaseView.showAd(SDKManager.getInstance().getADContainer(adParam));
		}
	}

	/**
	 * Copies the new param values into the stored param before closing its view. Returns false in
	 * both paths, and when no param is stored nothing is closed.
	 */
	public boolean closeEmbeddedAd(ADParam adParam) {
		ADParam adParam2 = SDKManager.getInstance().getAdParam(adParam.getId());
		if (adParam2 == null) {
			return false;
		}
		adParam2.update(adParam);
		IBaseView baseNativeViewById = this.baseViewMap.get(adParam.getId());
		if (baseNativeViewById != null) {
			baseNativeViewById.closeAd();
		}
		return false;
	}

	/**
	 * Scans the data map in key order and closes only the first ad whose position name matches and
	 * that has a registered view.
	 */
	public void closeNativeAD(String str) {
		int i = 0;
		while (true) {
			try {
				if (i >= this.nativeDataMap.size()) {
					break;
				}
				ADParam aDParam = this.nativeDataMap.valueAt(i).getADParam();
				LogUtil.d(StringDecoder.decode(155, new byte[]{}), TextDecoder.decode(235, new byte[]{}) + aDParam.getPositionName());
				if (TextUtils.equals(aDParam.getPositionName(), str) && this.baseViewMap.get(aDParam.getId()) != null) {
					LogUtil.e(StringDecoder.decode(81, new byte[]{}), StringDecoder.decode(26, new byte[]{}) + aDParam.getId());
					closeNativeAdById(aDParam.getId());
					break;
				}
				i++;
			} catch (Exception e) {
				LogUtil.e(TextDecoder.decode(27, new byte[]{}), TextDecoder.decode(106, new byte[]{}), e);
				return;
			}
		}
	}

	public void closeNativeAdById(int i) {
		IBaseView baseNativeViewById = getBaseNativeViewById(i);
		if (baseNativeViewById != null) {
			baseNativeViewById.closeAd();
		}
	}

	/**
	 * Returns true once a view exists, even when it will only be shown after the 200 ms delay.
	 * Returns false when there is no data, the type is unknown, or no view could be built; the
	 * last two also report openFail and drop the stored data.
	 */
	public boolean dispatchNativeAd(final ADParam adParam, final ADContainer aDContainer) {
		LogUtil.i(this.TAG, StringDecoder.decode(135, new byte[]{}) + adParam.getId());
		String type = adParam.getType();
		NativeData nativeData = SDKManager.getInstance().getNativeData(adParam);
		Application application = CoreManager.getInstance().getApplication();
		NativeAdData nativeAdData = (NativeAdData) nativeData;
		String platformName = adParam.getPlatformName();
		if (nativeData == null) {
			LogUtil.i(this.TAG, StringDecoder.decode(3, new byte[]{}));
			return false;
		}
		IBaseView iBaseView;
		String str2 = adParam.getExtraMap().get(StringDecoder.decode(236, new byte[]{}));
		if (str2 != null) {
			str2 = str2.toLowerCase();
		}
		// The lowercased extra value is checked first. Either of two values sends the ad to
		// NewNativeYuansView whatever its type, with a param value copied before the view is built
		// and another set after.
		if (TextUtils.equals(str2, StringDecoder.decode(161, ByteStringDecoder.decode(new byte[]{}))) || TextUtils.equals(str2, StringDecoder.decode(201, new byte[]{}))) {
			LogUtil.i(this.TAG, StringDecoder.decode(80, new byte[]{}));
			adParam.setValue(StringDecoder.decode(222, ByteStringDecoder.decode(new byte[]{})), adParam.getValue(StringDecoder.decode(221, new byte[]{})));
			iBaseView = new NewNativeYuansView(application, (NativeAdData) nativeData);
			adParam.setValue(StringDecoder.decode(217, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(116, new byte[]{}));
		} else {
			char c = 65535;
			int hashCode = type.hashCode();
			if (hashCode != -1643404568) {
				if (hashCode != 108417) {
					if (hashCode == 115328330 && type.equals(StringDecoder.decode(217, new byte[]{}))) {
						c = 0;
					}
				} else if (type.equals(StringDecoder.decode(37, new byte[]{}))) {
					c = 2;
				}
			} else if (type.equals(StringDecoder.decode(132, new byte[]{}))) {
				c = 1;
			}
			// After the hash-and-equals match, c is 0 for the first type, 1 for the splash type,
			// and 2 for the type that goes through createNativeView.
			if (c != 0) {
				if (c != 1) {
					if (c != 2) {
						adParam.openFail(StringDecoder.decode(88, new byte[]{}), StringDecoder.decode(246, ByteStringDecoder.decode(new byte[]{})) + platformName);
						LogUtil.i(this.TAG, StringDecoder.decode(8, new byte[]{}) + platformName);
						removeNativeData(adParam.getId());
						return false;
					}
					iBaseView = createNativeView(application, adParam, nativeAdData);
					// For this open type, createNativeView can return null without failing, so the
					// dispatch counts as handled and no view is registered.
					if (iBaseView == null && StringDecoder.decode(141, new byte[]{}).equals(adParam.getOpenType())) {
						return true;
					}
				} else {
					iBaseView = new NativeSplashView(application, nativeAdData);
				}
			} else if (!adParam.getOpenType().equals(StringDecoder.decode(125, new byte[]{})) && isYuansAd(adParam)) {
				adParam.setValue(StringDecoder.decode(56, new byte[]{}), adParam.getValue(StringDecoder.decode(16, new byte[]{})));
				iBaseView = new NewNativeYuansView(application, (NativeAdData) nativeData);
				adParam.setValue(StringDecoder.decode(41, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(116, new byte[]{}));
			} else {
				iBaseView = createNativeView(application, adParam, nativeAdData);
			}
		}
		if (iBaseView != null) {
			// One platform shows the view at once. All others are posted through HandlerUtil and
			// shown 200 ms later.
			if (TextUtils.equals(adParam.getPlatformName(), StringDecoder.decode(114, ByteStringDecoder.decode(new byte[]{})))) {
				showAndRegisterView(adParam, aDContainer, iBaseView);
			} else {
				final IBaseView iBaseView2 = iBaseView;
				HandlerUtil.postDelayed(new Runnable() {
					@Override
					public final void run() {
						NativeDispatch.this.showAndRegisterView(adParam, aDContainer, iBaseView2);
					}
				}, 200L);
			}
			return true;
		}
		adParam.openFail(StringDecoder.decode(186, ByteStringDecoder.decode(new byte[]{})), StringDecoder.decode(182, ByteStringDecoder.decode(new byte[]{})));
		LogUtil.i(this.TAG, StringDecoder.decode(111, new byte[]{}));
		removeNativeData(adParam.getId());
		return false;
	}

	/**
	 * Only CLICK events reach the view; other event types are ignored.
	 */
	public void eventCallBack(int adId, int eventType, Object obj) {
		IBaseView iBaseView = this.baseViewMap.get(adId);
		if (eventType == NativeDispachProxy.EventType.CLICK) {
			iBaseView.onClick();
		}
	}

	/**
	 * Negative ids return null without a map lookup, and the same holds for the data lookup below.
	 */
	public IBaseView getBaseNativeViewById(int i) {
		if (i >= 0) {
			return this.baseViewMap.get(i);
		}
		return null;
	}

	public Object getNativeDataById(int i) {
		if (i >= 0) {
			return this.nativeDataMap.get(i);
		}
		return null;
	}

	/**
	 * Catches any Throwable while building or showing the view and reports it as false.
	 */
	public boolean openEmbeddedAd(NativeData nativeData, ADContainer aDContainer) {
		try {
			showAndRegisterView(nativeData.getADParam(), aDContainer, new NativeEmbeddedAdView(CoreManager.getInstance().getApplication(), (NativeAdData) nativeData));
			return true;
		} catch (Throwable th) {
			th.printStackTrace();
			return false;
		}
	}

	public void putBaseNativeView(int i, IBaseView iBaseView) {
		if (i >= 0) {
			this.baseViewMap.put(i, iBaseView);
		}
	}

	/**
	 * The first data stored for an id is kept, and later puts for that id are ignored. A value
	 * that is not a NativeData makes the cast throw.
	 */
	public void putNativeData(int i, Object obj) {
		if (i >= 0 && this.nativeDataMap.get(i) == null) {
			this.nativeDataMap.put(i, (NativeData) obj);
		}
	}

	public void removeBaseNativeView(int i) {
		if (i >= 0) {
			this.baseViewMap.remove(i);
		}
	}

	/**
	 * Logs the map size before and after removal. An id with no data is only logged.
	 */
	public void removeNativeData(int i) {
		LogUtil.d(this.TAG, TextDecoder.decode(42, new byte[]{}));
		if (this.nativeDataMap.get(i) != null) {
			StringBuilder builder = new StringBuilder();
			AppendHelper.appendDecoded(252, new byte[]{}, builder, i);
			LogUtil.d(this.TAG, builder.append(StringDecoder.decode(251, new byte[]{})).append(this.nativeDataMap.size()).toString());
			this.nativeDataMap.remove(i);
			LogUtil.d(this.TAG, StringDecoder.decode(88, new byte[]{}) + this.nativeDataMap.size());
			return;
		}
		LogUtil.d(this.TAG, TextDecoder.decode(49, new byte[]{}) + i);
	}

	/**
	 * Closes the current splash before building the next, so at most one splash is held in the
	 * field; its close listener clears the field only when the param id is -1.
	 */
	public void showNatSplash(NativeData nativeData) {
		NativeSplashView nativeSplashView = this.splashView;
		if (nativeSplashView != null) {
			nativeSplashView.closeAd();
		}
		ADParam adParam = nativeData.getADParam();
		this.splashView = new NativeSplashView(CoreManager.getInstance().getApplication(), (NativeAdData) nativeData);
		showAndRegisterView(adParam, SDKManager.getInstance().getADContainer(adParam), this.splashView);
	}
}
