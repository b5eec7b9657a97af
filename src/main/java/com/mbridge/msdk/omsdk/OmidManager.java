/*
 * Builds Open Measurement (OMID) ad sessions for native ads and for WebView ads, and manages the
 * two JavaScript payloads they rely on: a service script and an H5 snippet. Each payload is cached
 * in a shared static field. The download methods fetch a payload from its configured URL, store it
 * in that field and persist it on a background thread. The load methods read files from the same
 * OMID directory, so session creation and script injection can fall back to disk when the field is
 * empty. On the native path, failures are logged and sent to ErrorReporter, and the method returns
 * null instead of throwing.
 */
package com.mbridge.msdk.omsdk;

import cipher.StringCipher;
import decoder.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.adsession.AdSessionConfiguration;
import com.iab.omid.library.mmadbridge.adsession.AdSessionContext;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;
import com.iab.omid.library.mmadbridge.adsession.Partner;
import com.iab.omid.library.mmadbridge.adsession.VerificationScriptResource;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.handler.StringCallback;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.tools.FileUtils2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import app.message.MessageUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields of its own beyond one constant; shared
 * state lives in the payload fields it reads and writes.
 */
public class OmidManager {

    /**
     * Substituted for a placeholder in H5 markup by injectScripts.
     */
    public static final String verificationUrl = DomainNameUtils.VERIFICATION_URL;

    /**
     * 创建OMID session
     */
    public static AdSession createNativeSession(Context context, boolean isNativeDisplay, String omid, String requestId, String id, String unitId, String creativeId, String requestId2) {
        //创建omsdk的session内容
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            // Lazy fallback to the disk copy. If loadServiceContent yields an empty string, the
            // field stays empty and the check below sends control to the reporting branch.
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceContent();
        }

