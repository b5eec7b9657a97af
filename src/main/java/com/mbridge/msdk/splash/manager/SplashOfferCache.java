/*
 * Reads the newest cached splash campaign for a unit from the campaign database and decides
 * whether it is fresh enough to show. It then starts fetching what that campaign needs: video, an
 * HTML package or local HTML file, and images. loadOffer purges expired rows, checks freshness
 * against the setting's cache time and the campaign's own plct window, and calls prepareAssets.
 * prepareAssets starts SplashH5Manager, VideoUnitCacheManager and ImageLoader loads, whose
 * callbacks set readiness flags on the MBSplashView. isOfferReady later reads those flags. The
 * database handle is a shared static field that is fetched again whenever it is null.
 */
package com.mbridge.msdk.splash.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import codec.StringCodec;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.nativeview.NativeSplashCallback;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;
import config.MessageBuilder;
import strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashOfferCache {
    /**
     * Passed as the query type to every delete and query below.
     */
    private static int queryType = 1;
    public static CampaignDao campaignDb = CampaignDao
            .getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));

    public static void deleteCampaigns(String unitId) {
        if (campaignDb == null) {
            campaignDb = CampaignDao
                    .getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
        }
        campaignDb.deleteCampaigns(unitId, 0, queryType);
    }

    public static void deleteExpired(long ttl, String unitId) {
        if (campaignDb == null) {
            campaignDb = CampaignDao
                    .getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
        }
        campaignDb.deleteExpired(ttl,
                unitId);
    }

    public static void saveCampaign(CampaignEx offer, String unitId) {
        ArrayList<CampaignEx> offers = new ArrayList<>();
        offers.add(offer);
        if (campaignDb == null) {
            campaignDb = CampaignDao
                    .getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
        }
        campaignDb.saveCampaigns(offers, unitId);
    }

    /**
     * Returns the prepared campaign, or null when nothing is cached, the row has neither zip nor
     * HTML, the offer is stale and not a usable spare, or its assets are not ready.
     */
    public static CampaignEx loadOffer(MBSplashView splashView, String requestId, String unitId, String id, boolean fromCache, int index, boolean isDynamicView, boolean needLoadResource) {
        if (campaignDb == null) {
            campaignDb = CampaignDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
        }

        // Falls back to the default setting, so settingConfig is never null past this point.
        SettingConfig settingConfig = MessageBuilder.getSettingInfo(SettingManager.getInstance());
        if (settingConfig == null) {
            settingConfig = SettingManager.getInstance().getDefaultSetting();
        }
        // Both values are multiplied by 1000 and compared with currentTimeMillis. For example,
        // 3600 becomes 3,600,000.
        long cacheTime = settingConfig.getCacheTimeMs() * 1000L;
        long ttl = settingConfig.getTtlSeconds() * 1000L;


        // Expired rows are purged through the DAO before querying, so the query only sees rows
        // that deleteExpired kept.
        deleteExpired(ttl, unitId);

        // The last argument is true only when an id was supplied. Only the first returned row is
        // considered.
        List<CampaignEx> campaignExes = campaignDb.queryCampaigns(unitId, 0, 0,
                queryType, !TextUtils.isEmpty(id));
        CampaignEx campaignEx = null;
        if (campaignExes != null && campaignExes.size() > 0) {
            CampaignEx tempCampaignEx = campaignExes.get(0);
            if (TextUtils.isEmpty(tempCampaignEx.getAdZip()) && TextUtils.isEmpty(tempCampaignEx.getAdHtml())) {
                return null;
            }
            long currentTime = System.currentTimeMillis();
            // Worked example: now = 10,000,000 and cacheTime = 3,600,000 give a start point of
            // 6,400,000. With plct 0, a row stamped 6,000,000 is stale. With plct 600, a row is
            // stale once timestamp + 600,000 < now.
            long cacheTimeStartPoint = currentTime - cacheTime;

            // An offer is stale when its plct window has passed, or, without a plct, when it is older than the cache time
            if (isDynamicView) {
                if ((tempCampaignEx.getPlct() > 0 && tempCampaignEx.getTimestamp() + tempCampaignEx.getPlct() * 1000L < currentTime) || (tempCampaignEx.getPlct() <= 0 && tempCampaignEx.getTimestamp() < cacheTimeStartPoint)) {
                    // a stale offer may still be used as a spare offer
                    if (prepareAssets(splashView, tempCampaignEx, requestId, unitId, fromCache, index,needLoadResource) && tempCampaignEx.isSpareOffer(cacheTime, ttl)) {
                        campaignEx = setTemplateFlags(tempCampaignEx);
                    }

                } else {
                    if (prepareAssets(splashView,tempCampaignEx, requestId, unitId, fromCache, index,needLoadResource)) {
                        campaignEx = setTemplateFlags(tempCampaignEx);
                    }
                }
            } else {

                // Outside dynamic view, a stale offer returns null at once and starts no asset
                // loads.
                if ((tempCampaignEx.getPlct() > 0 && tempCampaignEx.getTimestamp() + tempCampaignEx.getPlct() * 1000L < currentTime) || (tempCampaignEx.getPlct() <= 0 && tempCampaignEx.getTimestamp() < cacheTimeStartPoint)) {
                    return null;

                } else {
                    if (prepareAssets(splashView,tempCampaignEx, requestId, unitId, fromCache, index,needLoadResource)) {
                        campaignEx = setTemplateFlags(tempCampaignEx);
                    }
                }

            }

        }
        return campaignEx;
    }

    /**
     * With no zip, and either no HTML or HTML lacking the marker string, the campaign is treated
     * as MRAID without the template mark. Otherwise it is marked as a template. SplashH5Manager's
     * onPageFinished reads this mark to decide readiness.
     */
    private static CampaignEx setTemplateFlags(CampaignEx offer) {
        if (TextUtils.isEmpty(offer.getAdZip())
                && (TextUtils.isEmpty(offer.getAdHtml())
                || !offer.getAdHtml().contains(StringDecoder.decode(188, new byte[]{})))) {
            offer.setHasMBTplMark(false);
            offer.setIsMraid(true);
        } else {
            offer.setHasMBTplMark(true);
            offer.setIsMraid(false);
        }
        return offer;
    }

    /**
     * Clears the view's resource state, then builds isReady from each asset the campaign has. Any
     * missing video cache or unresolved HTML source makes it false.
     */
    public static boolean prepareAssets(MBSplashView splashView, CampaignEx campaign, String requestId, String unitId,boolean fromCache, int index, boolean needLoadResource) {
        if (campaign != null) {
            splashView.clearResState();
            boolean isReady = true;

            if (!TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
                if (!splashView.isVideoReady()) {
                    // Asked only when the view has not already flagged video ready. A miss starts
                    // preloadVideo and leaves isReady false.
                    isReady = VideoUnitCacheManager.getInstance().isCacheReady(297, unitId, campaign.isBidCampaign());
                }
                if (!isReady) {
                    preloadVideo(splashView,campaign,unitId);
                } else {
                    splashView.setVideoReady(true);
                }
            }

            if (!TextUtils.isEmpty(campaign.getAdZip()) && !splashView.isH5Ready()) {
                // Resolves the downloaded package's local address. An empty result means the
                // package is not available, so the offer is not ready.
                String adSourceUrl =H5DownLoadManager.getInstance().getH5ResAddress(campaign.getAdZip());
                if (!TextUtils.isEmpty(adSourceUrl)) {
                    // The H5 load starts only when needLoadResource is false. With true, only the
                    // address check affects the result.
                    if (!needLoadResource) {
                        startH5Load(splashView, adSourceUrl, campaign, requestId,unitId, fromCache,index);
                    }
                } else {
                    isReady = false;
                }
            }

            // Local HTML is used only when there is no zip package, so a campaign never triggers
            // both H5 loads in one call.
            if (TextUtils.isEmpty(campaign.getAdZip()) && !TextUtils.isEmpty(campaign.getAdHtml()) && !splashView.isH5Ready()) {
                String adSourceUrl = buildLocalUrl(campaign.getAdHtml());
                if (!TextUtils.isEmpty(adSourceUrl)) {
                    if (!needLoadResource) {
                        startH5Load(splashView, adSourceUrl, campaign, requestId,unitId,fromCache,index);
                    }
                } else {
                    isReady = false;
                }
            }

            // A dynamic-view campaign returns true as soon as its image is flagged ready or
            // cached, whatever the video and H5 checks set. It returns false when it has no image
            // url.
            if (campaign.isDynamicView()) {
                if (TextUtils.isEmpty(campaign.getImageUrl())) {
                    return false;
                }
                if (splashView.isImageReady() || ImageLoader.getInstance(SdkController.getInstance().getContext()).hasCache(campaign.getImageUrl())) {
                    splashView.setImageReady(true);
                    return true;
                }
                // Starts the image load and returns the earlier result; the image callbacks update
                // the flag later.
                loadImages(splashView, campaign, null);
            }
            return isReady;


        }
        return false;
    }

    /**
     * Registers a one-campaign unit cache with a listener that sets the view's video flag. It then
     * loads only if the cache is still not ready, and otherwise sets the flag at once.
     */
    private static void preloadVideo(MBSplashView splashView, CampaignEx campaign, String unitId) {
        VideoCacheListener videoCacheListener = new VideoCacheListener() {
            @Override
            public void onLoadSuccess(String unitId) {
                splashView.setVideoReady(true);
            }


            @Override
            public void onLoadFailed(String unitId, String reason) {
                splashView.setVideoReady(false);
            }
        };
        CopyOnWriteArrayList<CampaignEx> campaignExes = new CopyOnWriteArrayList<>();
        campaignExes.add(campaign);
        VideoUnitCacheManager.getInstance().createUnitCache(
                SdkController.getInstance().getContext(), unitId,
                campaignExes, 297,
                videoCacheListener);
        if (!VideoUnitCacheManager.getInstance().isCacheReady(297, unitId, campaign.isBidCampaign())) {
            VideoUnitCacheManager.getInstance().load(unitId);
        } else {
            splashView.setVideoReady(true);
        }
    }

    /**
     * Either argument may be null; prepareAssets passes no callback. Only the main image updates
     * readiness, while the icon load's results are ignored.
     */
    public static void loadImages(MBSplashView splashView, CampaignEx campaignEx, NativeSplashCallback nativeSplashCallback) {
        ImageLoader.getInstance(SdkController.getInstance().getContext()).load(campaignEx.getImageUrl(), new ImageLoadListener() {
            @Override
            public void onSuccessLoad(Bitmap bitmap, String str) {
                if (nativeSplashCallback != null) {
                    nativeSplashCallback.onImageLoadSuccess();
                }
                if (splashView != null) {
                    splashView.setImageReady(true);
                }

            }

            @Override
            public void onFailedLoad(String message, String str) {
                if (nativeSplashCallback != null) {
                    nativeSplashCallback.onImageLoadFailed();
                }
                if (splashView != null) {
                    splashView.setImageReady(false);
                }
            }
        });
        if (!TextUtils.isEmpty(campaignEx.getIconUrl())) {
            ImageLoader.getInstance(SdkController.getInstance().getContext()).load(campaignEx.getIconUrl(), new ImageLoadListener() {
                @Override
                public void onSuccessLoad(Bitmap bitmap, String str) {

                }

                @Override
                public void onFailedLoad(String message, String str) {

                }
            });

        }
    }

    /**
     * The request id becomes the params' unitId, and the address to load goes into the requestId
     * field that loadH5 passes to loadUrl. url receives prepareAssets' unitId. No listener is
     * passed, so results arrive only through the view's flags.
     */
    private static void startH5Load(MBSplashView splashView, String h5SourceUrl, CampaignEx campaignEx, String requestId, String url, boolean fromCache, int index) {
        SplashH5Manager.LoadParams launchH5Param = new SplashH5Manager.LoadParams();
        launchH5Param.setUrl(url);
        launchH5Param.setUnitId(requestId);
        launchH5Param.setCampaign(campaignEx);
        launchH5Param.setRequestId(h5SourceUrl);
        launchH5Param.setFromCache(fromCache);
        launchH5Param.setIndex(index);
        SplashH5Manager.getInstance().loadH5(splashView, launchH5Param, null);
    }

    /**
     * Returns the decoded prefix plus the absolute path when the file exists. It returns an empty
     * string when the file is absent or any throwable occurs, which prepareAssets treats as not
     * ready.
     */
    private static String buildLocalUrl(String adHtml) {
        try {
            File file = new File(adHtml);
            if (file.exists()) {
                return StringCodec.decode(142, new byte[]{}) + file.getAbsolutePath();
            }
        } catch (Throwable eee) {
            try {
                throw eee;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return "";
    }

    /**
     * Chains the flags, so a false video flag skips the H5 checks. A campaign with neither zip nor
     * HTML is always false before the dynamic-view check.
     */
    public static boolean isOfferReady(MBSplashView splashView, CampaignEx campaignEx) {
        if (splashView == null) {
            return false;
        }

        boolean isReady = true;
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            isReady = splashView.isVideoReady();
        }
        if (isReady && !TextUtils.isEmpty(campaignEx.getAdZip())) {
            isReady = splashView.isH5Ready();
        }

        if (isReady && TextUtils.isEmpty(campaignEx.getAdZip()) && !TextUtils.isEmpty(campaignEx.getAdHtml())) {
            isReady = splashView.isH5Ready();
        }

        if (TextUtils.isEmpty(campaignEx.getAdZip()) && TextUtils.isEmpty(campaignEx.getAdHtml())) {
            isReady = false;
        }
        // A dynamic-view campaign ignores all earlier checks. For example, it is true with an
        // image url and the image flag set, even if it has no zip or HTML.
        if(campaignEx.isDynamicView()){
            isReady = false ;
            if(!TextUtils.isEmpty(campaignEx.getImageUrl())){
               isReady =  splashView.isImageReady();
            }
        }
        return isReady;
    }
}
