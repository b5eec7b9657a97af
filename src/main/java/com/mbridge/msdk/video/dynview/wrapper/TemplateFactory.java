/*
 * Builds DynViewConfig objects for five kinds of dynamic ad views, with viewType 1 to 5 telling
 * them apart, from one campaign or a list of them. Most builders read a template id and URL from
 * the campaign, turn them into a resource URL with ResourceDownloader.getFileUrl, and resolve
 * local file directories with FileUtils2.getFileDirs. They then pick a template name from the
 * orientation or type and pass everything to the DynViewConfig builder. The class keeps no state.
 * Every builder returns null on missing input, and also logs and returns null on any exception.
 */
package com.mbridge.msdk.video.dynview.wrapper;

import StringDecoderA.StringDecoder;
import textdecoder.TextDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.FileUtils2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.ResourceDownloader;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.util.RewardTemplateUtils;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.util.ArrayList;
import java.util.List;

public class TemplateFactory {
    /**
     * Only the first campaign supplies the template type, id, URL and code, while the whole list
     * goes to the config. An empty list keeps the defaults (type 1, id 0, empty URL), so it gets
     * no file directories and takes the case 1 name.
     */
    public DynViewConfig buildListTemplate(Context context, List<CampaignEx> data) {
        if (data == null) {
            return null;
        }

        try {
            // Screen size comes from the SDK's own context, not from the context passed in.
            float mWidth = CampaignUtils.getScreenWidth(SdkController.getInstance().getContext());
            float mHeight = CampaignUtils.getScreenHeight(SdkController.getInstance().getContext());
            int templateType = 1;
            String templateUrl = "";
            int templateId = 0;
            List<String> fileDirs = new ArrayList<>();
            int dynamicTempCode = 0;

            // Only the first element is checked for null; later elements reach the builder
            // unchecked.
            if (data.size() > 0 && data.get(0) != null) {
                templateType = RewardTemplateUtils.getTemplateType(data.get(0));
                templateId = data.get(0).getMof_tplid();
                templateUrl = data.get(0).getMof_template_url();
                dynamicTempCode = data.get(0).getDynamicTempCode();
            }

            // The id must be non-zero and the URL non-empty, or fileDirs stays an empty list. The
            // file name is a decoded prefix, the id, a decoded separator and the type, built
            // before the switch, so an unknown type goes into the name unchanged.
            if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {
                String fileUrl = ResourceDownloader.getFileUrl(0, "" + templateId, templateUrl);
                String fileName = StringDecoder.decode(131, new byte[]{}) + templateId + TextDecoder.decode(16, new byte[]{}) + templateType;
                fileDirs = FileUtils2.getFileDirs(fileUrl, fileName);
            }

            String templateName = "";
            // The orientation passed to the builder always ends up as 1 or 2. Types 1 and 2 map to
            // fixed names, and any other value is replaced by 2 or 1 depending on isLandscape.
            switch (templateType) {
                case 2:
                    templateName = StringDecoder.decode(194, new byte[]{});
                    break;
                case 1:
                    templateName = TextDecoder.decode(118, new byte[]{});
                    break;
                default:
                    // Unknown type: fall back to the device orientation
                    if (RewardTemplateUtils.isLandscape(context)) {
                        templateType = 2;
                        templateName = TextDecoder.decode(139, new byte[]{});
                    } else {
                        templateType = 1;
                        templateName = StringDecoder.decode(114, new byte[]{});
                    }
                    break;
            }
            // templateType is passed as the orientation, and viewType 1 marks the list config.
            return DynViewConfig.newBuilder().context(context).templateName(templateName).viewType(1).height(mHeight).width(mWidth).campaigns(data).orientation(templateType).fileDirs(fileDirs).dynamicTempCode(dynamicTempCode).templateId(templateId).build();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(TextDecoder.decode(186, new byte[]{}), message);
            return null;
        }
    }

