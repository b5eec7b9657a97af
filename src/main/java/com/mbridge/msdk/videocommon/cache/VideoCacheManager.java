/*
 * Singleton cache layer over CampaignDao for video campaigns. It stores, queries, expires and
 * marks campaigns and key/value cache items under a key string, and filters query results by age.
 * An age check compares now minus the campaign's stored timestamp with a lifetime in seconds (plct
 * or plctb, times 1000). When that lifetime is 0 or less, it falls back to the video settings'
 * default timeout or the app setting's TTL. DAO calls sit behind either a null check or a catch of
 * Exception, so a missing or failing DAO shows up as null, 0 or no change.
 */
package com.mbridge.msdk.videocommon.cache;

import codec.StringDecoder;
import configkeys.KeyDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CacheItem;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.videocommon.VideoCommonHelper;
import com.mbridge.msdk.videocommon.setting.LegacyRecordFileObserver;
import com.mbridge.msdk.videocommon.setting.VideoSettingConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCacheManager {
    private static final String TAG = KeyDecoder.decode(69, new byte[0]);
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VideoCacheManager instance;
    /**
     * Assigned only in the constructor. It stays null if no SDK context existed then or the lookup
     * threw, and that instance then keeps working without storage.
     */
    private CampaignDao campaignDao;

    private VideoCacheManager() {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context != null) {
                this.campaignDao = CampaignDao.getInstance(DatabaseProvider.getInstance(context));
            } else {
                LogUtil2.warn(TAG, StringDecoder.decode(196, new byte[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unsynchronized first read skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes one pair. An empty or null key, or a missing DAO, makes this a silent no-op; a null
     * value is passed through unchanged.
     */
    public void putKeyValue(String str, String str2) {
        CampaignDao campaignDao2 = this.campaignDao;
        if (campaignDao2 != null && !TextUtils.isEmpty(str)) {
            campaignDao2.insertKeyValue(str, str2);
        }
    }

    /**
     * Copies the query's non-null campaigns into a new list. It returns null for an empty key, a
     * null query result or any exception (including a missing DAO), so null is distinct from an
     * empty result.
     */
    public CopyOnWriteArrayList<CampaignEx> getCampaigns(String str, int i) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> queryCampaigns = this.campaignDao.queryCampaigns(str, 0, 0, i);
                if (queryCampaigns != null) {
                    copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    for (CampaignEx next : queryCampaigns) {
                        if (next != null) {
                            copyOnWriteArrayList.add(next);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyOnWriteArrayList;
    }

    /**
     * Synchronized, like updateLoadState and updateTimestamp, so these writes on the single
     * instance do not overlap. The DAO receives str2 first and str second.
     */
    public synchronized void removeKeyValue(String str, String str2) {
        try {
            this.campaignDao.markRemoved(str2, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty string as the fourth argument, which is used only when z selects the
     * DAO overload taking it.
     */
    public List<CampaignEx> getReadyCampaigns(String str, int i, boolean z) {
        return getReadyCampaigns(str, i, z, "");
    }

    public CopyOnWriteArrayList<CampaignEx> getReadyCampaigns(String str, int i, boolean z, String str2) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList;
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList2 = null;
        try {
            VideoSettingConfig settings = LegacyRecordFileObserver.getInstance().getSettings();
            // Without video settings the default timeout is 0, so a campaign with no lifetime of
            // its own passes only if its age is 0 ms or less.
            long defaultTimeOut = settings != null ? settings.getDefaultTimeOut() : 0L;
            if (!TextUtils.isEmpty(str)) {
                // z picks the DAO overload: true passes str2 through, false passes the boolean
                // false instead.
                List<CampaignEx> queryCampaigns = z ? this.campaignDao.queryCampaigns(str, 0, 0, i, str2) : this.campaignDao.queryCampaigns(str, 0, 0, i, false);
                long currentTimeMillis = System.currentTimeMillis();
                if (queryCampaigns != null) {
                    copyOnWriteArrayList2 = new CopyOnWriteArrayList<>();
                    for (CampaignEx next : queryCampaigns) {
                        // A campaign is considered if its ready state is 0 or its load-timeout
                        // state is 1; everything else is skipped before any age check.
                        if (next != null && (next.getReadyState() == 0 || next.getLoadTimeoutState() == 1)) {
                            // A campaign's own lifetime wins; without one the default timeout applies
                            long plct = next.getPlct() * 1000;
                            long timestamp = currentTimeMillis - next.getTimestamp();
                            if (plct > 0 && plct >= timestamp) {
                                copyOnWriteArrayList2.add(next);
                            } else if (plct <= 0 && defaultTimeOut >= timestamp) {
                                copyOnWriteArrayList2.add(next);
                            }
                        }
                    }
                    // A filtered list is returned even if it is empty. Null means an empty key or
                    // a null query result.
                    return copyOnWriteArrayList2;
                }
                copyOnWriteArrayList = null;
            } else {
                copyOnWriteArrayList = null;
            }
            return copyOnWriteArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception inside the loop returns the partly filled list, and one before the list
            // exists returns null.
            return copyOnWriteArrayList2;
        }
    }

    /**
     * Requires a non-empty key, list and str2. This overload has no catch, so DAO exceptions reach
     * the caller.
     */
    public void saveCampaigns(String str, List<CampaignEx> list, String str2, int i) {
        if (!TextUtils.isEmpty(str) && list != null && list.size() > 0 && !TextUtils.isEmpty(str2)) {
            CampaignDao campaignDao2 = this.campaignDao;
            if (campaignDao2 != null) {
                campaignDao2.insertCampaigns(str, list, str2, i);
            }
        }
    }

    /**
     * Delegates with an empty string, used only when z picks the overload that takes it.
     */
    public List<CampaignEx> getPlayableCampaigns(String str, int i, boolean z) {
        return getPlayableCampaigns(str, i, z, "");
    }

    public List<CampaignEx> getPlayableCampaigns(String str, int i, boolean z, String str2) {
        List<CampaignEx> list = null;
        try {
            SettingConfig settingOrDefault = SettingManager.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId());
            // The TTL comes from the app's stored setting, or from the default setting when none
            // is stored, converted to ms: 3600 s becomes 3600000 ms.
            long ttlSeconds = (settingOrDefault != null ? settingOrDefault.getTtlSeconds() : SettingManager.getInstance().getDefaultSetting().getTtlSeconds()) * 1000L;
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> queryCampaigns = z ? this.campaignDao.queryCampaigns(str, 0, 0, i, str2) : this.campaignDao.queryCampaigns(str, 0, 0, i, false);
                long currentTimeMillis = System.currentTimeMillis();
                if (queryCampaigns != null) {
                    list = new ArrayList<>();
                    for (CampaignEx next : queryCampaigns) {
                        // Unlike getReadyCampaigns, only ready state 0 qualifies, and the lifetime
                        // read here is plctb rather than plct.
                        if (next != null && next.getReadyState() == 0) {
                            long plctb = next.getPlctb() * 1000;
                            long timestamp = currentTimeMillis - next.getTimestamp();
                            // Example: plctb 0 with a TTL of 3600000 ms keeps campaigns up to an
                            // hour old, while plctb 10 keeps only those stored within the last
                            // 10000 ms and ignores the TTL.
                            if (plctb <= 0 && ttlSeconds >= timestamp) {
                                list.add(next);
                            } else if (plctb > 0 && plctb >= timestamp) {
                                list.add(next);
                            }
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for an empty key, a null query result or an exception before the list was created.
        // An exception during the loop returns the partial list.
        return list;
    }

    /**
     * Unlike the four-argument overload, this one needs no str2 and goes to the DAO's
     * saveCampaigns rather than insertCampaigns.
     */
    public void saveCampaigns(String str, List<CampaignEx> list) {
        if (!TextUtils.isEmpty(str) && list != null && list.size() > 0) {
            CampaignDao campaignDao2 = this.campaignDao;
            if (campaignDao2 != null) {
                campaignDao2.saveCampaigns(str, list);
            }
        }
    }

    /**
     * An empty list is accepted and skipped, and str2 may be empty. Exceptions are caught, and
     * only their message is logged.
     */
    public void saveCampaigns(String str, List<CampaignEx> list, String str2) {
        if (!TextUtils.isEmpty(str) && list != null) {
            try {
                if (list.size() > 0) {
                    CampaignDao campaignDao2 = this.campaignDao;
                    if (campaignDao2 != null) {
                        campaignDao2.insertCampaigns(str, list, str2);
                    }
                }
            } catch (Exception e) {
                LogUtil2.warn(TAG, e.getMessage());
            }
        }
    }

    /**
     * Applies the same plct and default-timeout rule as getReadyCampaigns to a list the caller
     * already has, without checking ready state. A null or empty input gives null; otherwise a new
     * list in input order comes back, possibly empty.
     */
    public List<CampaignEx> filterPlct(List<CampaignEx> list) {
        List<CampaignEx> list2 = null;
        if (list != null) {
            try {
                VideoSettingConfig settings = LegacyRecordFileObserver.getInstance().getSettings();
                long defaultTimeOut = settings != null ? settings.getDefaultTimeOut() : 0L;
                long currentTimeMillis = System.currentTimeMillis();
                if (list.size() > 0) {
                    list2 = new ArrayList<>();
                    for (CampaignEx next : list) {
                        if (next != null) {
                            long plct = next.getPlct() * 1000;
                            long timestamp = currentTimeMillis - next.getTimestamp();
                            if (plct > 0 && plct >= timestamp) {
                                list2.add(next);
                            } else if (plct <= 0 && defaultTimeOut >= timestamp) {
                                list2.add(next);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list2;
    }

    /**
     * Queues addCampaignEntry on the cached thread pool and returns at once. The caller gets no
     * result or error, and the work may finish after later calls on this manager.
     */
    public void putCampaign(final String str, final CampaignEx campaignEx) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                VideoCacheManager.this.addCampaignEntry(str, campaignEx);
            }
        });
    }

    /**
     * Removes every cache item whose ttl in seconds, or the app TTL when that ttl is 0 or less,
     * has passed since its timestamp. Example: ttl 600 and a timestamp 700000 ms old gives 600000
     * plus timestamp below now, so removeKeyValue drops it.
     */
    public void clearExpired(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                ConcurrentHashMap<String, CacheItem> cacheItemMap = this.campaignDao.getCacheItemMap(str);
                if (cacheItemMap != null && cacheItemMap.size() > 0) {
                    SettingConfig settingOrDefault = SettingManager.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId());
                    if (settingOrDefault == null) {
                        settingOrDefault = SettingManager.getInstance().getDefaultSetting();
                    }
                    // If even the default setting is null the fallback is 0, so an item without
                    // its own ttl expires once its timestamp lies in the past.
                    long defaultSetting = settingOrDefault != null ? settingOrDefault.getTtlSeconds() : 0L;
                    long currentTimeMillis = System.currentTimeMillis();
                    for (CacheItem next : cacheItemMap.values()) {
                        if (next != null) {
                            long ttl = next.getTtl();
                            if (ttl <= 0) {
                                ttl = defaultSetting;
                            }
                            // Items with an empty id are never removed, even when expired.
                            if ((ttl * 1000) + next.getTimestamp() < currentTimeMillis && !TextUtils.isEmpty(next.getId())) {
                                LogUtil2.warn(StringDecoder.decode(49, new byte[0]), StringDecoder.decode(247, new byte[0]) + next.getId());
                                removeKeyValue(str, next.getId());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DAO's list as is, or null for an empty key or on any exception.
     */
    public List<CacheItem> getCacheItems(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return this.campaignDao.getCacheItems(str);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No argument checks here; only a missing DAO stops the call.
     */
    public void clearKeyValue(String str, String str2) {
        CampaignDao campaignDao2 = this.campaignDao;
        if (campaignDao2 != null) {
            campaignDao2.clearKeyValue(str, str2);
        }
    }

    /**
     * Counts query results with ready state 0 and ignores age; the list is built only to take its
     * size. An empty key or any exception gives 0.
     */
    public int countReady(String str, int i, boolean z, String str2) {
        try {
            if (!TextUtils.isEmpty(str)) {
                ArrayList arrayList = new ArrayList();
                List<CampaignEx> queryCampaigns = z ? this.campaignDao.queryCampaigns(str, 0, 0, i, str2) : this.campaignDao.queryCampaigns(str, 0, 0, i, false);
                if (queryCampaigns != null && queryCampaigns.size() > 0) {
                    for (CampaignEx next : queryCampaigns) {
                        if (next != null && next.getReadyState() == 0) {
                            arrayList.add(next);
                        }
                    }
                }
                return arrayList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A page size of 0 skips everything. Page size 2 turns on the boolean passed to both
     * queryCampaignList and setLoadState, and any other value passes false. First, each queried
     * campaign's unit id, id, notice request id and entry URL are joined with separator strings
     * and passed to VideoCommonHelper.recordEntry. A null default setting throws inside the try,
     * and only its message is logged.
     */
    public synchronized void updateLoadState(String str, int i) {
        try {
            SettingConfig settingOrDefault = SettingManager.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId());
            if (settingOrDefault == null) {
                settingOrDefault = SettingManager.getInstance().getDefaultSetting();
            }
            int pageSize = settingOrDefault.getPageSize();
            if (pageSize != 0) {
                boolean z = false;
                List<CampaignEx> queryCampaignList = this.campaignDao.queryCampaignList(str, i, pageSize == 2);
                if (queryCampaignList != null && queryCampaignList.size() > 0) {
                    for (CampaignEx next : queryCampaignList) {
                        String requestIdNotice = next.getRequestIdNotice();
                        String id = next.getId();
                        String campaignUnitId = next.getCampaignUnitId();
                        String cMPTEntryUrl = next.getCMPTEntryUrl();
                        VideoCommonHelper.recordEntry(campaignUnitId + StringDecoder.decode(144, new byte[0]) + id + KeyDecoder.decode(110, new byte[0]) + requestIdNotice + StringDecoder.decode(233, new byte[0]) + cMPTEntryUrl);
                    }
                }
                CampaignDao campaignDao2 = this.campaignDao;
                if (pageSize == 2) {
                    z = true;
                }
                campaignDao2.setLoadState(str, i, z);
            }
        } catch (Exception e) {
            LogUtil2.warn(TAG, e.getMessage());
        }
    }

    /**
     * No ready-state or age filtering; z goes straight to the DAO's boolean overload.
     */
    public List<CampaignEx> getCampaignsSafe(String str, int i, boolean z) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return this.campaignDao.queryCampaigns(str, 0, 0, i, z);
            }
            return null;
        } catch (Exception e) {
            LogUtil2.warn(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * For a bid campaign, the registry entry for str and its request id is removed first. If the
     * campaign has a local request id and either its second-request index is 1 or the id contains
     * a decoded marker, updateLocalRequest rewrites that local id to itself plus a decoded suffix.
     * Every other campaign, including those without a local request id, goes to markCampaignUsed
     * with its id, the bid flag and its request id.
     */
    public void markUsed(CampaignEx campaignEx, String str) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(str)) {
                if (campaignEx.isBidCampaign()) {
                    CacheRegistry.removeCampaign(str, campaignEx.getRequestId());
                }
                String localRequestId = campaignEx.getLocalRequestId();
                if (!TextUtils.isEmpty(localRequestId)) {
                    boolean z = true;
                    boolean z2 = campaignEx.getSecondRequestIndex() == 1 || localRequestId.contains(KeyDecoder.decode(154, new byte[0]));
                    if (localRequestId.contains(StringDecoder.decode(63, new byte[0]))) {
                        // The substring is stripped before the rewrite, so both the old key and
                        // the new key passed to updateLocalRequest use the stripped form.
                        localRequestId = localRequestId.replace(KeyDecoder.decode(42, new byte[0]), "");
                    }
                    if (z2) {
                        this.campaignDao.updateLocalRequest(str, localRequestId, localRequestId + KeyDecoder.decode(217, new byte[0]));
                    } else {
                        CampaignDao campaignDao2 = this.campaignDao;
                        String id = campaignEx.getId();
                        // The flag passed on is true only for bid campaigns.
                        if (!campaignEx.isBidCampaign()) {
                            z = false;
                        }
                        campaignDao2.markCampaignUsed(id, str, z, campaignEx.getRequestId());
                    }
                } else {
                    CampaignDao campaignDao3 = this.campaignDao;
                    String id2 = campaignEx.getId();
                    boolean isBidCampaign = campaignEx.isBidCampaign();
                    campaignDao3.markCampaignUsed(id2, str, isBidCampaign, campaignEx.getRequestId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same branching as markUsed, but with no registry removal for bid campaigns and
     * with its own decoded marker strings. putCampaign runs it on a pool thread.
     */
    public void addCampaignEntry(String str, CampaignEx campaignEx) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(str)) {
                String localRequestId = campaignEx.getLocalRequestId();
                if (!TextUtils.isEmpty(localRequestId)) {
                    boolean z = true;
                    boolean z2 = campaignEx.getSecondRequestIndex() == 1 || localRequestId.contains(StringDecoder.decode(147, new byte[0]));
                    if (localRequestId.contains(StringDecoder.decode(186, new byte[0]))) {
                        localRequestId = localRequestId.replace(KeyDecoder.decode(15, new byte[0]), "");
                    }
                    if (z2) {
                        this.campaignDao.updateLocalRequest(str, localRequestId, localRequestId + StringDecoder.decode(88, new byte[0]));
                    } else {
                        CampaignDao campaignDao2 = this.campaignDao;
                        String id = campaignEx.getId();
                        if (!campaignEx.isBidCampaign()) {
                            z = false;
                        }
                        campaignDao2.markCampaignUsed(id, str, z, campaignEx.getRequestId());
                    }
                } else {
                    CampaignDao campaignDao3 = this.campaignDao;
                    String id2 = campaignEx.getId();
                    boolean isBidCampaign = campaignEx.isBidCampaign();
                    campaignDao3.markCampaignUsed(id2, str, isBidCampaign, campaignEx.getRequestId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by id and request id together; a null campaign or empty id is skipped.
     */
    public void removeFirstQueued(CampaignEx campaignEx) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getId())) {
                this.campaignDao.deleteCampaign(campaignEx.getId(), campaignEx.getRequestId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two modes, chosen by whether str2 contains a decoded marker. With the marker, a decoded
     * substring is removed from str2, and the first cache item whose value equals what is left is
     * removed from both the DAO and CacheRegistry. Without it, str2 plus a decoded suffix is
     * looked for first, and only the first item whose value equals plain str2 is removed.
     */
    public void removeEntries(String str, String str2) {
        try {
            if (!TextUtils.isEmpty(str2)) {
                // The list is fetched with str before the mode is chosen, and both modes search
                // it.
                List<CacheItem> cacheItems = this.campaignDao.getCacheItems(str);
                if (str2.contains(StringDecoder.decode(210, new byte[]{118, 116, 43, 57, 50, 76, 84, 114, 109, 80, 50, 101, 56, 90, 47, 55, 10}))) {
                    String replace = str2.replace(KeyDecoder.decode(1, new byte[0]), "");
                    // If nothing is left after the strip, or there are no cached items, the method
                    // returns without removing anything.
                    if (cacheItems != null && !cacheItems.isEmpty() && !TextUtils.isEmpty(replace)) {
                        for (CacheItem next : cacheItems) {
                            if (replace.equals(next.getValue())) {
                                removeKeyValue(str, next.getId());
                                CacheRegistry.removeCampaign(str, next.getId());
                                return;
                            }
                        }
                    }
                    return;
                }
                String concat = str2.concat(KeyDecoder.decode(126, new byte[0]));
                if (cacheItems != null && !cacheItems.isEmpty() && !TextUtils.isEmpty(concat)) {
                    boolean z = false;
                    Iterator<CacheItem> it = cacheItems.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (concat.equals(it.next().getValue())) {
                                z = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Only remove the plain entry when its suffixed counterpart is cached too
                    if (z) {
                        Iterator<CacheItem> it2 = cacheItems.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                CacheItem next2 = it2.next();
                                if (str2.equals(next2.getValue())) {
                                    removeKeyValue(str, next2.getId());
                                    CacheRegistry.removeCampaign(str, next2.getId());
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.warn(StringDecoder.decode(209, new byte[0]), e.getMessage());
        }
    }

    /**
     * Removes the first size-minus-i items in the order the DAO returns them, from both the DAO
     * and CacheRegistry. Example: 7 items and i 5 removes indexes 0 and 1, while i 0 removes every
     * item.
     */
    public void trimEntries(String str, int i) {
        try {
            List<CacheItem> cacheItems = this.campaignDao.getCacheItems(str);
            if (cacheItems != null && cacheItems.size() > 0) {
                int size = cacheItems.size() - i;
                if (size > 0) {
                    for (int i2 = 0; i2 < size; i2++) {
                        removeKeyValue(str, cacheItems.get(i2).getId());
                        CacheRegistry.removeCampaign(str, cacheItems.get(i2).getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only str2 and the list are checked, so str may be empty. The DAO gets the list first and a
     * trailing 0.
     */
    public void saveCampaigns(String str, String str2, List<CampaignEx> list) {
        try {
            if (!TextUtils.isEmpty(str2) && list != null && list.size() > 0) {
                this.campaignDao.insertCampaigns(list, str, str2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the other writers. A failure is both printed and logged by message.
     */
    public synchronized void updateTimestamp(long j, String str) {
        try {
            this.campaignDao.updateTimestamp(j, str);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.warn(TAG, e.getMessage());
        }
    }
}