        // A session needs both the service script and a non-empty omid value; if either is
        // missing, no OMID call is made.
        if (!TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) && !TextUtils.isEmpty(omid)) {
            // Stays null if any step below throws, so the caller then gets null after the error
            // has been reported.
            AdSession session = null;
            try {
                //激活OMID-SDK
                activateOmid(context);

                //创建Partner
                Partner partner = Partner.createPartner(StringCipher.decode(44, new byte[]{}), StringCipher.decode(52, new byte[]{}));
                //创建创意类型
                com.iab.omid.library.mmadbridge.adsession.CreativeType creativeType = isNativeDisplay ? CreativeType.NATIVE_DISPLAY : CreativeType.VIDEO;
                //创建曝光类型，默认BEGIN_TO_RENDER
                ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
                //创建accountLocation
                Owner accountLocation = Owner.NATIVE;
                //创建videoLocation
                Owner videoLocation = isNativeDisplay ? Owner.NONE : Owner.NATIVE;
                //创建sessionConfiguration
                AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, accountLocation, videoLocation, false);
                //创建验证资源
                List<VerificationScriptResource> resources = parseVerificationScripts(omid, context, requestId, id, unitId, requestId2);
                //创建sessionContext
                AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, MBridgeConstans.OMID_JS_SERVICE_CONTENT, resources, creativeId, requestId);
                //创建session
                session = AdSession.createAdSession(config, adSessionContext);
                LogUtil2.debug(StringDecoder.decode(42, new byte[]{}), StringCipher.decode(187, new byte[]{}));
            } catch (IllegalArgumentException e) {
                // Caught apart from the generic Exception so the report carries its own prefix;
                // the OMID factory calls above reject invalid arguments with this exception type.
                String message = e.getMessage();
                LogUtil2.error(StringDecoder.decode(70, new byte[]{}), message);
                ErrorReporter errorReporter = new ErrorReporter(context);
                errorReporter.report(requestId, requestId2, id, unitId, StringDecoder.decode(151, new byte[]{}) + e.getMessage());
            } catch (Exception e) {
                String message = e.getMessage();
                LogUtil2.error(StringDecoder.decode(56, new byte[]{}), message);
                ErrorReporter errorReporter = new ErrorReporter(context);
                errorReporter.report(requestId, requestId2, id, unitId, StringCipher.decode(181, new byte[]{}) + e.getMessage());
            }
            return session;
        } else {
            // The message embeds two booleans showing which input was missing, for example "true"
            // then "false" when omid is empty but the service script is present.
            String message = StringDecoder.decode(65, new byte[]{}) + TextUtils.isEmpty(omid) + StringCipher.decode(150, new byte[]{}) + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT);
            LogUtil2.debug(StringCipher.decode(91, new byte[]{}), message);
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report(requestId, requestId2, id, unitId, StringDecoder.decode(22, new byte[]{}));
            return null;
        }
    }

    /**
     * 从文件中读取h5内容
     */
    public static String loadH5Content() {
        try {
            // Returns the file's text only if it exists; a missing file or any exception gives "",
            // so callers test the result with TextUtils.isEmpty.
            String filePath = DirectoryManager.getFilePath(DirectoryType.OMID);
            String omid = StringCipher.decode(10, new byte[]{});
            File file = new File(filePath, omid);
            if (file.exists()) return FileUtils2.readFile(file);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.debug(StringCipher.decode(107, new byte[]{}), message);
        }
        return "";
    }

    /**
     * 下载h5内容
     */
    public static void downloadH5Content(Context context) {
        // With no URL configured, the cached H5 content is cleared and the problem is reported
        // with empty ids, because no ad context exists here.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_URL)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = "";
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report("", "", "", "", StringDecoder.decode(45, new byte[]{}));
            return;
        }
        // A null context ends the call without fetching or reporting.
        if (context == null) {
            return;
        }
        try {
            // The application context is used so the fetcher holds no reference to a shorter-lived
            // Activity context.
            ContentFetcher contentFetcher = new ContentFetcher(context.getApplicationContext());
            contentFetcher.get(0, MBridgeConstans.OMID_JS_H5_URL, null, new StringCallback() {
                @Override
                public void handleError(String data) {
                    // Builds the log text by appending the error data returned by the fetch to a
                    // prefix.
                    String message = MessageUtil.appendDecodedMessage(192, new byte[]{}, new StringBuilder(), data);
                    LogUtil2.debug(StringCipher.decode(128, new byte[]{}), message);
                    ErrorReporter errorReporter = new ErrorReporter(context);
                    errorReporter.report("", "", "", "", StringDecoder.decode(8, new byte[]{}));
                }

                @Override
                public void handleData(String data) {
                    // The in-memory copy is set before the asynchronous disk write starts, so
                    // injectScripts and createCampaignSession can use it at once.
                    MBridgeConstans.OMID_JS_H5_CONTENT = data;
                    // 将omid内容写会文件中
                    saveH5Content(data);
                }
            }, StringDecoder.decode(41, new byte[]{}), 60000L);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(208, new byte[]{}), message);
        }
    }

    /**
     * 下载omid资源包
     */
    public static void downloadServiceContent(Context context) {
        // Same guards as downloadH5Content, but this clears the service-script field, which both
        // session paths require.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_URL)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = "";
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report("", "", "", "", StringCipher.decode(44, new byte[]{}));
            return;
        }
        if (context == null) {
            return;
        }
        try {
            ContentFetcher contentFetcher = new ContentFetcher(context.getApplicationContext());
            contentFetcher.get(0, MBridgeConstans.OMID_JS_SERVICE_URL, null, new StringCallback() {
                @Override
                public void handleError(String data) {
                    String message = app.text.TextUtil.appendDecodedText(50, new byte[]{}, new StringBuilder(), data);
                    LogUtil2.debug(StringDecoder.decode(80, new byte[]{}), message);
                    ErrorReporter errorReporter = new ErrorReporter(context);
                    errorReporter.report("", "", "", "", StringDecoder.decode(138, new byte[]{}));
                }

                @Override
                public void handleData(String data) {
                    // Updating the field here lets later sessions skip the disk read in
                    // loadServiceContent.
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT = data;
                    // 下载成功，将内容保存在文件中
                    saveServiceContent(data);
                }
            }, StringCipher.decode(66, new byte[]{}), 60000L);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(244, new byte[]{}), message);
        }
    }

    /**
     * 保存omid内容到文件中
     */
    public static void saveH5Content(String value) {
        // The write runs on its own thread so the download callback returns at once. A write
        // failure is only logged, and the in-memory field keeps the downloaded value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePath = DirectoryManager.getFilePath(DirectoryType.OMID);
                    String omid = StringCipher.decode(146, new byte[]{});
                    File file = new File(filePath, omid);
                    if (file.exists()) {
                        // Any previous copy is deleted first so the file holds only the latest
                        // payload.
                        file.delete();
                    }
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    FileUtils2.writeFile(value.getBytes(), file);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LogUtil2.debug(StringDecoder.decode(91, new byte[]{}), message);
                }
            }
        }).start();
    }

    /**
     * 保存omid内容到文件中
     */
    public static void saveServiceContent(String value) {
        // Mirrors saveH5Content for the service script, under its own file name in the same OMID
        // directory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePath = DirectoryManager.getFilePath(DirectoryType.OMID);
                    String omid = StringDecoder.decode(86, new byte[]{});
                    File file = new File(filePath, omid);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils2.writeFile(value.getBytes(), file);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LogUtil2.debug(StringCipher.decode(193, new byte[]{}), message);
                }
            }
        }).start();
    }

    /**
     * 从文件中读取omid内容
     */
    public static String loadServiceContent() {
        // Starts as "" so any read failure returns an empty string. There is no existence check
        // here, so a missing file is handled by whatever readFile does with it, and an exception
        // also gives "".
        String result = "";
        try {
            String filePath = DirectoryManager.getFilePath(DirectoryType.OMID);
            String omid = StringDecoder.decode(133, new byte[]{});
            File file = new File(filePath, omid);
            result = FileUtils2.readFile(file);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.debug(StringDecoder.decode(69, new byte[]{}), message);
        }
        return result;
    }

    /**
     * 激活omid-sdk
     */
    private static void activateOmid(Context context) {
        // The guard lets repeated session creation skip re-activation. OMID requires activation
        // before any AdSession is created, which is why both session paths call this first.
        if (!Omid.isActive()) {
            Omid.activate(context);
        }
    }


    /**
     * 验证资源的解析
     */
    private static List<VerificationScriptResource> parseVerificationScripts(String omid, Context context, String requestId, String id, String unitId, String creativeId) {
        // Returned even when parsing fails part-way, so entries added before the failure are kept.
        // For example, if the third of three entries has a bad URL, the first two are returned.
        List<VerificationScriptResource> verificationScriptResList = new ArrayList<>();
        try {
            VerificationScriptResource verificationScriptRes = null;
            // omid must be JSON array text; anything else throws JSONException, which leads to an
            // empty list being returned.
            JSONArray scriptArray = new JSONArray(omid);
            if (omid != null) {
                for (int i = 0; i < scriptArray.length(); i++) {
                    // A non-object element yields null here. The resulting NullPointerException is
                    // not caught in this method; the generic handler in createNativeSession
                    // catches it.
                    JSONObject scriptObject = scriptArray.optJSONObject(i);
                    String vendorKey = scriptObject.optString(StringCipher.decode(216, new byte[]{}), "");
                    // An empty or malformed url value throws MalformedURLException, which stops
                    // processing of all remaining entries.
                    URL scriptUrl = new URL(scriptObject.optString(StringCipher.decode(38, new byte[]{}), ""));
                    String params = scriptObject.optString(StringDecoder.decode(202, new byte[]{}), "");
                    // Without parameters, vendorKey is not used; with parameters, vendorKey and
                    // params are passed to OMID together.
                    if (TextUtils.isEmpty(params)) {
                        if (TextUtils.isEmpty(vendorKey)) {
                            verificationScriptRes = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                        } else {
                            verificationScriptRes = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                        }
                    } else {
                        // An IllegalArgumentException from this factory is caught below and ends
                        // the loop.
                        verificationScriptRes = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, scriptUrl, params);
                    }
                    verificationScriptResList.add(verificationScriptRes);
                }
            }
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(174, new byte[]{}), message);
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report(requestId, creativeId, id, unitId, StringDecoder.decode(149, new byte[]{}) + e.getMessage());
        } catch (MalformedURLException e) {
            String message = e.getMessage();
            LogUtil2.error(StringCipher.decode(185, new byte[]{}), message);
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report(requestId, creativeId, id, unitId, StringDecoder.decode(142, new byte[]{}) + e.getMessage());
        } catch (JSONException e) {
            String message = e.getMessage();
            LogUtil2.error(StringDecoder.decode(84, new byte[]{}), message);
            ErrorReporter errorReporter = new ErrorReporter(context);
            errorReporter.report(requestId, creativeId, id, unitId, StringDecoder.decode(108, new byte[]{}) + e.getMessage());
        }
        return verificationScriptResList;
    }


    /**
     * 创建展示广告的session
     */
    public static AdSession createCampaignSession(Context context, WebView webView, String creativeId, CampaignEx campaign) {
        //将本地omsdk js读取出来
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            // The service script decides below whether a session can be created.
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceContent();
        }
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            // The H5 content is also warmed from disk here, although the check below does not need
            // it.
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Content();
        }

        // campaign must be non-null. Its omid value is only tested for presence; on this path it
        // is not parsed into verification resources.
        if (!TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) && !TextUtils.isEmpty(campaign.getOmid())) {
            // unitId is passed as null, so the HTML session gets no custom reference data.
            return createHtmlSession(context, webView, null, CreativeType.DEFINED_BY_JAVASCRIPT);
        } else {
            String message = StringDecoder.decode(196, new byte[]{}) + TextUtils.isEmpty(campaign.getOmid()) + StringCipher.decode(196, new byte[]{}) + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT);
            LogUtil2.debug(StringCipher.decode(252, new byte[]{}), message);
            ErrorReporter errorReporter = new ErrorReporter(context);
            // The report is keyed by the campaign's own request, notice, id and unit ids.
            errorReporter.report(campaign.getRequestId(), campaign.getRequestIdNotice(), campaign.getId(), campaign.getCampaignUnitId(), StringDecoder.decode(60, new byte[]{}));
            return null;
        }
    }

    /**
     * 创建omid专用的session广告
     */
    public static AdSession createHtmlSession(Context context, WebView webView, String unitId, CreativeType creativeType) {
        //激活omsdk
        activateOmid(context);
        //创建sessionConfiguration
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NONE,
                false);
        // The HTML context binds the session to webView; null fills the content-URL slot, and
        // unitId fills the custom-reference-data slot.
        AdSessionContext sessionContext = AdSessionContext.createHtmlAdSessionContext(Partner.createPartner(StringDecoder.decode(227, new byte[]{}), StringCipher.decode(1, new byte[]{}))
                , webView, null, unitId);
        //创建session
        AdSession session = AdSession.createAdSession(config, sessionContext);
        //注册广告视图
        session.registerAdView(webView);
        // The session is returned unstarted; the caller must start it and later finish it for OMID
        // to track the ad.
        return session;
    }

    /**
     * H5代码注入omid标签
     */
    public static String injectScripts(String data) {
        // Loading happens before data is checked, so even a call with empty data refreshes the
        // cached H5 content from disk.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Content();
        }

        // Null or empty markup is returned unchanged.
        if (TextUtils.isEmpty(data)) return data;
        // Never null here, because an empty field was just replaced with loadH5Content's result,
        // which is "" at worst. An empty snippet simply deletes the placeholder.
        String constant = MBridgeConstans.OMID_JS_H5_CONTENT;
        // The H5 snippet is inserted first, so any copy of the second placeholder inside the
        // snippet is also replaced by the next line.
        data = data.replace(StringDecoder.decode(38, new byte[]{}), constant);
        // Every occurrence of this placeholder, whether in the original markup or in the inserted
        // snippet, becomes verificationUrl.
        data = data.replace(StringCipher.decode(101, new byte[]{}), verificationUrl);
        return data;
    }

}
