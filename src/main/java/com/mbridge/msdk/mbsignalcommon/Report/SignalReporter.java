/*
 * Handles report calls that arrive through a WebView bridge. processReportData receives a callback
 * target, a method name and a JSON array of argument objects. It rejects a null or empty array,
 * then compares the name, ignoring case, against two decoded constants to pick a path. One path
 * joins key/value pairs from the objects into one string and hands it to the metrics reporter. The
 * other reads up to eleven positional fields into a ReportData and inserts it into the record
 * store. Each path through processReportData ends in a sendResult call, which packs a code and a
 * message into JSON, Base64-encodes it and passes it to the bridge.
 */
package com.mbridge.msdk.mbsignalcommon.Report;

import strings.StringDecoder;
import codec.StringCodec;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalReporter {
    private static final String TAG = StringCodec.decode(11, new byte[]{});
    /**
     * The holder class is initialised only on the first getInstance call, so the JVM's class-init
     * rules create the single instance lazily and only once.
     */
    private static final class SingletonHolder {
        private static SignalReporter INSTANCE = new SignalReporter(); // 单例实例
    }
    public static SignalReporter getInstance() {
        return SingletonHolder.INSTANCE; // 获取单例
    }
    /**
     * Codes that sendResult writes into the callback JSON: resultCode when processing completes,
     * errorCode when the array is null or empty or an exception is caught.
     */
    int resultCode = 0; // 成功结果码
    int errorCode = 1; // 错误结果码
    /**
     * 处理上报数据
     * @param obj 回调目标
     * @param str 方法名
     * @param jsonArray 参数列表
     * @param option 未使用
     */
    public void processReportData(Object obj, String str, JSONArray jsonArray, int option) {
        // The catch at the end also receives JSONExceptions thrown by getString/getInt below, so a
        // bad argument becomes an error callback instead of an exception escaping to the bridge.
        try {
            if (jsonArray == null) {
                sendResult(this.errorCode, StringDecoder.decode(0, new byte[]{}), obj);
                return;
            }
            int length = jsonArray.length(); // 获取数组长度
            // Both branches below may assume at least one element, because null and empty arrays
            // have already returned.
            if (length == 0) {
                sendResult(this.errorCode, StringDecoder.decode(68, new byte[]{}), obj);
                return;
            }
            if (StringDecoder.decode(37, new byte[]{86, 122, 74, 67, 76, 86, 56, 114, 90, 103, 78, 119, 65, 50, 73, 70, 89, 68, 73, 61, 10}).equalsIgnoreCase(str)) {
                // 将各参数对象的字段拼接成一个字符串
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < length - 1; i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        stringBuffer.append(item.optString(StringCodec.decode(138, new byte[]{})));
                        stringBuffer.append(StringDecoder.decode(250, new byte[]{}));
                        stringBuffer.append(item.opt(StringCodec.decode(241, new byte[]{})));
                        stringBuffer.append(StringCodec.decode(164, new byte[]{}));
                    }
                }
                // With a single element the loop does not run, and only this entry is written.
                JSONObject lastItem = jsonArray.optJSONObject(length - 1);
                if (lastItem != null) {
                    stringBuffer.append(lastItem.optString(StringCodec.decode(107, new byte[]{})));
                    stringBuffer.append(StringCodec.decode(131, new byte[]{}));
                    stringBuffer.append(lastItem.opt(StringCodec.decode(218, new byte[]{})));
                }

                reportMetrics(stringBuffer.toString()); // 上报拼接后的内容
            } else if (StringDecoder.decode(225, new byte[]{107, 47, 97, 71, 54, 90, 118, 118, 111, 115, 101, 48, 120, 54, 98, 66, 112, 79, 65, 61, 10}).equalsIgnoreCase(str)) {
                // These defaults, empty strings and -1, remain for any position the array does not
                // reach or whose element is not a JSON object.
                String requestId = "";
                int campaignId = -1;
                int adType = -1;
                int eventType = -1;
                int placement = -1;
                String errorCode = "";
                String confirmation = "";
                int timeTaken = -1;
                String bundle = "";
                int status = -1;
                String resolution = "";


                // Fields are positional: element i supplies the i-th field, read under its own
                // key, and elements past index 10 are ignored. A three-element array fills
                // requestId, campaignId and adType and leaves the rest at their defaults.
                // getString/getInt throw when a key is missing or cannot be converted, which
                // aborts the branch before anything is saved.
                if (length > 0) {
                    JSONObject item = jsonArray.optJSONObject(0);
                    if (item != null) {
                        requestId = item.getString(StringCodec.decode(142, new byte[]{}));
                    }
                }
                if (length > 1) {
                    JSONObject item = jsonArray.optJSONObject(1);
                    if (item != null) {
                        campaignId = item.getInt(StringDecoder.decode(18, new byte[]{}));
                    }
                }
                if (length > 2) {
                    JSONObject item = jsonArray.optJSONObject(2);
                    if (item != null) {
                        adType = item.getInt(StringDecoder.decode(146, new byte[]{}));
                    }
                }
                if (length > 3) {
                    JSONObject item = jsonArray.optJSONObject(3);
                    if (item != null) {
                        eventType = item.getInt(StringDecoder.decode(180, new byte[]{}));
                    }
                }
                if (length > 4) {
                    JSONObject item = jsonArray.optJSONObject(4);
                    if (item != null) {
                        placement = item.getInt(StringCodec.decode(96, new byte[]{}));
                    }
                }
                if (length > 5) {
                    JSONObject item = jsonArray.optJSONObject(5);
                    if (item != null) {
                        errorCode = item.getString(StringCodec.decode(118, new byte[]{}));
                    }
                }
                if (length > 6) {
                    JSONObject item = jsonArray.optJSONObject(6);
                    if (item != null) {
                        confirmation = item.getString(StringCodec.decode(88, new byte[]{}));
                    }
                }
                if (length > 7) {
                    JSONObject item = jsonArray.optJSONObject(7);
                    if (item != null) {
                        timeTaken = item.getInt(StringCodec.decode(203, new byte[]{}));
                    }
                }
                if (length > 8) {
                    JSONObject item = jsonArray.optJSONObject(8);
                    if (item != null) {
                        bundle = item.getString(StringCodec.decode(184, new byte[]{}));
                    }
                }
                if (length > 9) {
                    JSONObject item = jsonArray.optJSONObject(9);
                    if (item != null) {
                        status = item.getInt(StringDecoder.decode(94, new byte[]{}));
                    }
                }
                if (length > 10) {
                    JSONObject item = jsonArray.optJSONObject(10);
                    if (item != null) {
                        resolution = item.getString(StringCodec.decode(131, new byte[]{}));
                    }
                }
                // saveRecord catches and logs its own failures, so the success callback below
                // still goes out when the insert fails or no context exists.
                saveRecord(requestId, campaignId, adType, eventType, placement, errorCode, confirmation, timeTaken, bundle, status, resolution); // 保存记录
            }
            // This line is also reached when the name matches neither branch, so an unrecognised
            // method still receives the success code.
            sendResult(this.resultCode, StringCodec.decode(226, new byte[]{-127, -32, -116, -32, -123, -31, -63, -77, -42, -90, -55, -69, -49, -86, -40, -8, -117, -2, -99, -2, -101, -24, -101}), obj); // 发送结果
        } catch (Throwable th) {
            LogUtil2.log(TAG, th.getMessage()); // 打印日志
            // The throwable's message may be null, and string concatenation then appends the text
            // "null".
            sendResult(this.errorCode, StringDecoder.decode(91, new byte[]{}) + th.getMessage(), obj); // 返回错误
        }
    }

    /**
     * 上报拼接后的内容
     * @param reportContent 上报内容
     */
    public void reportMetrics(String reportContent) {
        // The joined string goes straight to the shared metrics reporter, and no result is
        // checked.
        com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter.getInstance().report(reportContent); // 调用上报接口
    }

    /**
     * 保存记录
     */
    public void saveRecord(String requestId, int campaignId, int adType, int eventType, int placement, String errorCode, String confirmation, int timeTaken, String bundle, int status, String resolution) { // 保存记录
        try {
            // Without a context the record is dropped; nothing is inserted and the caller is not
            // told.
            Context context = SdkController.getInstance().getContext(); // 获取上下文
            if (context != null) {
                ReportData reportData = new ReportData(requestId, campaignId, adType, eventType, placement, errorCode, confirmation, timeTaken, bundle, status, resolution); // 创建报告数据
                // The store is looked up through the database provider for the current context on
                // every call.
                com.mbridge.msdk.foundation.db.ReportRecordStore.getInstance(DatabaseProvider.getInstance(context)).insert(reportData); // 存储报告数据
            }
        } catch (Throwable th) {
            LogUtil2.log(TAG, th.getMessage()); // 打印日志
        }
    }

    /**
     * 发送结果
     * @param resultCode 结果码
     * @param message 消息
     * @param webView 回调目标
     */
    public void sendResult(int resultCode, String message, Object webView) {
        try {
            JSONObject json = new JSONObject();
            // The code and message are put under two separately decoded keys. Flag 2 is
            // Base64.NO_WRAP, so the encoded payload has no line breaks. getBytes uses the
            // platform default charset.
            json.put(StringDecoder.decode(236, new byte[]{}), resultCode); // put结果码
            json.put(StringDecoder.decode(40, new byte[]{}), message); // put结果描述
            WebViewBridge.getInstance().sendCallback(webView, Base64.encodeToString(json.toString().getBytes(), 2)); // 发送结果消息
        } catch (JSONException e) {
            // If building or sending the result fails, the failure is only logged, and the target
            // receives no callback at all.
            LogUtil2.log(TAG, e.getMessage()); // 打印日志
        } catch (Throwable th) {
            LogUtil2.log(TAG, th.getMessage()); // 打印日志
        }
    }
}
