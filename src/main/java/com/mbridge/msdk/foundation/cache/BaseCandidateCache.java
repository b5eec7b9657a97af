/*
 * Keeps a per-unit cache of ad candidates: a JSON array of candidate configurations held in
 * memory, plus rows stored through a DAO, both scoped by the unit id given to setUnitId. A
 * candidate id is split on a decoded separator, and its fourth segment decodes to a price
 * optionally followed by extra text. validateCandidate checks that shape before getPrice and
 * getCandidateExtra read from it. getPreloadCount stores new campaigns, while removeCandidates,
 * handleCacheAction and trimLowestCandidates delete or update stored rows and report each change
 * through reportCacheEvent. applyReportParams rewrites a campaign list's tracking URLs with an
 * error code, session id and encoded price.
 */
package com.mbridge.msdk.foundation.cache;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.StringCodec;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.message.MessageUtil;
import app.text.TextUtil;

public class BaseCandidateCache {

    /**
     * Unit whose rows every DAO call in this class reads or changes; it stays null until setUnitId
     * is called.
     */
    private String unitId;
    /**
     * Log tag used only when trimLowestCandidates catches an exception.
     */
    private static String TAG = "BaseCandidateCache";
    /**
     * Candidate configuration array from setCandidates; when it is null or empty,
     * validateCandidate and validateState both fail.
     */
    private JSONArray candidates;
    /**
     * Last candidate matched by getCandidateByKey; reportCacheEvent attaches it to every later
     * event, so it persists across reports until another match replaces it.
     */
    private JSONObject selected;
    /**
     * Storage for cached rows; it may be null, and each method checks it before use, returning or
     * reporting nothing in that case.
     */
    protected com.mbridge.msdk.foundation.db.CandidateDao dao;
    /**
     * Mutable shared value passed as the errorCode argument of every reportCacheEvent call made
     * inside this class.
     */
    public static int reportCode = 4;


    /**
     * 删除候选列表的数据，并记录上报数据
     *
     * @param status 状态
     */
    public void removeCandidates(int status) {
        // Without a DAO nothing is deleted and no event is sent.
        if (dao != null) {
            dao.removeByUnit(unitId, status);
            List<com.mbridge.msdk.foundation.entity.CampaignEx> list = null;
            // A null campaign list and an empty creative id make reportCacheEvent attach a
            // snapshot of the unit's remaining rows, because action is 1; the status is reported
            // in the priority slot.
            reportCacheEvent(reportCode, 1, list, true, "", "", status, unitId);
        }
    }

