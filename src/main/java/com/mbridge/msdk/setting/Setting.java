/*
 * Static factories build Setting objects preset with fixed values through setters inherited from
 * AdSettings. createDefault delegates to createBasic and getDefaultUnitSetting delegates to
 * createFull, while createDisabled and createEmpty start from create. parse turns a JSON string
 * into settings through AdSettings.parse and returns null on empty input or on any failure. Each
 * instance also carries a state, a request number and an int base URL field.
 */
package com.mbridge.msdk.setting;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.MBLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import cipher.StringCipher;
import strings.StringDecoder;

public class Setting extends AdSettings {

    public static Setting create() {
        return new Setting();
    }

    /**
     * Sets the campaign id plus mode 1, end card mode 1, placement type 5, and a cache TTL and
     * prefetch count of 1. An exception from any setter is only logged, and only in debug builds,
     * so the caller may get back a partly configured instance.
     */
    public static Setting createBasic(String campaignId) {
        Setting setting = new Setting();
        try {
            setting.setCampaignId(campaignId);
            setting.setMode(1);
            setting.setEndCardMode(1);
            setting.setPlacementType(5);
            setting.setCacheTtl(1);
            setting.setPrefetchCount(1);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringDecoder.decode(139, new byte[]{}), e.getMessage());
            }
        }
        return setting;
    }

    /**
     * Unlike createBasic and createTimed, this has no try block, so an exception from a setter
     * reaches the caller. It uses -2 for the cache TTL and prefetch count, where createBasic uses
     * 1, and it also fills the fetch, sampling, buffer, reward and paging values.
     */
    public static Setting createFull(String campaignId) {
        Setting setting = new Setting();
        ArrayList<Integer> productCategoryList = new ArrayList<>();
        productCategoryList.add(Integer.valueOf(1));
        ArrayList<Integer> interest = new ArrayList<>();
        // Adding 8 twice leaves the included list with two equal entries; ArrayList does not
        // remove duplicates.
        interest.add(Integer.valueOf(8));
        interest.add(Integer.valueOf(8));
        setting.setMode(1);
        setting.setCampaignId(campaignId);
        setting.setExcludedCategories(productCategoryList);
        setting.setIncludedCategories(interest);
        setting.setEndCardMode(1);
        setting.setCacheTtl(-2);
        setting.setPrefetchCount(-2);
        setting.setPlacementType(5);
        setting.setFetchTime(3600L);
        setting.setSampleRate(2);
        setting.setSessionLimit(1);
        setting.setBufferSize(100);
        setting.setFlushThreshold(0);
        setting.setRewardAmount(1);
        setting.setMinDuration(0);
        setting.setFetchTimeout(60);
        setting.setPageLimit(10);
        setting.setRefreshLimit(60);
        return setting;
    }

    /**
     * Uses the same excluded list and core values as createFull, but with included category 30 and
     * session limit 3. It stops after the session limit, so buffer, flush, reward, duration,
     * timeout and paging values stay at whatever a new instance holds.
     */
    public static Setting createTimed(String campaignId) {
        Setting setting = new Setting();
        try {
            ArrayList<Integer> productCategoryList = new ArrayList<>();
            productCategoryList.add(Integer.valueOf(1));
            setting.setExcludedCategories(productCategoryList);
            ArrayList<Integer> interest = new ArrayList<>();
            interest.add(Integer.valueOf(30));
            setting.setIncludedCategories(interest);
            setting.setCampaignId(campaignId);
            setting.setMode(1);
            setting.setEndCardMode(1);
            setting.setCacheTtl(-2);
            setting.setPrefetchCount(-2);
            setting.setPlacementType(5);
            setting.setFetchTime(3600L);
            setting.setSampleRate(2);
            setting.setSessionLimit(3);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringCipher.decode(0, new byte[]{}), e.getMessage());
            }
        }
        return setting;
    }

    public static Setting createDefault(String campaignId) {
        return createBasic(campaignId);
    }

    public static Setting getDefaultUnitSetting(String campaignId) {
        return createFull(campaignId);
    }

    /**
     * Returns a fresh instance whose only preset value is a session limit of 0.
     */
    public static Setting createDisabled(String campaignId) {
        Setting setting = create();
        setting.setSessionLimit(0);
        return setting;
    }

    /**
     * TextUtils.isEmpty makes both null and "" return null before any parsing. Malformed JSON, or
     * an exception inside AdSettings.parse, also ends in null, and it is logged only when DEBUG is
     * set.
     */
    public static Setting parse(String advSetting) {
        if (TextUtils.isEmpty(advSetting)) {
            return null;
        }

        try {
            JSONObject advJson = new JSONObject(advSetting);
            return AdSettings.parse(advJson);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringCipher.decode(198, new byte[]{}), StringCipher.decode(249, new byte[]{}), e);
            }
        }

        return null;
    }

    /**
     * state has a getter and setter, but reqNum and baseUrl are only read in this class because it
     * has no setters for them.
     */
    private int state;
    private String reqNum;
    private int baseUrl;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static Setting createEmpty() {
        return create();
    }

    public String getReqNum() {
        return reqNum;
    }

    public int getBaseUrl() {
        return baseUrl;
    }
}
