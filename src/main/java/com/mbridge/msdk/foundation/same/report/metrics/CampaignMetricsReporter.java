/*
 * Builds one flat string map of parameters for a named metrics event, wraps it as a JSON
 * EventPayload and enqueues it on a Tracker. The map is drawn from a ReportMetrics object, the app
 * and unit settings, and values cached per report. reportMetrics merges, in order, campaign
 * fields, setting fields, timing longs for data events, unit and event cache entries, cached
 * params and per-event extras, so a later source replaces an earlier value under the same key.
 * reportBasicMetrics follows the same path without the campaign, timing, report id, substring and
 * network-state steps. Each builder with a try block returns what it had gathered when an
 * exception is caught, while the two public methods stop before any later step.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.BaseController;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CommonSettings;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.setting.AdSettings;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.tracker.EventPayload;
import com.mbridge.msdk.tracker.Tracker;
import com.mbridge.msdk.tracker.network.toolbox.NetworkHelper;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import texts.TextDecoder;

/**
 * Holds no fields, so each call works only on its arguments, the ReportMetrics caches and the
 * settings singletons it reaches through getInstance.
 */
public class CampaignMetricsReporter {

    /**
     * Build campaign-specific fields for the event
     */
    private Map<String, String> buildCampaignFields(final String event, final ReportMetrics reportData) {

        // Accumulates fields across every selected campaign. Plain puts keep only the last
        // campaign's value, while the has/get branches below build a value from an earlier one.
        // The outer catch returns whatever was gathered before a failure.
        MetricsEvent metricsEvent = new MetricsEvent();
        try {
            // Click events get no campaign fields at all, and the empty map returned here leaves
            // reportMetrics with setting and cache values only.
            if (Arrays.asList(ReportKeys.clickKeys).contains(event)) {
                return metricsEvent.toMap();
            }
            List<CampaignEx> list = new ArrayList<>();
            // A null report yields a map with one decoded entry instead of an empty one;
            // reportMetrics never reaches this branch because it returns early on a null report.
            if (reportData == null) {
                metricsEvent.put(TextDecoder.decode(74, new byte[]{}), TextDecoder.decode(200, new byte[]{}));
                return metricsEvent.toMap();
            } else {
                boolean isPlayableAdType;
                try {
                    // Ad type 295 is tested inside its own try, so a throwing getter counts as not
                    // 295 instead of aborting the whole field build.
                    isPlayableAdType = reportData.getCampaign() != null && reportData.getCampaign().getAdType() == 295;
                } catch (Throwable throwable) {
                    isPlayableAdType = false;
                    LogUtil2.error(StringDecoder.decode(187, new byte[]{}), throwable.getMessage());
                }
                // For error events on any other ad type the campaign set is widened. Two specific
                // events defer to the cached policy in selectCampaigns, and the rest take the
                // whole list, preferring getCampaignList over getCampaigns.
                if (!isPlayableAdType && Arrays.asList(ReportKeys.errorKeys).contains(event)) {
                    if (TextDecoder.decode(197, new byte[]{}).equals(event) || StringDecoder.decode(119, new byte[]{}).equals(event)) {
                        list = selectCampaigns(reportData, event);
                    } else {
                        List<CampaignEx> campaignExList = (reportData.getCampaignList() != null) ? reportData.getCampaignList() : reportData.getCampaigns();
                        if (campaignExList != null && campaignExList.size() > 0) {
                            list.addAll(campaignExList);
                        }
                    }
                } else {
                    // Other events, and error events on ad type 295, report only the current
                    // campaign when one is set, and fall back to the list otherwise.
                    if (reportData.getCampaign() != null) {
                        list.add(reportData.getCampaign());
                    } else {
                        List<CampaignEx> campaignExList = (reportData.getCampaignList() != null) ? reportData.getCampaignList() : reportData.getCampaigns();
                        if (campaignExList != null) {
                            list.addAll(campaignExList);
                        }
                    }
                }
            }
            // An empty selection happens, for instance, when the report has neither a campaign nor
            // a list, so no campaign fields are added.
            if (list.isEmpty()) {
                return metricsEvent.toMap();
            }
            // Per-event cache entries are looked up by the report id concatenated with the event
            // name with no separator; for example, report id r7 and event e2 give the key r7e2.
            Map<String, Map<String, String>> cacheByPlacement = reportData.getEventParamCache();
            String key = reportData.getReportId() + event;
            if (cacheByPlacement.containsKey(key)) {
                Map<String, String> placementParams = cacheByPlacement.get(key);
                if (placementParams != null) {
                    // When the cached entry holds a given decoded key, one value is read and one
                    // entry is removed from that cached map before the comparison. The removal
                    // stays even when fields are then built, and only a match on the decoded
                    // constant suppresses all campaign fields.
                    if (placementParams.containsKey(StringDecoder.decode(103, new byte[]{}))) {
                        try {
                            String effectEndCardType = placementParams.get(TextDecoder.decode(186, new byte[]{}));
                            cacheByPlacement.get(key).remove(StringDecoder.decode(225, new byte[]{}));
                            if (TextDecoder.decode(102, new byte[]{}).equals(effectEndCardType)) {
                                return metricsEvent.toMap();
                            }
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            for (CampaignEx campaign : list) {
                // Null entries in the list are skipped rather than failing the loop.
                if (campaign == null) continue;

                // Filter states
                metricsEvent.put(TextDecoder.decode(190, new byte[]{}), campaign.getFilterCallBackState());
                metricsEvent.put(TextDecoder.decode(3, new byte[]{}), campaign.getSecondRequestIndex());
                metricsEvent.put(StringDecoder.decode(56, new byte[]{}), campaign.getSecondShowIndex());
                metricsEvent.put(StringDecoder.decode(141, new byte[]{}), campaign.getFilterAdsVideoCallState());
                metricsEvent.put(StringDecoder.decode(5, new byte[]{}), campaign.getFilterAdsShowCallState());

                List<Integer> rsIgnoreCheckRuleList = campaign.getRsIgnoreCheckRule();
                // For example, a rule list of [1] stores 1, 0 and 1 for rules 0, 1 and 2, and an
                // empty list stores 1 for all three.
                if (rsIgnoreCheckRuleList != null) {
                    // 1 when the rule is not ignored
                    metricsEvent.put(StringDecoder.decode(29, new byte[]{}), !rsIgnoreCheckRuleList.contains(0) ? 1 : 0);
                    metricsEvent.put(StringDecoder.decode(25, new byte[]{}), !rsIgnoreCheckRuleList.contains(1) ? 1 : 0);
                    metricsEvent.put(TextDecoder.decode(253, new byte[]{}), !rsIgnoreCheckRuleList.contains(2) ? 1 : 0);
                } else {
                    // All flags are 1 when the list is null
                    metricsEvent.put(StringDecoder.decode(106, new byte[]{}), 1);
                    metricsEvent.put(StringDecoder.decode(112, new byte[]{}), 1);
                    metricsEvent.put(TextDecoder.decode(236, new byte[]{}), 1);
                }
                // When getNLRid is non-empty, it, getNRid (if non-empty) and getLocalRequestId are
                // stored. Otherwise getLocalRequestId alone goes under a different decoded key.
                if (!TextUtils.isEmpty(campaign.getNLRid())) {
                    metricsEvent.put(StringDecoder.decode(149, new byte[]{}), campaign.getNLRid());
                    if (!TextUtils.isEmpty(campaign.getNRid())) {
                        metricsEvent.put(StringDecoder.decode(137, new byte[]{}), campaign.getNRid());
                    }
                    metricsEvent.put(TextDecoder.decode(34, new byte[]{}), campaign.getLocalRequestId());
                }else {
                    metricsEvent.put(TextDecoder.decode(233, new byte[]{}), campaign.getLocalRequestId());
                }
                metricsEvent.put(StringDecoder.decode(61, new byte[]{}), campaign.getRequestId());

                // Add additional campaign-related fields
                if (campaign.getMof_tplid() != 0) {
                    // Zero counts as unset, so only a non-zero getMof_tplid is reported.
                    metricsEvent.put(StringDecoder.decode(9, new byte[]{}), campaign.getMof_tplid());
                }

                // Read once here for the template id step; the template URL step further down
                // calls the getter again.
                CampaignEx.RewardTemplateMode rwTplMode = campaign.getRewardTemplateMode();

                // This and the similar steps below share one pattern. When the event already holds
                // the key tested, the stored value is an existing value plus a decoded string plus
                // this campaign's value; otherwise this campaign's value alone is stored.
                if (metricsEvent.has(StringDecoder.decode(65, new byte[]{}))) {
                    metricsEvent.put(TextDecoder.decode(113, new byte[]{}),
                            metricsEvent.get(StringDecoder.decode(106, new byte[]{})) + TextDecoder.decode(162, new byte[]{}) + campaign.getLocalCheckShow());
                } else {
                    metricsEvent.put(StringDecoder.decode(60, new byte[]{}), campaign.getLocalCheckShow());
                }

                // Only a reward template mode with a non-zero template id contributes to this
                // field.
                if (rwTplMode != null && rwTplMode.getTemplateId() != 0) {
                    if (metricsEvent.has(StringDecoder.decode(74, new byte[]{}))) {
                        metricsEvent.put(StringDecoder.decode(141, new byte[]{}),
                                metricsEvent.get(StringDecoder.decode(56, new byte[]{}))
                                        + StringDecoder.decode(93, new byte[]{})
                                        + rwTplMode.getTemplateId());
                    } else {
                        metricsEvent.put(StringDecoder.decode(224, new byte[]{}), rwTplMode.getTemplateId());
                    }
                }

                // getCreativeId, getVidCrtvId, getEcCrtvId and getEcTemplateId follow the same
                // has/get pattern, and each is skipped when zero.
                if (campaign.getCreativeId() != 0) {
                    if (metricsEvent.has(StringDecoder.decode(122, new byte[]{}))) {
                        metricsEvent.put(StringDecoder.decode(196, new byte[]{}),
                                metricsEvent.get(TextDecoder.decode(162, new byte[]{}))
                                        + TextDecoder.decode(104, new byte[]{}) + campaign.getCreativeId());
                    } else {
                        metricsEvent.put(TextDecoder.decode(187, new byte[]{}), campaign.getCreativeId());
                    }
                }
                if (campaign.getVidCrtvId() != 0) {
                    if (metricsEvent.has(StringDecoder.decode(225, new byte[]{}))) {
                        metricsEvent.put(StringDecoder.decode(246, new byte[]{}),
                                metricsEvent.get(StringDecoder.decode(164, new byte[]{}))
                                        + TextDecoder.decode(183, new byte[]{}) + campaign.getVidCrtvId());
                    } else {
                        metricsEvent.put(StringDecoder.decode(103, new byte[]{}), campaign.getVidCrtvId());
                    }
                }
                if (campaign.getEcCrtvId() != 0) {
                    if (metricsEvent.has(TextDecoder.decode(20, new byte[]{}))) {
                        metricsEvent.put(StringDecoder.decode(233, new byte[]{}),
                                metricsEvent.get(StringDecoder.decode(112, new byte[]{}))
                                        + TextDecoder.decode(74, new byte[]{}) + campaign.getEcCrtvId());
                    } else {
                        metricsEvent.put(StringDecoder.decode(79, new byte[]{}), campaign.getEcCrtvId());
                    }
                }
                if (campaign.getEcTemplateId() != 0) {
                    if (metricsEvent.has(StringDecoder.decode(97, new byte[]{}))) {
                        metricsEvent.put(TextDecoder.decode(67, new byte[]{}),
                                metricsEvent.get(StringDecoder.decode(11, new byte[]{}))
                                        + StringDecoder.decode(101, new byte[]{}) + campaign.getEcTemplateId());
                    } else {
                        metricsEvent.put(StringDecoder.decode(175, new byte[]{}), campaign.getEcTemplateId());
                    }
                }
                // getBidToken is stored without an emptiness check, so the last campaign's value
                // is the one kept.
                metricsEvent.put(StringDecoder.decode(147, new byte[]{}), campaign.getBidToken());

                // Template URLs are classified by CampaignUtils.isLocalUrl into one of two decoded
                // values, and an empty URL adds nothing.
                if (!TextUtils.isEmpty(campaign.getMof_template_url())) {
                    if (CampaignUtils.isLocalUrl(campaign.getMof_template_url())) {
                        metricsEvent.put(TextDecoder.decode(232, new byte[]{}), TextDecoder.decode(243, new byte[]{}));
                    } else {
                        metricsEvent.put(StringDecoder.decode(248, new byte[]{}), TextDecoder.decode(58, new byte[]{}));
                    }
                }
                // The reward template URL is classified the same local-or-remote way, but stored
                // through the has/get pattern.
                if (campaign.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaign.getRewardTemplateMode().getTemplateUrl())) {
                    if (CampaignUtils.isLocalUrl(campaign.getRewardTemplateMode().getTemplateUrl())) {
                        if (metricsEvent.has(TextDecoder.decode(145, new byte[]{}))) {
                            metricsEvent.put(StringDecoder.decode(128, new byte[]{}),
                                    metricsEvent.get(StringDecoder.decode(195, new byte[]{})) + TextDecoder.decode(189, new byte[]{}));
                        } else {
                            metricsEvent.put(StringDecoder.decode(118, new byte[]{}), TextDecoder.decode(198, new byte[]{}));
                        }
                    } else {
                        if (metricsEvent.has(TextDecoder.decode(32, new byte[]{}))) {
                            metricsEvent.put(TextDecoder.decode(46, new byte[]{}),
                                    metricsEvent.get(StringDecoder.decode(162, new byte[]{}))
                                            + StringDecoder.decode(184, new byte[]{}));
                        } else {
                            metricsEvent.put(StringDecoder.decode(244, new byte[]{}), TextDecoder.decode(79, new byte[]{}));
                        }
                    }
                }
                // getendcard_url follows the same local-or-remote split, also through the has/get
                // pattern.
                if (!TextUtils.isEmpty(campaign.getendcard_url())) {
                    if (CampaignUtils.isLocalUrl(campaign.getendcard_url())) {
                        if (metricsEvent.has(StringDecoder.decode(143, new byte[]{}))) {
                            metricsEvent.put(TextDecoder.decode(108, new byte[]{}),
                                    metricsEvent.get(StringDecoder.decode(210, new byte[]{}))
                                            + StringDecoder.decode(133, new byte[]{}));
                        } else {
                            metricsEvent.put(TextDecoder.decode(159, new byte[]{}), TextDecoder.decode(158, new byte[]{}));
                        }
                    } else {
                        if (metricsEvent.has(TextDecoder.decode(251, new byte[]{}))) {
                            metricsEvent.put(TextDecoder.decode(249, new byte[]{}),
                                    metricsEvent.get(StringDecoder.decode(37, new byte[]{}))
                                            + TextDecoder.decode(102, new byte[]{}));
                        } else {
                            metricsEvent.put(StringDecoder.decode(54, new byte[]{}), StringDecoder.decode(224, new byte[]{}));
                        }
                    }
                }
                // getExt_data is parsed as JSON. Malformed text throws JSONException, and the
                // outer catch turns it into an early return of the fields gathered so far,
                // skipping any later campaigns.
                if (!TextUtils.isEmpty(campaign.getExt_data())) {
                    JSONObject ext_data_obj = new JSONObject(campaign.getExt_data());
                    if (metricsEvent.has(TextDecoder.decode(88, new byte[]{}))) {
                        metricsEvent.put(TextDecoder.decode(133, new byte[]{}),
                                metricsEvent.get(TextDecoder.decode(22, new byte[]{}))
                                        + TextDecoder.decode(147, new byte[]{})
                                        + ext_data_obj.optString(StringDecoder.decode(72, new byte[]{})));
                    } else {
                        metricsEvent.put(StringDecoder.decode(69, new byte[]{}), ext_data_obj.optString(TextDecoder.decode(154, new byte[]{})));
                    }
                }
                // Only the value 2 of getPlayable_ads_without_video selects the first decoded
                // value; every other value, including 0, selects the second.
                if (campaign.getPlayable_ads_without_video() == 2) {
                    if (metricsEvent.has(TextDecoder.decode(189, new byte[]{}))) {
                        metricsEvent.put(TextDecoder.decode(219, new byte[]{}),
                                metricsEvent.get(TextDecoder.decode(110, new byte[]{}))
                                        + TextDecoder.decode(223, new byte[]{}));
                    } else {
                        metricsEvent.put(TextDecoder.decode(10, new byte[]{}), StringDecoder.decode(126, new byte[]{}));
                    }
                } else {
                    if (metricsEvent.has(TextDecoder.decode(255, new byte[]{}))) {
                        metricsEvent.put(TextDecoder.decode(136, new byte[]{}),
                                metricsEvent.get(TextDecoder.decode(36, new byte[]{}))
                                        + StringDecoder.decode(120, new byte[]{}));
                    } else {
                        metricsEvent.put(TextDecoder.decode(221, new byte[]{}), StringDecoder.decode(243, new byte[]{}));
                    }
                }
                // Bid campaigns are stored here as one of two decoded strings, and again further
                // down as 1 or 0 under another key.
                metricsEvent.put(StringDecoder.decode(79, new byte[]{}), campaign.isBidCampaign() ? StringDecoder.decode(226, new byte[]{}) : StringDecoder.decode(73, new byte[]{}));
                metricsEvent.put(TextDecoder.decode(81, new byte[]{}), campaign.getAdSpaceT());

                if (metricsEvent.has(StringDecoder.decode(121, new byte[]{}))) {
                    metricsEvent.put(StringDecoder.decode(80, new byte[]{}),
                            metricsEvent.get(TextDecoder.decode(237, new byte[]{}))
                                    + TextDecoder.decode(143, new byte[]{}) + campaign.getId());
                } else {
                    metricsEvent.put(TextDecoder.decode(201, new byte[]{}), campaign.getId());
                }
                if (metricsEvent.has(TextDecoder.decode(253, new byte[]{}))) {
                    metricsEvent.put(TextDecoder.decode(74, new byte[]{}),
                            metricsEvent.get(TextDecoder.decode(180, new byte[]{}))
                                    + StringDecoder.decode(30, new byte[]{}) + campaign.getRequestIdNotice());
                } else {
                    metricsEvent.put(TextDecoder.decode(155, new byte[]{}), campaign.getRequestIdNotice());
                }
                // BaseController.staticCache maps a campaign unit id to a flag. It is read only
                // when the cache exists, and the flag is stored only when non-empty.
                HashMap<String, String> hashMap = BaseController.staticCache;
                if (hashMap != null) {
                    String hbFlag = hashMap.get(campaign.getCampaignUnitId());
                    if (!TextUtils.isEmpty(hbFlag)) {
                        metricsEvent.put(TextDecoder.decode(118, new byte[]{}), hbFlag);
                    }
                }

                // An empty unit id and ad type 0 are treated as unset and left out.
                if (!TextUtils.isEmpty(campaign.getCampaignUnitId())) {
                    metricsEvent.put(StringDecoder.decode(254, new byte[]{}), campaign.getCampaignUnitId());
                }
                if (campaign.getAdType() != 0) {
                    metricsEvent.put(TextDecoder.decode(148, new byte[]{}), campaign.getAdType());
                }
                metricsEvent.put(StringDecoder.decode(119, new byte[]{}), campaign.isBidCampaign() ? 1 : 0);
                metricsEvent.put(TextDecoder.decode(64, new byte[]{}), campaign.getExpIds());
                // The decoded string is tested for containing the event name, not for equality, so
                // any event that is a substring of it matches. getTyped of -1 marks an unset value
                // and is skipped.
                if (TextDecoder.decode(35, new byte[]{}).contains(event)) {
                    if (campaign.getTyped() != -1) {
                        metricsEvent.put(StringDecoder.decode(141, new byte[]{}), campaign.getTyped());
                    }
                    if (!TextUtils.isEmpty(campaign.getReasond())) {
                        metricsEvent.put(TextDecoder.decode(6, new byte[]{}), campaign.getReasond());
                    }
                }
                // Same containment test against a second decoded string, which also records
                // getRtinsType.
                if (TextDecoder.decode(77, new byte[]{}).contains(event)) {
                    if (campaign.getTyped() != -1) {
                        metricsEvent.put(TextDecoder.decode(5, new byte[]{}), campaign.getTyped());
                    }
                    if (!TextUtils.isEmpty(campaign.getReasond())) {
                        metricsEvent.put(TextDecoder.decode(40, new byte[]{}), campaign.getReasond());
                    }
                    metricsEvent.put(StringDecoder.decode(108, new byte[]{}), campaign.getRtinsType());
                }
                // The remaining fields apply only to these ad types
                if (campaign.getAdType() != 94 && campaign.getAdType() != 287) {
                    // continue moves on to the next campaign instead of leaving the loop, so
                    // fields already stored from earlier campaigns stay in the map.
                    continue;
                }
                // Path events record show index and type. Header events, which must also be path
                // events to get here, add the isTemplateRenderSucc result, and one specific event
                // adds the isECTemplateRenderSucc result.
                if (Arrays.asList(ReportKeys.pathKeys).contains(event)) {
                    metricsEvent.put(StringDecoder.decode(174, new byte[]{}), campaign.getShowIndex());
                    metricsEvent.put(StringDecoder.decode(219, new byte[]{}), campaign.getShowType());
                    if (Arrays.asList(ReportKeys.headerKeys).contains(event)) {
                        metricsEvent.put(
                                TextDecoder.decode(23, new byte[]{}),
                                campaign.isTemplateRenderSucc() ? RecordFileObserver.RENDER_SUCCESS : RecordFileObserver.RENDER_FAILED
                        );
                    }
                    if (event.equals(StringDecoder.decode(183, new byte[]{}))) {
                        metricsEvent.put(
                                StringDecoder.decode(22, new byte[]{}),
                                campaign.isECTemplateRenderSucc() ? RecordFileObserver.RENDER_SUCCESS : RecordFileObserver.RENDER_FAILED
                        );
                    }
                }
                // For one specific event, each URL counts as MATCHED only when non-empty and
                // containing a decoded marker; for example, an empty getendcard_url gives
                // NOT_MATCHED.
                if (TextUtils.equals(event, StringDecoder.decode(247, new byte[]{}))) {
                    // Starting empty makes a missing reward template mode count as NOT_MATCHED.
                    String reward_url = "";
                    if (campaign.getRewardTemplateMode() != null) {
                        reward_url = campaign.getRewardTemplateMode().getTemplateUrl();
                    }
                    String endcard_url = campaign.getendcard_url();
                    metricsEvent.put(TextDecoder.decode(183, new byte[]{}), (!TextUtils.isEmpty(endcard_url) && endcard_url.contains(StringDecoder.decode(103, new byte[]{}))) ? RecordFileObserver.MATCHED : RecordFileObserver.NOT_MATCHED);
                    metricsEvent.put(TextDecoder.decode(33, new byte[]{}), (!TextUtils.isEmpty(reward_url) && reward_url.contains(TextDecoder.decode(24, new byte[]{}))) ? RecordFileObserver.MATCHED : RecordFileObserver.NOT_MATCHED);
                    boolean isWithoutVideoPlayable = campaign.getPlayable_ads_without_video() == 2 ? true : false;
                    // Play mode comes from the unit's VideoSetting and defaults to 2 when none
                    // exists. A playable without video stores 2 in place of getVideo_end_type.
                    VideoSetting videoSetting = VideoSettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), reportData.getUnitId(), false);
                    metricsEvent.put(TextDecoder.decode(1, new byte[]{}), videoSetting == null ? 2 : videoSetting.getPlayMode());
                    if (isWithoutVideoPlayable) {
                        metricsEvent.put(StringDecoder.decode(79, new byte[]{}), 2);
                    } else {
                        metricsEvent.put(StringDecoder.decode(69, new byte[]{}), campaign.getVideo_end_type());
                    }
                }
                // URL events branch on getClickTempSource. Source 1 checks the reward template URL
                // and isTemplateRenderSucc, source 2 checks the getMof_template_url or
                // getendcard_url side and isECTemplateRenderSucc. Any other value records only the
                // three click fields after the switch.
                if (Arrays.asList(ReportKeys.urlKeys).contains(event)) {
                    switch (campaign.getClickTempSource()) {
                        case 1:
                            if (campaign.getRewardTemplateMode().getTemplateUrl().contains(StringDecoder.decode(62, new byte[]{}))) {
                                metricsEvent.put(StringDecoder.decode(136, new byte[]{}), RecordFileObserver.MATCHED);
                            } else {
                                metricsEvent.put(TextDecoder.decode(148, new byte[]{}), RecordFileObserver.NOT_MATCHED);
                            }
                            metricsEvent.put(
                                    TextDecoder.decode(164, new byte[]{}),
                                    campaign.isTemplateRenderSucc() ? RecordFileObserver.RENDER_SUCCESS : RecordFileObserver.RENDER_FAILED
                            );
                            break;
                        case 2:
                            String endcard_url = campaign.getendcard_url();
                            // With getMof_tplid 501 and a non-empty getMof_template_url, that URL
                            // decides; otherwise a non-empty getendcard_url decides, and with
                            // neither the flag is false. For example, template id 501 with an
                            // empty mof URL falls through to the end card URL.
                            boolean isInvalidMof = (campaign.getMof_tplid() == 501 && !TextUtils.isEmpty(campaign.getMof_template_url())) ?
                                    campaign.getMof_template_url().contains(StringDecoder.decode(182, new byte[]{}))
                                    : !TextUtils.isEmpty(endcard_url) ? endcard_url.contains(StringDecoder.decode(102, new byte[]{}))
                                    : false;
                            if (isInvalidMof) {
                                metricsEvent.put(StringDecoder.decode(120, new byte[]{}), RecordFileObserver.MATCHED);
                            } else {
                                metricsEvent.put(TextDecoder.decode(180, new byte[]{}), RecordFileObserver.NOT_MATCHED);
                            }
                            metricsEvent.put(
                                    StringDecoder.decode(231, new byte[]{}),
                                    campaign.isECTemplateRenderSucc() ? RecordFileObserver.RENDER_SUCCESS : RecordFileObserver.RENDER_FAILED
                            );
                            break;
                        default:
                            // Other sources add no match or render field, but the click fields
                            // below are still written.
                            break;
                    }
                    metricsEvent.put(StringDecoder.decode(196, new byte[]{}), campaign.getClickTempSource());
                    metricsEvent.put(TextDecoder.decode(221, new byte[]{}), campaign.getClickType());
                    metricsEvent.put(TextDecoder.decode(250, new byte[]{}), campaign.getTriggerClickSource());
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        // Reached on success or after a caught exception; in both cases the accumulated fields are
        // returned.
        return metricsEvent.toMap();
    }

    /**
     * Get extra parameters for the event
     */
    private Map<String, String> getExtraParams(String event, ReportMetrics reportData) {
        // A null report or empty event yields this empty map; otherwise the result is whatever
        // getEventExtras holds for the event.
        Map<String, String> extraParams = new HashMap<>();
        if (reportData == null || TextUtils.isEmpty(event)) return extraParams;

        return reportData.getEventExtras(event);
    }

    /**
     * Long parameter collection
     */
    private Map<String, String> buildLongParams(final String event, ReportMetrics reportData) {
        // Maps each of eight specific events to one long read from the report under a decoded key,
        // and any other event yields an empty map. Only reportMetrics calls it, and only for
        // events in ReportKeys.dataKeys.
        MetricsEvent metricsEvent = new MetricsEvent();

        try {
            if (event.equals(TextDecoder.decode(136, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(StringDecoder.decode(225, new byte[]{}));
                metricsEvent.put(StringDecoder.decode(96, new byte[]{}), apiRequestTime);
            } else if (event.equals(StringDecoder.decode(39, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(StringDecoder.decode(102, new byte[]{}));
                metricsEvent.put(StringDecoder.decode(129, new byte[]{}), apiRequestTime);
            } else if (event.equals(StringDecoder.decode(51, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(TextDecoder.decode(185, new byte[]{}));
                metricsEvent.put(TextDecoder.decode(97, new byte[]{}), apiRequestTime);
            } else if (event.equals(StringDecoder.decode(99, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(TextDecoder.decode(2, new byte[]{}));
                metricsEvent.put(StringDecoder.decode(249, new byte[]{}), apiRequestTime);
            } else if (event.equals(TextDecoder.decode(192, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(TextDecoder.decode(174, new byte[]{}));
                metricsEvent.put(TextDecoder.decode(63, new byte[]{}), apiRequestTime);
            } else if (event.equals(TextDecoder.decode(14, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(StringDecoder.decode(16, new byte[]{}));
                metricsEvent.put(TextDecoder.decode(250, new byte[]{}), apiRequestTime);
            } else if (event.equals(TextDecoder.decode(146, new byte[]{}))) {
                long apiRequestTime = reportData.getLong(StringDecoder.decode(79, new byte[]{}));
                metricsEvent.put(StringDecoder.decode(207, new byte[]{}), apiRequestTime);
            } else if (event.equals(StringDecoder.decode(1, new byte[]{}))) {
                long apiRequestTime = reportData
                        .getLong(TextDecoder.decode(237, new byte[]{}));
                metricsEvent.put(StringDecoder.decode(30, new byte[]{}), apiRequestTime);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        return metricsEvent.toMap();
    }

    /**
     * Core event reporting method
     */
    public void reportMetrics(final String event, Tracker tracker, final ReportMetrics reportData, final MetricsCallback callback) {

        // The result map is created before the guard, but a null report or empty event returns
        // without enqueueing anything or calling the callback.
        Map<String, String> allParams = new HashMap<>();
        if (reportData == null || TextUtils.isEmpty(event)) {
            return;
        }

        try {
            // The event is recorded on the report before any builder runs.
            reportData.setEvent(event);

            // Basic parameters
            Map<String, String> campaignParams = buildCampaignFields(event, reportData);
            // Merge order matters: each putAll replaces keys set by an earlier source, so cached
            // params and extras, merged last, take precedence over campaign and setting values.
            if (campaignParams != null) {
                allParams.putAll(campaignParams);
            }

            // The report's unit id serves as the ad source, both for the unit settings and for the
            // MetricsReporter entry.
            Map<String, String> settingParams = buildSettingParams(event, reportData.getUnitId(), tracker);
            if (settingParams != null) {
                allParams.putAll(settingParams);
            }

            // Timing longs are added only for events listed in ReportKeys.dataKeys.
            if (Arrays.asList(ReportKeys.dataKeys).contains(event)) {
                Map<String, String> longParams = buildLongParams(event, reportData);
                if (longParams != null) {
                    allParams.putAll(longParams);
                }
            }

            // Add unitSettings parameters
            Map<String, String> unitSettingParams = buildUnitParams(event, reportData);
            if (unitSettingParams != null) {
                allParams.putAll(unitSettingParams);
            }

            Map<String, String> placementParams = getCachedParams(event, reportData);
            if (placementParams != null) {
                allParams.putAll(placementParams);
            }

            // The report id is filled in when a decoded key is missing or holds an empty value, so
            // an id already supplied by a cache or campaign step is kept.
            if (!allParams.containsKey(TextDecoder.decode(253, new byte[]{})) || TextUtils.isEmpty(allParams.get(StringDecoder.decode(124, new byte[]{})))) {
                allParams.put(StringDecoder.decode(212, new byte[]{}), reportData.getReportId());
            }

            // Two stored values each have a decoded substring removed wherever it occurs; values
            // lacking it, or empty ones, are left as they are.
            if (allParams.containsKey(TextDecoder.decode(59, new byte[]{}))) {
                String value = allParams.get(TextDecoder.decode(191, new byte[]{}));
                if (!TextUtils.isEmpty(value) && value.contains(TextDecoder.decode(200, new byte[]{}))) {
                    value = value.replace(StringDecoder.decode(25, new byte[]{}), "");
                    allParams.put(StringDecoder.decode(192, new byte[]{}), value);
                }
            }

            if (allParams.containsKey(StringDecoder.decode(18, new byte[]{}))) {
                String value = allParams.get(StringDecoder.decode(123, new byte[]{}));
                if (!TextUtils.isEmpty(value) && value.contains(StringDecoder.decode(252, new byte[]{}))) {
                    value = value.replace(TextDecoder.decode(72, new byte[]{}), "");
                    allParams.put(StringDecoder.decode(210, new byte[]{}), value);
                }
            }

            // Extras are merged after the id and substring steps, so their values are stored
            // unchanged even under those keys.
            Map<String, String> extraParams = getExtraParams(event, reportData);
            if (extraParams != null) {
                allParams.putAll(extraParams);
            }

            // Drop secondary events for this placement type unless the ad type is 296
            if (reportData.getPlacementType() != null && reportData.getPlacementType().equals(StringDecoder.decode(150, new byte[]{})) && Arrays.asList(ReportKeys.secondaryKeys).contains(event)) {
                // Reached only for the decoded placement type and an event in
                // ReportKeys.secondaryKeys. Any ad type but 296 drops the event here, after all
                // params were built, and the callback is not called.
                if (reportData.getAdType() != 296) {
                    return;
                }
            }

            // Network helper state flags
            if (Arrays.asList(ReportKeys.stateKeys).contains(event)) {
                // For ReportKeys.stateKeys events, NetworkHelper's enabled and connected states
                // are each written as one of two decoded strings, overwriting any merged value.
                allParams.put(TextDecoder.decode(4, new byte[]{}), NetworkHelper.getInstance().isEnabled() ? TextDecoder.decode(75, new byte[]{}) : TextDecoder.decode(52, new byte[]{}));
                allParams.put(TextDecoder.decode(244, new byte[]{}), NetworkHelper.getInstance().isConnected() ? StringDecoder.decode(224, new byte[]{}) : TextDecoder.decode(234, new byte[]{}));
            }
            // createTrackerEvent returns null only for a null map or an empty event, and the
            // guards above rule both out here.
            EventPayload payload = createTrackerEvent(event, allParams);

            // Send data
            if (tracker != null && payload != null) {
                // With a null tracker nothing is sent, yet the callback below still fires.
                tracker.enqueue(payload);
            }

            // onReported signals that this point was reached without an exception; it does not say
            // whether a tracker was present.
            if (callback != null) {
                callback.onReported();
            }

        } catch (Exception e) {
            // A failure before the enqueue skips both the enqueue and the callback.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Report basic metrics without campaign-specific logic
     */
    public void reportBasicMetrics(String event, Tracker tracker, ReportMetrics reportData, MetricsCallback callback) {
        // Same null and empty guard as reportMetrics, and likewise no callback in that case.
        if (reportData == null || TextUtils.isEmpty(event)) {
            return;
        }

        try {
            // Merge order is settings, unit params, cached params, then extras, and a later source
            // replaces an earlier key.
            Map<String, String> basicParams = new HashMap<>();
            reportData.setEvent(event);

            // Add settings
            Map<String, String> settingParams = buildSettingParams(event, reportData.getUnitId(), tracker);
            if (settingParams != null) {
                basicParams.putAll(settingParams);
            }

            // Add unit settings
            Map<String, String> unitSettingParams = buildUnitParams(event, reportData);
            if (unitSettingParams != null) {
                basicParams.putAll(unitSettingParams);
            }

            Map<String, String> placementParams = getCachedParams(event, reportData);
            if (placementParams != null) {
                basicParams.putAll(placementParams);
            }

            // Add extra parameters
            Map<String, String> extraParams = getExtraParams(event, reportData);
            if (extraParams != null) {
                basicParams.putAll(extraParams);
            }

            EventPayload payload = createTrackerEvent(event, basicParams);
            if (tracker != null && payload != null) {
                // As in reportMetrics, a null tracker skips sending but the callback below still
                // runs.
                tracker.enqueue(payload);
            }

            if (callback != null) {
                callback.onReported();
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get parameters from cache
     */
    public Map<String, String> getCachedParams(String event, ReportMetrics reportData) {
        // A null report yields an empty map. Otherwise the result is reportData.getParams for the
        // report id joined directly with the event name; for example, r7 and e2 give r7e2.
        Map<String, String> cachedParams = new HashMap<>();
        if (reportData != null) {
            String key = reportData.getReportId() + event;
            cachedParams = reportData.getParams(key);
        }
        return cachedParams;
    }

    /**
     * Create tracking event
     */
    private EventPayload createTrackerEvent(String event, Map<String, String> params) {
        // Null params or an empty event produce no payload at all.
        if (params == null || TextUtils.isEmpty(event)) {
            return null;
        }

        EventPayload payload = new EventPayload(event);

        try {
            JSONObject jsonPayload = new JSONObject(params);
            // Consent is added as 1 or 0 only when CommonSettings holds a non-null value, so an
            // unset consent leaves the key out.
            Boolean gdpr = CommonSettings.getInstance().getConsent();
            if (gdpr != null) {
                jsonPayload.put(TextDecoder.decode(223, new byte[]{}), gdpr ? 1 : 0);
            }
            payload.setPayload(jsonPayload);
            // Priority and mode are fixed at 0 for every payload built here.
            payload.setPriority(0);
            payload.setMode(0);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        // After a caught exception the payload is still returned, possibly without setPayload
        // having run.
        return payload;
    }

    /**
     * Build configuration-related parameters
     */
    private Map<String, String> buildSettingParams(final String event, String adSource, Tracker tracker) {
        // Fields come from the app setting, falling back to the default setting. For a non-empty
        // ad source they also come from that unit's settings and the MetricsReporter entry for it.
        MetricsEvent metricsEvent = new MetricsEvent();

        try {
            // Get current settings
            SettingConfig config =
                    SettingManager.getInstance().getAppSetting(SdkController.getInstance().getAppId());
            if (config == null) {
                config = SettingManager.getInstance().getDefaultSetting();
            }
            // If both settings lookups return null, this dereference throws and the catch returns
            // an empty map.
            if (!TextUtils.isEmpty(config.getExtraTag())) {
                metricsEvent.put(StringDecoder.decode(22, new byte[]{}), config.getExtraTag());
            }

            String mediation = config.getMediation();

            // When the event is listed in the config's mediation events, the mediation value is
            // replaced by a decoded constant, and the first match ends the scan.
            JSONArray mediationSidArray = config.getMediationEvents();
            if (mediationSidArray != null) {
                for (int j = 0; j < mediationSidArray.length(); j++) {
                    // getString can throw JSONException for an entry; the outer catch then returns
                    // only the extra tag, if one was added.
                    String value = mediationSidArray.getString(j);
                    if (event.equals(value)) {
                        mediation = TextDecoder.decode(149, new byte[]{});
                        break;
                    }
                }
            }

            // An empty mediation is recorded as -1 under a different decoded key.
            if (!TextUtils.isEmpty(mediation)) {
                metricsEvent.put(StringDecoder.decode(117, new byte[]{}), mediation);
            } else {
                metricsEvent.put(TextDecoder.decode(63, new byte[]{}), -1);
            }
            if (!TextUtils.isEmpty(adSource)) {
                AdSettings adSettings =
                        SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), adSource);
                // Tag and label are each added only when non-empty.
                if (adSettings != null) {
                    if (!TextUtils.isEmpty(adSettings.getTag())) {
                        metricsEvent.put(StringDecoder.decode(169, new byte[]{}), adSettings.getTag());
                    }
                    if (!TextUtils.isEmpty(adSettings.getLabel())) {
                        metricsEvent.put(StringDecoder.decode(174, new byte[]{}), adSettings.getLabel());
                    }
                }
                MetricsEvent metricsEventExt =
                        MetricsReporter.getInstance().getEntry(adSource);
                // With a tracker that has extras, one value from the entry is copied into those
                // extras and a key is removed from the entry before merging, and a JSONException
                // skips only that step. Without a tracker or extras, the entry is merged
                // unchanged.
                if (metricsEventExt != null) {
                    if (tracker != null && tracker.getExtras() != null) {
                        try {
                            String sid = metricsEventExt.get(StringDecoder.decode(39, new byte[]{}));
                            tracker.getExtras()
                                    .put(StringDecoder.decode(239, new byte[]{}), sid);
                            metricsEventExt.remove(TextDecoder.decode(100, new byte[]{}));
                        } catch (JSONException ignore) {
                        }
                    }
                    metricsEvent.putAll(metricsEventExt);
                }
            }

        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return metricsEvent.toMap();
    }

    /**
     * Select campaigns based on the event’s reporting policy.
     */
    private List<CampaignEx> selectCampaigns(ReportMetrics data, String event) {

        // Picks campaigns by a policy number cached for the report id plus event: 1 takes the
        // whole list, and anything else, including an absent or unparseable value, prefers the
        // current campaign.
        List<CampaignEx> list = new ArrayList<>();
        if (data == null) return list;

        try {

            int type = -1;

            String key = data.getReportId() + event;
            Map<String, Map<String, String>> cacheData = data.getEventParamCache();
            // Get policy parameters
            if (cacheData != null && cacheData.containsKey(key)) {
                try {
                    // Numeric text such as 1 parses to 1, while non-numeric text throws
                    // NumberFormatException and leaves type at -1.
                    Map<String, String> cacheParams = cacheData.get(key);
                    Object obj = cacheParams.get(TextDecoder.decode(39, new byte[]{}));
                    if (obj instanceof String) {
                        String state = (String) obj;
                        type = Integer.parseInt(state);
                    } else if (obj instanceof Integer) {
                        type = (Integer) obj;
                    }

                } catch (NumberFormatException e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            // 1 selects all campaigns; otherwise the current campaign is preferred
            if (type == 1) {
                // getCampaignList is preferred over getCampaigns, and an empty or null list adds
                // nothing.
                List<CampaignEx> campaignExList = (data.getCampaignList() != null) ? data.getCampaignList() : data.getCampaigns();
                if (campaignExList != null && campaignExList.size() > 0) {
                    list.addAll(campaignExList);
                }
            } else {
                // With no current campaign, the same list fallback as the policy 1 branch applies.
                if (data.getCampaign() != null) {
                    list.add(data.getCampaign());
                } else {
                    List<CampaignEx> campaignExList = (data.getCampaignList() != null) ? data.getCampaignList() : data.getCampaigns();
                    if (campaignExList != null && campaignExList.size() > 0) {
                        list.addAll(campaignExList);
                    }
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     *  Build settings parameters
     */
    public Map<String, String> buildUnitParams(final String key, final ReportMetrics data) {
        // Collects, in order, the placement type for ReportKeys.eventKeys events, the per-event
        // cache entry and the per-unit cache entry, and a later putAll replaces earlier keys.
        Map<String, String> params = new HashMap<>();
        try {
            if (Arrays.asList(ReportKeys.eventKeys).contains(key)) {
                // A null report records an empty placement type rather than skipping the key.
                String placement_type = data != null ? data.getPlacementType() : "";
                params.put(StringDecoder.decode(9, new byte[]{}), placement_type);
            }

            if (data != null) {
                Map<String, Map<String, String>> cacheByPlacement = data.getEventParamCache();
                // Per-event entries use the report id joined directly with the event name, the
                // same key buildCampaignFields and selectCampaigns use.
                String Key = data.getReportId() + key;
                if (cacheByPlacement.containsKey(Key)) {
                    Map<String, String> placementParams = cacheByPlacement.get(Key);
                    if (placementParams != null) {
                        params.putAll(placementParams);
                    }
                }
                // This inner try keeps the per-event entries already added when the unit cache
                // lookup fails, and its catch prints regardless of the debug flag.
                try {
                    Map<String, Map<String, String>> unitSettingCacheByPlacement = data.getUnitParamCache();
                    // The unit cache key joins the report id, a decoded string, getSubId, another
                    // decoded string and the event name, so the same event under different sub ids
                    // reads different entries.
                    String unitSettingKey = data.getReportId() + StringDecoder.decode(26, new byte[]{}) + data.getSubId() + StringDecoder.decode(111, new byte[]{}) + key;
                    if (unitSettingCacheByPlacement.containsKey(unitSettingKey)) {
                        Map<String, String> placementParams = unitSettingCacheByPlacement.get(unitSettingKey);
                        if (placementParams != null) {
                            params.putAll(placementParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