    /**
     * Builds a config for one campaign from its reward template mode. If that mode is null, the id
     * stays 0 and the URL stays empty.
     */
    public DynViewConfig buildRewardTemplate(View view, CampaignEx ad) {
        if (ad == null) {
            return null;
        }
        try {
            List<String> fileDirs = new ArrayList<>();
            String unitId = ad.getCampaignUnitId();
            String templateUrl = "";
            CampaignEx.RewardTemplateMode rewardMode = ad.getRewardTemplateMode();
            int templateId = 0;

            if (rewardMode != null) {
                templateId=ad.getRewardTemplateMode().getRewardTemplateId();
                templateUrl= ad.getRewardTemplateMode().getRewardTemplateUrl();
            }
            // The integer is read from the template URL with -5 passed as the default value.
            int templateType = CampaignUtils.getIntParam(templateUrl, StringDecoder.decode(69, new byte[]{}), -5);
            String templateName = StringDecoder.decode(27, new byte[]{});

            // Ids 0, 102 and 202 keep the default decoded name. Any other id is appended to a
            // decoded prefix, so id 305 gives the prefix followed by "305".
            if (!(templateId == 0 || templateId == 102 || templateId == 202)) {
                templateName = StringDecoder.decode(132, new byte[]{}) + templateId;
            }

            // Unlike the list path, only the URL is checked here, so id 0 with a URL still
            // resolves directories. The resource kind is 1, and the file name has no type suffix.
            if (!TextUtils.isEmpty(templateUrl)) {
                String fileUrl = ResourceDownloader.getFileUrl(1, "" + templateId, templateUrl);
                String fileName = StringDecoder.decode(180, new byte[]{}) + templateId;
                fileDirs = FileUtils2.getFileDirs(fileUrl, fileName);
            }
            // This flag comes from the URL query and is separate from the orientation, which is
            // read from the device through the view's context.
            boolean isLandscape = RewardTemplateUtils.hasTrueQueryFlag(templateUrl);
            String urlParam = RewardTemplateUtils.getQueryParam(templateUrl, StringDecoder.decode(165, new byte[]{}));
            // minDuration comes from the unit's video setting for this app and falls back to 0
            // when no setting exists.
            VideoSetting videoSetting = VideoSettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId, false);
            int minDuration = videoSetting != null ? videoSetting.getMinDuration() : 0;
            // The single campaign is wrapped in a list so the builder takes campaigns the same way
            // as in the list path.
            List<CampaignEx> data = new ArrayList<>();
            data.add(ad);

            // A null view makes view.getContext() throw inside the try, which ends in the logged
            // null return.
            return DynViewConfig.newBuilder().templateName(templateName).viewType(2).campaigns(data).context(view.getContext()).view(view).minDuration(minDuration).templateType(templateType).orientation(DeviceUtils.getOrientation(view.getContext())).templateId(templateId).landscape(isLandscape).urlParam(urlParam).fileDirs(fileDirs).dynamicTempCode(ad.getDynamicTempCode()).build();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(TextDecoder.decode(70, new byte[]{}), message);
            return null;
        }
    }

    /**
     * Builds a config with viewType 3 and a fixed name decoded from the byte array. It sets no
     * file directories, template id or dynamic code.
     */
    public DynViewConfig buildViewTemplate(View view, CampaignEx ad) {
        if (ad == null) {
            return null;
        }

        try {
            byte[] encodedName = {117, 116, 105, 113, 119, 54, 102, 65, 112, 102, 113, 73, 55, 90, 114, 55, 105, 101, 50, 121,
                    51, 114, 47, 71, 111, 57, 71, 79, 54, 73, 84, 114, 104, 80, 97, 112, 121, 54, 84, 81, 112, 77, 117, 109, 10};
            String templateName = StringDecoder.decode(215, encodedName);
            String unitId = ad.getCampaignUnitId();
            // This initial 0 is always overwritten two lines below.
            int minDuration = 0;
            VideoSetting videoSetting = VideoSettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId, false);
            minDuration = videoSetting != null ? videoSetting.getMinDuration() : 0;
            List<CampaignEx> data = new ArrayList<>();
            data.add(ad);
            return DynViewConfig.newBuilder().templateName(templateName).viewType(3).campaigns(data).context(view.getContext()).view(view).minDuration(minDuration).orientation(DeviceUtils.getOrientation(view.getContext())).build();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(140, new byte[]{}), message);
            return null;
        }
    }

    /**
     * The null and empty checks sit inside the try, and an empty list returns null here, unlike in
     * buildListTemplate. A null first element throws and is caught.
     */
    public DynViewConfig buildMofTemplate(Context context, List<CampaignEx> data) {
        try {
            if (data == null || data.size() == 0) {
                return null;
            }

            float mWidth = CampaignUtils.getScreenWidth(SdkController.getInstance().getContext());
            float mHeight = CampaignUtils.getScreenHeight(SdkController.getInstance().getContext());
            List<String> fileDirs = new ArrayList<>();
            int dynamicTempCode = data.get(0).getDynamicTempCode();
            int templateId = data.get(0).getMof_tplid();
            String templateUrl = data.get(0).getMof_template_url();
            // The type here comes from the device orientation, not from the campaign, and it also
            // appears in the file name.
            int templateType = DeviceUtils.getOrientation(context);
            Integer templateLabel = 5;
            String templateName = "";
            if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {
                String fileUrl = ResourceDownloader.getFileUrl(0, "" + templateId, templateUrl);
                String fileName = StringDecoder.decode(37, new byte[]{}) + templateId + StringDecoder.decode(183, new byte[]{}) + templateType;
                fileDirs = FileUtils2.getFileDirs(fileUrl, fileName);
            }
            // Orientation 1 selects one decoded name, and every other value selects the other.
            switch (templateType) {
                case 1:
                    templateName = TextDecoder.decode(249, new byte[]{});
                    break;
                default:
                    templateName = TextDecoder.decode(17, new byte[]{});
                    break;
            }
            return DynViewConfig.newBuilder().templateName(templateName).viewType(templateLabel).context(context).height(mHeight).width(mWidth).campaigns(data).orientation(templateType).fileDirs(fileDirs).dynamicTempCode(dynamicTempCode).templateId(templateId).build();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(TextDecoder.decode(15, new byte[]{}), message);
            return null;
        }
    }

    /**
     * campaignUnitIndex is used both as the resource id for getFileUrl and as the config's
     * templateId. bigCampaignUnitID goes into the file name and into the config.
     */
    public DynViewConfig buildEndCardTemplate(Context context, CampaignEx ad, int campaignUnitIndex, String bigCampaignUnitID) {

        if (ad == null) {
            return null;
        }

        try {
            long ecTemplateId = ad.getEcTemplateId();
            List<String> fileDirs = new ArrayList<>();
            String templateName = "";
            String fileName = "";
            int templateOrientation = DeviceUtils.getOrientation(context);
            String templateUrl = ad.getendcard_url();
            // The end-card type is read from the end-card URL and defaults to 1.
            int templateType = CampaignUtils.getIntParam(templateUrl, TextDecoder.decode(96, new byte[]{}), 1);
            // Template id 1302 appends the id to both the name and the file name. Any other id
            // names the template by orientation only, so unit "u1" at orientation 2 gives a
            // decoded prefix, then "u1", then "2".
            if (ecTemplateId == 1302L) {
                if (templateOrientation == 1) {
                    templateName = TextDecoder.decode(220, new byte[]{}) + ecTemplateId;
                } else {
                    templateName = TextDecoder.decode(110, new byte[]{}) + ecTemplateId;
                }
                fileName = TextDecoder.decode(129, new byte[]{}) + bigCampaignUnitID + templateOrientation + TextDecoder.decode(192, new byte[]{}) + ecTemplateId;
            } else {
                if (templateOrientation == 1) {
                    templateName = StringDecoder.decode(198, new byte[]{});
                } else {
                    templateName = TextDecoder.decode(239, new byte[]{});
                }

                fileName = StringDecoder.decode(119, new byte[]{}) + bigCampaignUnitID + templateOrientation;
            }

            // The URL getter is called again here; the resource kind is 2.
            if (!TextUtils.isEmpty(ad.getendcard_url())) {
                String fileUrl = ResourceDownloader.getFileUrl(2, "" + campaignUnitIndex, ad.getendcard_url());
                fileDirs = FileUtils2.getFileDirs(fileUrl, fileName);
            }

            // The orientation is read again from the context, and this config sets no campaigns.
            return DynViewConfig.newBuilder().templateName(templateName).viewType(4).context(context).orientation(DeviceUtils.getOrientation(context)).fileDirs(fileDirs).dynamicTempCode(ad.getDynamicTempCode()).templateId(campaignUnitIndex).bigCampaignUnitId(bigCampaignUnitID).endCardTemplateType(templateType).build();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(20, new byte[]{}), message);
            return null;
        }
    }
}
