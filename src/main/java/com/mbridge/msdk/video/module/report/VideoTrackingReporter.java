/*
 * Static helpers that send a campaign's tracking URLs through ClickHandler and report matching
 * metrics events. Most methods send only when the campaign, its tracking object and the relevant
 * URL list are all non-null. Start URLs are deduplicated per unit through campaignUnitCache.
 * Progress milestones and mapped URLs are removed from their collections once sent.
 * reportVideoRequest builds a parameter list and appends it as a query string to the campaign
 * host.
 */
package com.mbridge.msdk.video.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.EncodeUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.module.request.ExtraParamsRequest;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;
import text.StringResolver;

public class VideoTrackingReporter {

	/**
	 * 一个广告单元中,多个offer的缓存,避免重复提交数据
	 */
	public static HashMap<String, ArrayList<String>> campaignUnitCache = new HashMap<String, ArrayList<String>>();

	/**
	 * After a unit's entry is removed, trackVideoStartOnce sends start URLs again for that unit's
	 * campaigns.
	 */
	public static void clearUnitCache(String unitId){
		campaignUnitCache.remove(unitId);
	}


	/**
	 * A metrics update is reported before the click URLs are sent. Both steps are skipped when
	 * there is no click URL list.
	 */
	public static void trackVideoClick(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getClickUrl() != null) {
			MetricsReporter.getInstance().reportCampaignUpdate(StringDecoder.decode(132, new byte[]{}), campaignEx);

			ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getClickUrl(), false, false);
		}

	}

	/**
	 * Sends the end-card URLs with no metrics event and no deduplication, so callers must guard
	 * repeats.
	 */
	public static void trackVideoEndCard(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getEndCardUrl() != null) {

			ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getEndCardUrl(), false, false);
		}

	}


	public static void trackVideoClose(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getCloseUrl() != null) {
			MetricsReporter.getInstance().reportCampaignUpdate(StringDecoder.decode(152, new byte[]{}), campaignEx);

			ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getCloseUrl(), false, false);
		}

	}

	/**
	 * No deduplication happens here. VideoModuleListenerImpl guards it with its endReported flag.
	 */
	public static void trackVideoPlayEnd(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getPlayEndUrl() != null) {

			ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getPlayEndUrl(), false, false);
		}

	}

	public static void trackVideoSkip(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getSkipUrl() != null) {

			ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getSkipUrl(), false, false);
		}

	}

	/**
	 * The cache maps a campaign unit id to the campaign ids whose start URLs were already sent.
	 * Example: for unit U and campaign C, the first call sends and records C under U, and later
	 * calls do nothing until clearUnitCache(U).
	 */
	public static void trackVideoStartOnce(Context context, CampaignEx campaignEx) {
		if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getStartUrl() != null) {
			//检查缓存,是否重复提交
			String campaignUnitId = campaignEx.getCampaignUnitId();
			ArrayList<String> myList = campaignUnitCache.get(campaignUnitId);
			if (myList == null) {
				myList = new ArrayList<String>();
				campaignUnitCache.put(campaignUnitId, myList);
			}
			if (!myList.contains(campaignEx.getId())) {
				try {
					// A failing metrics report is ignored, so the start URLs are still sent.
					MetricsReporter.getInstance().reportCampaignUpdate(StringDecoder.decode(191, new byte[]{}), campaignEx);
				} catch (Exception e) {
				}

				ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getStartUrl(), false, false);
				// The id is recorded only after sendTrackingUrls returns. If the send throws, the
				// id is not recorded and a later call tries again.
				myList.add(campaignEx.getId());
			}
		}

	}

	/**
	 * Builds one new URL per progress URL. Each new URL gets an encoded JSON holding coutinueTime,
	 * then the campaign's cbt and playTime, with separators chosen by the spare offer flag. Any
	 * Throwable is caught and only logged.
	 */
	public static void trackPlaybackProgress(Context context, CampaignEx campaignEx, int coutinueTime, int playTime) {
		try {
			String[] progressUrl = campaignEx.getNativeVideoTracking().getProgressUrls();
			if (campaignEx.getNativeVideoTracking() != null && progressUrl != null) {
				// The built URLs go into a new array, so the campaign's own progress URL array is
				// not changed.
				String[] newProgressUrl = new String[progressUrl.length];
				for (int i = 0; i < progressUrl.length; i++) {
					String finalProgressUrl = progressUrl[i];
					JSONObject json = new JSONObject();
					json.put(StringDecoder.decode(137, new byte[]{}), coutinueTime);
					String jsonStr = json.toString();
					// The encoded JSON is appended only when encoding yields a non-empty string.
					if (!TextUtils.isEmpty(jsonStr)) {
						jsonStr = EncodeUtils.encode(jsonStr);
					}
					if (!TextUtils.isEmpty(jsonStr)) {
						finalProgressUrl = finalProgressUrl + StringDecoder.decode(175, new byte[]{}) + URLEncoder.encode(jsonStr);
					}
					if (campaignEx.getSpareOfferFlag() == 1) {
						finalProgressUrl += StringDecoder.decode(15, new byte[]{}) + campaignEx.getCbt() + StringDecoder.decode(241, new byte[]{}) + playTime;
					} else {
						finalProgressUrl += StringDecoder.decode(134, new byte[]{}) + campaignEx.getCbt() + StringResolver.resolve(160, new byte[]{}) + playTime;
					}

					newProgressUrl[i] = finalProgressUrl;
				}
				// Two metrics events share the same MetricsEvent. A failure in either is ignored
				// and does not stop the URL send.
				try {
					MetricsEvent ev = new MetricsEvent();
					ev.put(StringDecoder.decode(89, new byte[]{}), coutinueTime);
					MetricsReporter.getInstance().reportCampaign(StringResolver.resolve(58, new byte[]{}), campaignEx, ev);
					MetricsReporter.getInstance().reportCampaign(StringResolver.resolve(75, new byte[]{}), campaignEx, ev);
				} catch (Exception ignore) {
				}

				ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), newProgressUrl, false, true);
			}
		} catch (Throwable e) {
			LogUtil2.logMessage(StringDecoder.decode(98, new byte[]{}), StringResolver.resolve(25, new byte[]{}));
		}

	}

	/**
	 * Percentage played is ((coutinueTime + 1) * 100) / playTime in integer math. Example:
	 * position 14 of 30 gives 15 * 100 / 30 = 50, so every milestone keyed 50 or lower fires. The
	 * playTime != 0 guard prevents division by zero.
	 */
	public static void trackProgressMilestones(Context context, CampaignEx campaignEx, int coutinueTime, int playTime, int showtype) {
		if (playTime != 0 && context != null && campaignEx != null) {
			try {
				List<Map<Integer, String>> progressMilestones = campaignEx.getNativeVideoTracking().getProgressMilestones();

				int playProgress = ((coutinueTime + 1) * 100) / playTime;
				if (progressMilestones != null) {
					// Only the first milestone fired in a call produces a metrics event, and that
					// event carries its key.
					boolean isReport = false;
					for (int i = 0; i < progressMilestones.size(); i++) {
						Map<Integer, String> progressMilestone = progressMilestones.get(i);
						if (progressMilestone != null && progressMilestone.size() > 0) {
							Iterator<Map.Entry<Integer, String>> it = progressMilestone.entrySet().iterator();

							while (it.hasNext()) {
								Map.Entry<Integer, String> item = it.next();
								int progressInt = item.getKey();
								String url = item.getValue();
								String finalMilestoneUrl = null;
								// The suffix is built for every entry, but it is sent only if the
								// entry's key has been reached.
								if (campaignEx.getSpareOfferFlag() == 1) {
									finalMilestoneUrl = url + StringResolver.resolve(209, new byte[]{}) + campaignEx.getCbt() + StringDecoder.decode(163, new byte[]{}) + showtype;
								} else {
									finalMilestoneUrl = url + StringResolver.resolve(140, new byte[]{}) + campaignEx.getCbt() + StringResolver.resolve(15, new byte[]{}) + showtype;
								}
								if (progressInt <= playProgress && !TextUtils.isEmpty(finalMilestoneUrl)) {

									String[] milestoneUrl = new String[]{finalMilestoneUrl};
									if (!isReport) {
										isReport = true;
										try {
											MetricsEvent ev = new MetricsEvent();
											ev.put(StringDecoder.decode(49, new byte[]{}), progressInt);
											MetricsReporter.getInstance().reportCampaign(StringDecoder.decode(239, new byte[]{51, 101, 51, 100, 55, 100, 122, 111, 50, 65, 61, 61, 10}), campaignEx, ev);
										} catch (Exception ignore) {
										}
									}
									ClickHandler.sendTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), milestoneUrl, false, true);
									// A fired milestone has its entry removed and its map dropped
									// from the campaign's list. i is stepped back so the map that
									// shifts into index i is not skipped.
									it.remove();
									progressMilestones.remove(i);
									i--;


								}
							}
						}
					}

				}

			} catch (Throwable e) {
				// Failures are only logged, and milestones not yet removed can fire on a later
				// call.
				LogUtil2.logMessage(StringDecoder.decode(49, new byte[]{}), StringDecoder.decode(122, new byte[]{}));
			}
		}
	}

	/**
	 * Sends a URL only when continueTime equals its key exactly, then removes that entry. Example:
	 * if progress jumps from 4 to 6, the URL keyed 5 is never sent.
	 */
	public static void trackMappedUrls(CampaignEx campaignEx, Map<Integer, String> mMapRecord, String placementId, int continueTime) {
		try {
			if (campaignEx != null) {
				if (mMapRecord != null && mMapRecord.size() > 0) {
					Iterator<Map.Entry<Integer, String>> it = mMapRecord.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, String> item = it.next();
						int progressInt = item.getKey();
						String url = item.getValue();
						if (continueTime == progressInt && !TextUtils.isEmpty(url)) {

							ClickHandler.sendTrackingUrl(SdkController.getInstance().getContext(), campaignEx,
									placementId, url, false, false);

							it.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends every non-empty ad URL on each call. VideoModuleListenerImpl limits this to its first
	 * progress event.
	 */
	public static void trackAdUrls(CampaignEx campaignEx, String placementId) {
		try {
			if (campaignEx != null && campaignEx.getAdUrlList() != null && campaignEx.getAdUrlList().size() > 0) {
				for (String url : campaignEx.getAdUrlList()) {
					if (!TextUtils.isEmpty(url)) {
						ClickHandler.sendTrackingUrl(SdkController.getInstance().getContext(), campaignEx, placementId, url,
								false, false);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request's query parameters: the encoded price, a fixed value, the unit id, the
	 * unit count, the report type and the request id. The reason is added only when non-empty. The
	 * signed URL is then sent as a tracking URL, and any Throwable is logged.
	 */
	public static void reportVideoRequest(CampaignEx campaignEx, UnitEntry mUnitEntry, String reportType, String pri, String reason) {
		try {
			if (campaignEx != null && mUnitEntry != null) {
				ExtraParamsRequest mOffersRequest = null;
				mOffersRequest = new ExtraParamsRequest(SdkController.getInstance().getContext());

				RequestParams postRequestParams = new RequestParams();
				String priceEnc = EncodeUtils.encode(pri);
				postRequestParams.addParam(StringDecoder.decode(220, new byte[]{}), priceEnc);
				postRequestParams.addParam(StringDecoder.decode(116, new byte[]{}), StringResolver.resolve(157, new byte[]{}));
				postRequestParams.addParam(StringResolver.resolve(101, new byte[]{}), mUnitEntry.getUnitId());
				postRequestParams.addParam(StringDecoder.decode(246, new byte[]{}), mUnitEntry.getCount() + "");
				postRequestParams.addParam(StringDecoder.decode(29, new byte[]{}), reportType);
				postRequestParams.addParam(StringDecoder.decode(96, new byte[]{}), campaignEx.getRequestIdNotice());
				if (!TextUtils.isEmpty(reason)) {
					postRequestParams.addParam(StringDecoder.decode(37, new byte[]{}), reason);
				}
				// Extra parameters are added to the same RequestParams before the URL is built, so
				// they appear in its query string.
				mOffersRequest.addExtraParams("", postRequestParams);
				String url = campaignEx.getHost() + StringDecoder.decode(170, new byte[]{});
				String openUrl = buildSignedUrl(url, postRequestParams);
				LogUtil2.logMessage(StringResolver.resolve(161, new byte[]{}), StringResolver.resolve(209, new byte[]{}) + openUrl);
				ClickHandler.sendTrackingUrl(SdkController.getInstance().getContext(), campaignEx, campaignEx.getCampaignUnitId(), openUrl,
						false, false);
			}
		} catch (Throwable e) {
			String msg = e.getMessage();
			LogUtil2.logError(StringDecoder.decode(13, new byte[]{}), msg, e);
		}
	}

	/**
	 * Returns an empty string when there are no parameters or the query string trims to empty.
	 * Otherwise the URL is kept as is if it already ends with one of two resolved suffixes. If
	 * not, one of two joiners is appended, depending on whether the URL contains a resolved
	 * marker, and the query string follows.
	 */
	private static String buildSignedUrl(String urlWithoutParam, RequestParams finalParam) {
		if (finalParam != null) {
			String paramStr = finalParam.buildQueryString().trim();
			if (!TextUtils.isEmpty(paramStr)) {
				return app.message.MessageUtil.concatTwo((urlWithoutParam.endsWith(StringResolver.resolve(73, new byte[]{})) || urlWithoutParam.endsWith(StringResolver.resolve(213, new byte[]{}))) ? urlWithoutParam : urlWithoutParam + (urlWithoutParam.contains(StringDecoder.decode(88, new byte[]{})) ? StringDecoder.decode(67, new byte[]{}) : StringResolver.resolve(185, new byte[]{})), paramStr);
			}
		}
		return "";
	}

}