    /**
     * 获取价格
     *
     * @param creativeId 候选id
     * @return 价格 -1.0为异常返回
     */
    public double getPrice(String creativeId) {
        // The price is read only when validation finished without setting SUCCESS or FAILED; the
        // empty-unit case sets SUCCESS, so it also yields -1.
        SelectResult result = validateCandidate(creativeId);
        if (result != null && result.getStatus() != SelectResult.STATUS_SUCCESS && result.getStatus() != SelectResult.STATUS_FAILED) {
            try {
                // The candidate id must have at least four segments, which validateCandidate has
                // already checked; index 3 holds the encoded price info.
                String[] center = creativeId.split(ConfigKeys.StringDecoder.decode(96, new byte[]{}));
                String defaultInfo = StringCodec.decode(center[3]);
                // The first piece of the decoded info is the price, and any second piece is the
                // extra text read by getCandidateExtra.
                String[] split = defaultInfo.split(StringDecoderA.StringDecoder.decode(63, new byte[]{}));
                if (split.length > 0) {
                    // For example, if the decoded info splits into "2.5" and "abc", this returns
                    // 2.5; a parse failure is caught below and the method falls through to -1.
                    return Double.parseDouble(split[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 获取候选项
     *
     * @param candidateTpl 候选模板
     * @return 候选项json
     */
    public JSONObject getCandidateByKey(String candidateTpl) {
        // With no configuration array this returns null, and selected is left unchanged.
        if (candidates != null) {
            // A single configuration (or an empty array) is returned without checking the
            // template; optJSONObject(0) gives null on an empty array, and selected is not updated
            // on this path.
            if (candidates.length() <= 1) {
                return candidates.optJSONObject(0);
            }

            // With several configurations, an empty template cannot match, so the method returns
            // null.
            if (!TextUtils.isEmpty(candidateTpl)) {
                for (int i = 0; i < candidates.length(); i++) {
                    try {
                        JSONObject candidate = candidates.optJSONObject(i);
                        // Compares the template with a decoded string field of each entry; an
                        // entry lacking that field throws, is logged, and the loop moves on to the
                        // next entry.
                        if (candidate != null && candidateTpl.equals(
                                candidate.getString(ConfigKeys.StringDecoder.decode(152, new byte[]{})))) {
                            // Only the first match is remembered, so later reports describe this
                            // configuration.
                            selected = candidate;
                            return candidate;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取候选id中附带的信息
     * @param creativeId 候选id
     * @return 附带信息，没有时返回空字符串
     */
    public String getCandidateExtra(String creativeId) {
        // Uses the same validity rule as getPrice, so both read the candidate id only in the same
        // cases.
        SelectResult result = validateCandidate(creativeId);

        if (result != null && result.getStatus() != SelectResult.STATUS_SUCCESS && result.getStatus() != SelectResult.STATUS_FAILED) {
            // There is no try block here; validation has already ensured index 3 exists and is
            // non-empty, and it parsed the first piece as a number.
            String[] center = creativeId.split(ConfigKeys.StringDecoder.decode(194, new byte[]{}));
            String defaultInfo = StringCodec.decode(center[3]);
            String[] split = defaultInfo.split(StringDecoderA.StringDecoder.decode(4, new byte[]{}));
            // Extra text exists only when the decoded info splits into at least two pieces;
            // otherwise the empty string is returned.
            if (split.length > 1) {
                return split[1];
            }
        }

        return "";
    }


    /**
     * 设置缓存广告unit
     *
     * @param unitId 广告unitId
     */
    public void setUnitId(String unitId) {
        // Must be set before the DAO methods are used, because every query, delete and report uses
        // this value.
        this.unitId = unitId;
    }

    /**
     * 校验广告缓存竞价id
     *
     * @param candidateId 广告的候选id
     * @return 校验结果
     */
    public SelectResult validateCandidate(String candidateId) {
        // The status of a fresh SelectResult is whatever its constructor sets; only the failure
        // paths and the empty-unit path below change it.
        SelectResult result = new SelectResult();

        // Rejects an empty id, an id with three or fewer segments, or an id whose fourth segment
        // is empty. For example, an id with only three segments fails here before it is ever
        // indexed at 3.
        if (TextUtils.isEmpty(candidateId)
                || candidateId.split(ConfigKeys.StringDecoder.decode(195, new byte[]{})).length <= 3
                || TextUtils.isEmpty(candidateId.split(ConfigKeys.StringDecoder.decode(9, new byte[]{}))[3])) {
            result.setMessage(ConfigKeys.StringDecoder.decode(82, new byte[]{}));
            result.setStatus(SelectResult.STATUS_FAILED);
            return result;
        }

        // Without a candidate configuration no id is accepted, even one that is well formed.
        if (candidates == null || candidates.length() == 0) {
            result.setMessage(StringDecoderA.StringDecoder.decode(162, new byte[]{}));
            result.setStatus(SelectResult.STATUS_FAILED);
            return result;
        }

        // Decoding the fourth segment can still yield an empty string, which is rejected next.
        String defaultInfo = StringCodec.decode(candidateId.split(StringDecoderA.StringDecoder.decode(50, new byte[]{}))[3]);
        if (TextUtils.isEmpty(defaultInfo)) {
            result.setMessage(ConfigKeys.StringDecoder.decode(164, new byte[]{}));
            result.setStatus(SelectResult.STATUS_FAILED);
            return result;
        }
        String[] split = defaultInfo.split(StringDecoderA.StringDecoder.decode(71, new byte[]{}));
        // String.split returns an empty array only when every piece is an empty trailing string,
        // so this catches info made up only of separators.
        if (split.length == 0) {
            result.setMessage(ConfigKeys.StringDecoder.decode(50, new byte[]{}));
            result.setStatus(SelectResult.STATUS_FAILED);
            return result;
        } else if (split.length > 0) {
            try {
                // The first piece must parse as a double; the value itself is dropped here and
                // parsed again by getPrice.
                Double.parseDouble(split[0]);
            } catch (Exception e) {
                result.setMessage(ConfigKeys.StringDecoder.decode(104, new byte[]{}));
                result.setStatus(SelectResult.STATUS_FAILED);
                return result;
            }
        }

        // A missing unit id sets SUCCESS, and getPrice and getCandidateExtra treat that status as
        // a reason not to read the id.
        if (TextUtils.isEmpty(unitId)) {
            result.setMessage(StringDecoderA.StringDecoder.decode(104, new byte[]{}));
            result.setStatus(SelectResult.STATUS_SUCCESS);
            return result;
        }
        return result;
    }

    /**
     * 替换List<Map<Integer, String>>中的宏值
     */
    private List<Map<Integer, String>> replaceMacrosInMaps(List<Map<Integer, String>> maps, int err, String nRid, String btp) {
        // A null or empty list is returned as given, not replaced with an empty copy.
        if (maps == null || maps.size() == 0) return maps;

        List<Map<Integer, String>> newList = new ArrayList<>();
        for (int i = 0; i < maps.size(); i++) {
            Map<Integer, String> map = maps.get(i);
            // Null or empty maps are dropped, so the returned list can be shorter; for example,
            // three maps with an empty one in the middle give a list of two.
            if (map != null && map.size() > 0) {
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    String value = entry.getValue();
                    // Values are overwritten in the caller's own maps, so the originals change as
                    // well as the returned list.
                    map.put(entry.getKey(), replaceMacros(value, err, nRid, btp));
                }
                newList.add(map);
            }
        }
        return newList;
    }

    /**
     * 将Map<Integer, String> 转为JSON字符串，并替换其中的宏值
     */
    private String replaceMacros(java.util.Map<Integer, String> map, int err, String nRid, String btp) {
        // A null or empty map yields null rather than an empty JSON array.
        if (map == null || map.size() == 0) return null;

        org.json.JSONArray array = new org.json.JSONArray();
        try {
            for (java.util.Map.Entry<Integer, String> entry : map.entrySet()) {
                String value = entry.getValue();
                org.json.JSONObject obj = new org.json.JSONObject();
                // Each entry becomes an object holding its integer key and its macro-filled URL,
                // under two decoded field names.
                obj.put(ConfigKeys.StringDecoder.decode(4, new byte[]{}), entry.getKey());
                obj.put(StringDecoderA.StringDecoder.decode(169, new byte[]{}), replaceMacros(value, err, nRid, btp));
                array.put(obj);
            }
        } catch (Exception e) {
            // A failure while building stops the loop, but the entries already added are still
            // returned.
            e.printStackTrace();
        }
        if (array.length() == 0) return null;
        return array.toString();
    }

    /**
     * 替换String[]中的宏值
     */
    private String[] replaceMacros(String[] arr, int err, String nRid, String btp) {
        // A null or empty array is returned as it is; otherwise a new array of the same length is
        // filled, and null elements stay null because the URL overload leaves empty input
        // unchanged.
        if (arr == null || arr.length == 0) return arr;

        String[] newArr = new String[arr.length];
        for (int i = 0; i < arr.length; i++) {
            newArr[i] = replaceMacros(arr[i], err, nRid, btp);
        }
        return newArr;
    }

    /**
     * 替换List<String>中的宏值
     */
    private List<String> replaceMacros(List<String> list, int err, String nRid, String btp) {
        // A null or empty list is returned as it is; otherwise a new list is built and the
        // original is left unchanged.
        if (list == null || list.size() == 0) return list;
        List<String> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(replaceMacros(list.get(i), err, nRid, btp));
        }
        return newList;
    }

    /**
     * 将广告列表数据缓存
     *
     * @param campaignList 广告列表数据
     * @return 缓存结果，0 表示未缓存，-1 表示异常
     */
    public long getPreloadCount(List<com.mbridge.msdk.foundation.entity.CampaignEx> campaignList, String reqKey) {
        // Only the first campaign's encoded price decides whether the whole list is stored.
        if (campaignList == null || campaignList.size() == 0) return 0;

        String ecpStr = campaignList.get(0).getEcppv();
        if (TextUtils.isEmpty(ecpStr)) return 0;

        // The price is stored encoded; an empty result after decoding means there is nothing to
        // store.
        ecpStr = StringCodec.decode(ecpStr);
        if (TextUtils.isEmpty(ecpStr)) return 0;

        double ecp;
        try {
            ecp = Double.parseDouble(ecpStr);
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable price returns -1, which is distinct from the 0 returned for a missing
            // or non-positive price.
            return -1;
        }

        // For example, a decoded value of "0" or "-1.2" returns 0 and nothing is inserted.
        if (ecp <= 0) return 0;


        //设置缓存最大值
        int maxCount = 20;

        // The request key is treated as a candidate id: its extra text selects a configuration,
        // which may also update selected. An invalid key gives an empty template, which matches
        // only when there is a single configuration.
        JSONObject json = getCandidateByKey(getCandidateExtra(reqKey));
        if (json != null) {
            // A configuration lacking the decoded limit field keeps the default of 20.
            maxCount = json.optInt(StringDecoderA.StringDecoder.decode(237, new byte[]{}), 20);
        }

        // A limit of zero or less, or a missing DAO, returns -1 instead of inserting; otherwise
        // the DAO's insert result is returned.
        if (dao != null && maxCount > 0) {
            return dao.insertCandidates(campaignList, unitId);
        } else {
            return -1;
        }
    }


    /**
     * 按动作处理候选列表的数据并汇报事件
     *
     * @param creativeId 创意id
     * @param cKey       候选key
     * @param action     动作
     * @param msg        为空时不处理
     */
    public void handleCacheAction(String creativeId, String cKey, int action, String msg) {
        try {
            // An empty msg makes the call a no-op, whatever the action.
            if (dao == null || TextUtils.isEmpty(msg)) return;
            switch (action) {
                // The action codes differ from the reported codes: 2 is reported as 1, 1 as 3, and
                // 3 as 4. Any other action does nothing and reports nothing.
                case 2:
                    dao.deleteCandidate(unitId, cKey, creativeId);
                    reportCacheEvent(reportCode, 1, null, true, cKey, creativeId, -1, unitId);
                    break;
                case 1:
                    // The action value itself, always 1 on this path, is passed to the DAO as the
                    // new state.
                    dao.updateState(cKey, creativeId, unitId, action);
                    reportCacheEvent(reportCode, 3, null, true, cKey, creativeId, -1, unitId);
                    break;
                case 3:
                    dao.deleteByKey(cKey, creativeId, unitId);
                    reportCacheEvent(reportCode, 4, null, true, cKey, creativeId, -1, unitId);
                    break;
            }
        } catch (Exception e) {
            // DAO or reporting failures are swallowed, so callers cannot tell whether the row
            // changed.
            e.printStackTrace();
        }
    }

    /**
     * 上报缓存操作事件
     */
    public void reportCacheEvent(int errorCode, int action, List<com.mbridge.msdk.foundation.entity.CampaignEx> campaigns, boolean isEnableCache, String cacheKey, String creativeId, int priority, String unitId) {
        // The event is created outside the try block, and any failure while filling it drops the
        // whole report.
        MetricsEvent event = new MetricsEvent();
        try {
            com.mbridge.msdk.foundation.entity.CampaignEx candidate;
            event.put(ConfigKeys.StringDecoder.decode(132, new byte[]{}), action + "");
            event.put(ConfigKeys.StringDecoder.decode(93, new byte[]{}), isEnableCache ? ConfigKeys.StringDecoder.decode(14, new byte[]{}) : StringDecoderA.StringDecoder.decode(8, new byte[]{}));
            event.put(ConfigKeys.StringDecoder.decode(233, new byte[]{}), priority + "");
            event.put(StringDecoderA.StringDecoder.decode(247, new byte[]{}), unitId + "");
            event.put(StringDecoderA.StringDecoder.decode(247, new byte[]{}), StringDecoderA.StringDecoder.decode(216, new byte[]{}));

            // Attaches the configuration last matched by getCandidateByKey, if any.
            if (selected != null) {
                event.put(StringDecoderA.StringDecoder.decode(98, new byte[]{}), selected.toString());
            }

            // A bulk removal, shown by action 1 with no creative id, also records the unit's
            // remaining rows. The -1 arguments are passed straight to the DAO query.
            if (action == 1 && TextUtils.isEmpty(creativeId)) {
                if (dao != null) {
                    try {
                        List<CacheEntry> cacheItemList = dao.queryCandidates(unitId, -1, -1);
                        JSONArray array = new JSONArray();
                        if (cacheItemList != null && cacheItemList.size() > 0) {
                            for (int i = 0; i < cacheItemList.size(); i++) {
                                CacheEntry cacheItem = cacheItemList.get(i);
                                if (cacheItem != null) {
                                    JSONObject itemObj = new JSONObject();
                                    itemObj.put(ConfigKeys.StringDecoder.decode(87, new byte[]{}), cacheItem.getKey());
                                    itemObj.put(ConfigKeys.StringDecoder.decode(62, new byte[]{}), cacheItem.getSource());
                                    itemObj.put(ConfigKeys.StringDecoder.decode(75, new byte[]{}), cacheItem.getUnitId());
                                    // The price is encoded before it is added to the report, the
                                    // same way prices are handled elsewhere in this class.
                                    itemObj.put(StringDecoderA.StringDecoder.decode(198, new byte[]{}), StringCodec.encode(cacheItem.getPrice() + ""));
                                    itemObj.put(ConfigKeys.StringDecoder.decode(54, new byte[]{}), cacheItem.getTimestamp());
                                    itemObj.put(StringDecoderA.StringDecoder.decode(161, new byte[]{}), cacheItem.getFormat());
                                    itemObj.put(ConfigKeys.StringDecoder.decode(69, new byte[]{}), cacheItem.getPlacementId());
                                    array.put(itemObj);
                                }
                            }
                        }
                        // An empty JSON array is still attached when the unit has no rows.
                        event.put(ConfigKeys.StringDecoder.decode(92, new byte[]{}), array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            ReportMetrics metrics = null;
            // 第一条广告存在时上报其本地rid，否则上报创意id
            String reportRid = creativeId;

            if (campaigns != null && campaigns.size() > 0) {
                try {
                    JSONArray campaignArray = new JSONArray();
                    // Only the first campaign supplies the local id and the existing metrics
                    // session; later campaigns add only their request ids.
                    candidate = campaigns.get(0);
                    if (candidate != null) {
                        String localRid = candidate.getCurrentLocalRid();
                        reportRid = localRid;
                        metrics = MetricsReporter.getInstance().getSession(localRid);
                    }
                    for (int i = 0; i < campaigns.size(); i++) {
                        com.mbridge.msdk.foundation.entity.CampaignEx campaign = campaigns.get(i);
                        if (campaign != null) {
                            JSONObject campaignObj = new JSONObject();
                            campaignObj.put(StringDecoderA.StringDecoder.decode(246, new byte[]{}), campaign.getRequestId());
                            campaignObj.put(StringDecoderA.StringDecoder.decode(105, new byte[]{}), campaign.getRequestIdNotice());
                            campaignArray.put(campaignObj);
                        }
                    }
                    event.put(StringDecoderA.StringDecoder.decode(41, new byte[]{}), campaignArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            event.put(StringDecoderA.StringDecoder.decode(88, new byte[]{}), cacheKey);
            event.put(ConfigKeys.StringDecoder.decode(36, new byte[]{}), reportRid);
            // When no session exists for the local id, or no campaigns were given, a fresh metrics
            // object is sent instead.
            if (metrics == null) {
                metrics = new ReportMetrics();
            }
            // The unit id is used as the cache key of the metrics, not the cacheKey argument.
            metrics.setCacheKey(unitId);

            metrics.putCacheParams(StringDecoderA.StringDecoder.decode(145, new byte[]{}), event);
            MetricsReporter.getInstance().reportSessionData(StringDecoderA.StringDecoder.decode(247, new byte[]{}), metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验候选数据和数据库的状态
     */
    public SelectResult validateState() {
        SelectResult result = new SelectResult();
        try {
            // Missing configuration is the only FAILED case here.
            if (candidates == null || candidates.length() == 0) {
                result.setMessage(ConfigKeys.StringDecoder.decode(57, new byte[]{}));
                result.setStatus(SelectResult.STATUS_FAILED);
                return result;
            }

            // A missing DAO is reported as SUCCESS with a message; with a DAO, the result keeps
            // its constructor-set status.
            if (dao == null) {
                result.setMessage(StringDecoderA.StringDecoder.decode(120, new byte[]{}));
                result.setStatus(SelectResult.STATUS_SUCCESS);
                return result;
            }
        } catch (Exception e) {
            // Any exception while checking is also turned into SUCCESS.
            result.setMessage(ConfigKeys.StringDecoder.decode(52, new byte[]{}));
            result.setStatus(SelectResult.STATUS_SUCCESS);
        }
        return result;
    }

    /**
     * 获取候选列表的数据
     *
     * @param priority 不小于0时先删除候选列表的数据
     * @param expiry   查询参数
     * @return 候选列表的数据
     */
    public List<CacheEntry> getCachedItems(int priority, long expiry) {

        // A non-negative priority first deletes the unit's rows with that status and reports the
        // deletion; a negative value only queries.
        if (priority >= 0) removeCandidates(priority);
        if (dao != null) {
            // Returns whatever the DAO finds for the unit and expiry, or null when there is no
            // DAO.
            List<CacheEntry> localCandidate = dao.queryCandidates(unitId, expiry);
            return localCandidate;
        }
        return null;
    }


    /**
     * 添加候选项
     *
     * @param candidatesJson 候选json
     */
    public void setCandidates(JSONArray candidatesJson) {
        // The array is stored by reference, so later changes to it by the caller affect lookups
        // and validation here.
        this.candidates = candidatesJson;
    }

    /**
     * 遍历广告数据，设置上报参数并替换其中的宏值
     *
     * @param cmps    广告数据
     * @param metrics 上报数据
     * @param sid     sid
     * @param format  格式
     * @param nRid    原因
     * @param err     错误码
     * @param btp     价格
     */
    public void applyReportParams(List<com.mbridge.msdk.foundation.entity.CampaignEx> cmps, ReportMetrics metrics, String sid, int format, String nRid, int err, double btp) {
        try {
            // A null entry in the list would throw inside the try, and the catch would then skip
            // every campaign after it.
            if (cmps != null && cmps.size() > 0) {
                for (int i = 0; i < cmps.size(); i++) {
                    com.mbridge.msdk.foundation.entity.CampaignEx bidCampaign = cmps.get(i);
                    // Each campaign is set back to ready state 0 before its tracking data is
                    // rewritten.
                    bidCampaign.setReadyState(0);
                    if (metrics != null) {
                        // The local record id comes from the metrics prefix only when metrics are
                        // given; otherwise it is left as it was.
                        bidCampaign.setNLRid(metrics.getKeyPrefix());
                    }
                    bidCampaign.setNRid(sid);
                    bidCampaign.setReasond(nRid);
                    bidCampaign.setTyped(format);
                    // The price is encoded from its text form, for example 1.5 becomes the
                    // encoding of "1.5", and the same string is used in every URL of this
                    // campaign.
                    String btpStr = StringCodec.encode(btp + "");


                    bidCampaign.setNoticeUrl(replaceMacros(bidCampaign.getNoticeUrl(), err, sid, btpStr));
                    bidCampaign.setClickURL(replaceMacros(bidCampaign.getClickURL(), err, sid, btpStr));
                    bidCampaign.setImpressionURL(replaceMacros(bidCampaign.getImpressionURL(), err, sid, btpStr));
                    bidCampaign.setOnlyImpressionURL(replaceMacros(bidCampaign.getOnlyImpressionURL(), err, sid, btpStr));
                    bidCampaign.setAdvImp(replaceMacros(bidCampaign.getAdvImpList(), err, sid, btpStr));

                    //需替换的地方：NativeVideoTracking中的数据，CampaignEx中的数据
                    com.mbridge.msdk.foundation.entity.NativeVideoTracking nativeVideoTracking = bidCampaign.getNativeVideoTracking();
                    if (nativeVideoTracking != null) {
                        nativeVideoTracking.setStart(replaceMacros(nativeVideoTracking.getStart(), err, sid, btpStr));
                        nativeVideoTracking.setComplete(replaceMacros(nativeVideoTracking.getComplete(), err, sid, btpStr));
                        nativeVideoTracking.setMute(replaceMacros(nativeVideoTracking.getMute(), err, sid, btpStr));
                        nativeVideoTracking.setStop(replaceMacros(nativeVideoTracking.getStop(), err, sid, btpStr));
                        nativeVideoTracking.setPause(replaceMacros(nativeVideoTracking.getPause(), err, sid, btpStr));
                        nativeVideoTracking.setResume(replaceMacros(nativeVideoTracking.getResume(), err, sid, btpStr));
                        nativeVideoTracking.setMidpoint(replaceMacros(nativeVideoTracking.getMidpoint(), err, sid, btpStr));
                        nativeVideoTracking.setPlayback(replaceMacros(nativeVideoTracking.getPlayback(), err, sid, btpStr));
                        nativeVideoTracking.setImpression(replaceMacros(nativeVideoTracking.getImpression(), err, sid, btpStr));
                        // The load URLs are macro-filled and stored through the ready setter.
                        nativeVideoTracking.setReady(replaceMacros(nativeVideoTracking.getLoad(), err, sid, btpStr));
                        nativeVideoTracking.setProgress25(replaceMacros(nativeVideoTracking.getProgress25(), err, sid, btpStr));
                        nativeVideoTracking.setProgress50(replaceMacros(nativeVideoTracking.getProgress50(), err, sid, btpStr));
                        nativeVideoTracking.setProgress75(replaceMacros(nativeVideoTracking.getProgress75(), err, sid, btpStr));
                        nativeVideoTracking.setClose(replaceMacros(nativeVideoTracking.getClose(), err, sid, btpStr));
                        nativeVideoTracking.setClick(replaceMacros(nativeVideoTracking.getClick(), err, sid, btpStr));
                        nativeVideoTracking.setUnmute(replaceMacros(nativeVideoTracking.getUnmute(), err, sid, btpStr));
                        nativeVideoTracking.setRewind(replaceMacros(nativeVideoTracking.getRewind(), err, sid, btpStr));
                        nativeVideoTracking.setSkip(replaceMacros(nativeVideoTracking.getSkip(), err, sid, btpStr));
                        nativeVideoTracking.setReplay(replaceMacros(nativeVideoTracking.getReplay(), err, sid, btpStr));
                        nativeVideoTracking.setFullscreen(replaceMacros(nativeVideoTracking.getFullscreen(), err, sid, btpStr));
                        // Pause maps are changed in place and then set back as the filtered list.
                        nativeVideoTracking.setPauseMaps(replaceMacrosInMaps(nativeVideoTracking.getPauseMaps(), err, sid, btpStr));
                        nativeVideoTracking.setError(replaceMacros(nativeVideoTracking.getError(), err, sid, btpStr));
                        nativeVideoTracking.setEndCard(replaceMacros(nativeVideoTracking.getEndCard(), err, sid, btpStr));
                        bidCampaign.setNativeVideoTracking(nativeVideoTracking);
                        // The tracking string is rebuilt after all URLs are replaced, so it
                        // matches the updated object.
                        bidCampaign.setNativeVideoTrackingString(com.mbridge.msdk.foundation.entity.CampaignEx.object2TrackingStr(nativeVideoTracking));
                    }

                    //pv urls
                    bidCampaign.setPv_urls(replaceMacros(bidCampaign.getPv_urls(), err, sid, btpStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向url追加上报参数
     */
    private String replaceMacros(String url, int err, String sid, String btpStr) {
        // Parameters are added only to a non-empty URL that contains none of three decoded
        // markers, so a URL that already has them is left alone and repeat calls do not add them
        // again.
        if (!TextUtils.isEmpty(url) && !url.contains(ConfigKeys.StringDecoder.decode(16, new byte[]{})) && !url.contains(StringDecoderA.StringDecoder.decode(0, new byte[]{}))
                && !url.contains(ConfigKeys.StringDecoder.decode(85, new byte[]{}))) {
            // The HtmlUtils count picks which pair of decoded pieces is used; both branches append
            // the error code, the session id and the encoded price in that order.
            if (HtmlUtils.count(url) > 0) {
                StringBuilder builder = android.support.v4.media.a_2.i(url);
                MessageUtil.appendDecodedInt(155, new byte[]{}, builder, err);
                app.text.TextUtil.appendDecodedText(13, new byte[]{}, builder, sid);
                url = TextUtil.appendDecodedText(192, new byte[]{}, builder, btpStr);
            } else {
                StringBuilder builder = android.support.v4.media.a_2.i(url);
                MessageUtil.appendDecodedInt(46, new byte[]{}, builder, err);
                app.text.TextUtil.appendDecodedText(224, new byte[]{}, builder, sid);
                url = TextUtil.appendDecodedText(163, new byte[]{}, builder, btpStr);
            }
        }
        // A URL that is empty or already marked is returned exactly as given.
        return url;
    }

    /**
     * Pairs a cached entry with a score; trimLowestCandidates sorts on the score, lowest first.
     */
    public static class Candidate {
        private CacheEntry item;
        private double score;

        public Candidate(double score, CacheEntry item) {
            this.score = score;
            this.item = item;
        }

        public CacheEntry getItem() {
            return item;
        }
    }

    public void trimLowestCandidates(List<Candidate> candidates, int maxCacheCount) {
        try {
            if (candidates != null && candidates.size() > 0) {
                // Sorts the caller's list in place, in ascending order of score.
                Collections.sort(candidates, new Comparator<Candidate>() {
                    @Override
                    public int compare(Candidate c1, Candidate c2) {
                        return Double.compare(c1.score, c2.score);
                    }
                });
                // For example, 25 candidates with a limit of 20 gives rm = 5, so the five
                // lowest-scored are deleted; a limit of zero or less removes them all.
                int rm = candidates.size() - maxCacheCount;
                if (rm > 0) {
                    // The sublist is a view only for reading; entries are deleted from storage,
                    // not from the caller's list.
                    List<Candidate> toRemove = candidates.subList(0, rm);
                    if (dao != null && toRemove.size() > 0) {
                        for (int i = 0; i < toRemove.size(); i++) {
                            CacheEntry item = toRemove.get(i).item;
                            // Each entry's key and its getUnitId value are passed as the key and
                            // id to delete, and the same pair is reported with this cache's unit.
                            dao.deleteCandidate(unitId, item.getKey(), item.getUnitId());
                            reportCacheEvent(reportCode, 1, null, true, item.getKey(), item.getUnitId(), -1, this.unitId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged under TAG, and any deletions done before the failure remain.
            LogUtil2.logError(TAG, e);
        }
    }
}
