/*
 * Singleton facade that forwards lifecycle hooks, dialogs and payment calls to PayManagerImpl,
 * PayManagerNative and OrderManager, and keeps the bookkeeping for reporting charges through
 * TJManager. Before each payment, recordOrderInfo builds a snapshot of the order in orderTempInfo
 * and registers a TradeIdListener. When the native layer reports a trade id, that listener copies
 * the snapshot into payMaps under the id. putPayMap and getPayGiftParam rewrite the stored copy of
 * payMaps through SPUtil. Later, reportPayResult and TJChargeResult read a snapshot back by trade
 * id, add result data to it and send it as an event, removing it once it is settled. init must run
 * first, because it registers the result, inventory, exit and unshipped-order callbacks. The
 * blocking queries start a worker thread and wait on a CountDownLatch.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.pattern.SingletonParent;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.PayCommonService;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.pay.bean.UnshippedOrder;
import com.brilavan.pay.callback.PaySubQueryCallback;
import com.brilavan.tj.TJManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bytecodec.ByteStringDecoder;
import messagebuild.MessageBuilder;
import stringcodec.StringDecoder;
import stringmask.StringUnmasker;
import valueformat.ValueFormatter;

/**
 * 主要提供支付方法，支付结果回调，退出游戏回调，防沉迷认证，更多游戏等接口
 */
public class PayManager extends SingletonParent {
    boolean enabled = true;
    /**
     * Cache of order snapshots keyed by trade id. putPayMap and getPayGiftParam load it lazily
     * from SPUtil storage whenever it is null or empty, and rewrite the stored copy after changing
     * it. Each value is a flat String map in the format orderTempInfo builds.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap();
    /**
     * Snapshot of the order currently being placed. recordOrderInfo replaces it with a new map,
     * while getPayGiftParam and clearOrderTempInfo clear it in place. getOrderTempInfo hands out
     * this same object, so callers see those later changes.
     */
    private HashMap<String, String> orderTempInfo = new HashMap();
    /**
     * Extra parameters parsed from the order's JSON option string. Both Map-based orderPay paths
     * set it, recordOrderInfo merges it into the event, and orderPay(int, HashMap) resets it to
     * null once the order is forwarded, so the next order does not inherit it.
     */
    private HashMap<String, String> extraParams = null;
    /**
     * Receives the JSON result of getUnshippedOrderListInThread. While it is null, results are
     * built and logged but not delivered.
     */
    private UnshippedListener unshippedListener = null;
    /**
     * Package-private and returned as is by getPayParams; no method in this class assigns it.
     */
    PayParams payParams;

    /**
     * Obtain the shared instance through getInstance rather than calling this constructor, so all
     * calls share the same payMaps and orderTempInfo.
     */
    public PayManager() {
    }

    /**
     * Reads params[key] as a String. A String value is returned as is, and any other object goes
     * through string concatenation, so Integer 5 becomes "5". A null map, a missing key and an
     * empty string all yield defaultVal.
     */
    private static String getStringOrDefault(String key, String defaultVal, Map params) {
        if (params == null) {
            return defaultVal;
        } else {
            Object o = params.get(key);
            if (o == null) {
                return defaultVal;
            } else {
                String ret = o instanceof String ? (String)o : "" + o;
                return ret != null && !TextUtils.isEmpty(ret) ? ret : defaultVal;
            }
        }
    }

    /**
     * Turns an order check into an inventory callback. A result of 0 gives payResult 0, and any
     * other value, such as 1 or -1, gives payResult 1. A fresh PayParams carrying only the
     * description, trade id and result is handed to PayManagerImpl.onGotInventoryFinish.
     * checkOrderId calls this from its worker thread, not the UI thread.
     */
    static void notifyInventoryResult(String orderId, int result) {
        String desc;
        String msg;
        if (result == 0) {
            OrderManager.getInstance();
            PayParams params = new PayParams();
            params.setPayDesc(StringDecoder.decode(108, new byte[] {}));
            params.setTradeId(orderId);
            params.setPayResult(0);
            PayManagerImpl.getInstance().onGotInventoryFinish(params);
            desc = StringDecoder.decode(233, ByteStringDecoder.decode(new byte[] {}));
            msg = StringDecoder.decode(139, ByteStringDecoder.decode(new byte[] {}));
            LogUtil.i(desc, msg);
        } else {
            OrderManager.getInstance();
            PayParams params = new PayParams();
            params.setPayDesc(StringDecoder.decode(79, ByteStringDecoder.decode(new byte[] {})));
            params.setTradeId(orderId);
            params.setPayResult(1);
            PayManagerImpl.getInstance().onGotInventoryFinish(params);
            desc = StringDecoder.decode(11, new byte[] {});
            msg = StringDecoder.decode(154, new byte[] {});
            LogUtil.i(desc, msg);
        }

    }

    /**
     * Does two jobs for an order about to be paid. When isChongzhi is true it sends a TJManager
     * event built from app ids and order fields. Either way it rebuilds orderTempInfo as the order
     * snapshot and registers a TradeIdListener that files the snapshot under the trade id later
     * reported by the native layer. It has to run before the native pay call so the listener is in
     * place when the id arrives.
     */
    private void recordOrderInfo(String orderId, int count, int operator, String payId, String priceCent, int times, String desc, String curPayType, String userdata, HashMap<String, String> extraParams, boolean isChongzhi) {
        HashMap<String, String> params = new HashMap();
        // App and project ids from Utils go into the event first, so that the order fields after
        // them, and extraParams below, overwrite any entry with the same key.
        String value = Utils.get_appid();
        params.put(StringUnmasker.unmask(186, new byte[] {}), value);
        value = Utils.get_prjid();
        params.put(StringDecoder.decode(201, new byte[] {}), value);
        params.put(StringDecoder.decode(107, new byte[] {}), payId);
        params.put(StringDecoder.decode(125, new byte[] {}), priceCent);
        value = "" + count;
        params.put(StringDecoder.decode(40, new byte[] {}), value);
        value = "" + times;
        params.put(StringDecoder.decode(125, new byte[] {}), value);
        params.put(StringDecoder.decode(65, new byte[] {}), curPayType);
        value = "" + operator;
        params.put(StringDecoder.decode(104, new byte[] {}), value);
        params.put(StringUnmasker.unmask(9, new byte[] {}), desc);
        params.put(StringDecoder.decode(252, new byte[] {}), userdata);
        // Extra parameters are merged last, so any extra key equal to a standard key replaces the
        // standard value in the event.
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        if (isChongzhi) {
            TJManager.getInstance().event(CoreManager.getInstance().getContext(), StringUnmasker.unmask(117, new byte[] {}), params);
        }

        value = app.text.TextUtil.appendDecodedText(223, new byte[] {}, new StringBuilder(), orderId);
        LogUtil.d(StringUnmasker.unmask(57, new byte[] {}), value);
        // A new map is assigned instead of clearing the old one. Any map a caller got earlier from
        // getOrderTempInfo therefore keeps the previous order's content, while the listener below
        // reads the field and sees this new map.
        this.orderTempInfo = new HashMap();
        this.orderTempInfo.put(StringDecoder.decode(36, new byte[] {}), orderId);
        this.orderTempInfo.put(StringUnmasker.unmask(62, new byte[] {}), "" + count);
        this.orderTempInfo.put(StringUnmasker.unmask(126, new byte[] {}), desc);
        this.orderTempInfo.put(StringDecoder.decode(188, new byte[] {}), "" + operator);
        this.orderTempInfo.put(StringUnmasker.unmask(137, new byte[] {}), payId);
        this.orderTempInfo.put(StringUnmasker.unmask(91, new byte[] {}), priceCent);
        int subResult;
        String countStr;
        // The per-charge count is count divided by times in integer division; for example count 10
        // and times 3 store "3". When times is 0 the division is skipped, which avoids an
        // ArithmeticException, and count is stored unchanged.
        if (times != 0) {
            subResult = count / times;
            countStr = "" + subResult;
            this.orderTempInfo.put(StringDecoder.decode(141, new byte[] {}), countStr);
        } else {
            subResult = count;
            countStr = "" + subResult;
            this.orderTempInfo.put(StringDecoder.decode(225, new byte[] {}), countStr);
        }

        this.orderTempInfo.put(StringDecoder.decode(200, new byte[] {}), "" + times);
        this.orderTempInfo.put(StringDecoder.decode(254, new byte[] {}), "" + curPayType);
        value = app.text.TextUtil.appendDecodedText(212, new byte[] {}, new StringBuilder(), orderId);
        LogUtil.d(StringDecoder.decode(119, new byte[] {}), value);
        // Wall-clock time in milliseconds when the order was recorded, kept as a decimal string in
        // the snapshot.
        final long curSystemTime = System.currentTimeMillis();
        this.orderTempInfo.put(StringDecoder.decode(79, new byte[] {}), String.valueOf(curSystemTime));
        // Extra parameters are stored as one JSON string so the snapshot stays a flat String map.
        // TJChargeResult and the fail dialog's cancel handler expand it again. If serialising
        // fails, the snapshot is kept without it.
        if (extraParams != null) {
            try {
                JSONObject subResult1 = new JSONObject(extraParams);
                String subResultJson = subResult1.toString();
                this.orderTempInfo.put(StringDecoder.decode(11, new byte[] {}), subResultJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new listener is handed to setTradeIdListener on every recorded order. Its onFail does
        // nothing, so a failed id request leaves the snapshot only in orderTempInfo.
        this.setTradeIdListener(new PayManagerImpl.TradeIdListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(PayParams subResult) {
                String tradeId = subResult.getTradeId();
                String msg = app.text.TextUtil.appendDecodedText(236, new byte[] {}, new StringBuilder(), tradeId);
                LogUtil.d(StringDecoder.decode(217, new byte[] {}), msg);
                // A trade id of null, "" or a single character is ignored, so nothing is filed in
                // payMaps.
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtil.d(StringUnmasker.unmask(158, new byte[] {}), StringUnmasker.unmask(190, new byte[] {}));
                    // Between the order and this callback, the snapshot may have been cleared by
                    // getPayGiftParam or clearOrderTempInfo. An empty snapshot is not stored. When
                    // it is stored, the trade id is added to it first so the stored entry carries
                    // its own id.
                    if (PayManager.this.orderTempInfo != null && !PayManager.this.orderTempInfo.isEmpty()) {
                        PayManager.this.orderTempInfo.put(StringUnmasker.unmask(205, new byte[] {}), tradeId);
                        String str = StringDecoder.decode(177, new byte[] {}).concat(tradeId);
                        LogUtil.d(StringDecoder.decode(114, new byte[] {}), str);
                        // putPayMap stores a shallow clone, so later changes to orderTempInfo do
                        // not alter the entry filed here.
                        PayManager.this.putPayMap(tradeId, PayManager.this.orderTempInfo);
                    }
                }

            }
        });
    }

    /**
     * SingletonParent keeps one instance per class, so every call returns the same PayManager and
     * its shared maps.
     */
    public static PayManager getInstance() {
        return (PayManager)SingletonParent.getInstance(PayManager.class);
    }

    /**
     * Reports a completed charge at most once per order id. Ids already reported are kept in one
     * SPUtil string. A repeat id is only logged. A new id is appended and saved, and then its
     * stored snapshot is taken out of payMaps and sent as an event. When no snapshot exists, the
     * method falls back to a server query through checkAndReportPayOnAccount.
     */
    public void TJChargeResult(String orderId) {
        // For newer Unity builds the order is first consumed on a background thread. The callback
        // ignores the outcome and this method does not wait for it.
        if (OrderManager.getInstance().isNewUnityVer()) {
            OrderManager.getInstance().consumePayOrderInThread(orderId, new ConsumeLogCallback() {
                public void result(boolean result) {
                }
            });
        }

        String msgLog = MessageBuilder.build(new byte[] {}, 213, new StringBuilder(), orderId);
        LogUtil.d(StringDecoder.decode(51, new byte[] {}), msgLog);
        String key = StringDecoder.decode(233, new byte[] {});
        String defVal = StringDecoder.decode(152, new byte[] {});
        // Reads the saved list of order ids that have already been reported; "" is used when
        // nothing has been saved yet.
        String ordersStr = SPUtil.getString(key, defVal, "");
        if (ordersStr.contains(orderId)) {
            LogUtil.d(StringDecoder.decode(91, new byte[] {}), app.text.TextUtil.appendDecodedText(143, new byte[] {}, new StringBuilder(),
                    orderId));
        } else {
            // The id is saved before the event is built, so a second call for the same id is
            // suppressed even if the report below finds no data.
            ordersStr = ValueFormatter.join(ordersStr, orderId);
            key = StringDecoder.decode(47, ByteStringDecoder.decode(new byte[] {}));
            defVal = StringDecoder.decode(218, ByteStringDecoder.decode(new byte[] {}));
            SPUtil.setString(key, defVal, ordersStr);
            LogUtil.d(StringDecoder.decode(225, ByteStringDecoder.decode(new byte[] {})), app.text.TextUtil.appendDecodedText(211,
                    new byte[] {}, new StringBuilder(), ordersStr));
            // forRemove true makes getPayGiftParam delete the snapshot from memory and storage, so
            // a snapshot is reported at most once. The call also clears orderTempInfo as a side
            // effect.
            HashMap<String, String> params = getInstance().getPayGiftParam(orderId, true);
            if (params != null && !params.isEmpty()) {
                HashMap<String, String> paramMaps = new HashMap();
                String value = Utils.get_appid();
                paramMaps.put(StringDecoder.decode(150, ByteStringDecoder.decode(new byte[] {})), value);
                value = Utils.get_prjid();
                paramMaps.put(StringDecoder.decode(77, ByteStringDecoder.decode(new byte[] {})), value);
                String taskId = params.get(StringDecoder.decode(184, new byte[] {}));
                paramMaps.put(StringDecoder.decode(5, new byte[] {}), taskId);
                String appId = params.get(StringDecoder.decode(233, ByteStringDecoder.decode(new byte[] {})));
                paramMaps.put(StringDecoder.decode(173, new byte[] {}), appId);
                // String concatenation turns a missing value into the text "null" rather than
                // leaving a Java null in the event.
                String count = "" + params.get(StringDecoder.decode(223, new byte[] {}));
                paramMaps.put(StringDecoder.decode(63, new byte[] {}), count);
                count = "" + params.get(StringDecoder.decode(6, new byte[] {}));
                paramMaps.put(StringDecoder.decode(211, ByteStringDecoder.decode(new byte[] {})), count);
                paramMaps.put(StringDecoder.decode(171, ByteStringDecoder.decode(new byte[] {})), params.get(StringDecoder.decode(252, ByteStringDecoder.decode(new byte[] {}))));
                paramMaps.put(StringDecoder.decode(41, ByteStringDecoder.decode(new byte[] {})), params.get(StringDecoder.decode(6, new byte[] {})));
                paramMaps.put(StringDecoder.decode(158, new byte[] {}), params.get(StringDecoder.decode(180, new byte[] {})));
                paramMaps.put(StringDecoder.decode(182, new byte[] {}), "" + params.get(StringDecoder.decode(50, new byte[] {})));
                paramMaps.put(StringDecoder.decode(224, new byte[] {}), "" + params.get(StringDecoder.decode(113, ByteStringDecoder.decode(new byte[] {}))));
                // The extra-parameter JSON saved by recordOrderInfo is expanded back into flat
                // entries, which may overwrite entries copied above. Malformed JSON is logged and
                // skipped, and the event is still sent.
                String subResultJson = params.get(StringDecoder.decode(188, new byte[] {}));
                if (subResultJson != null && subResultJson.length() > 0) {
                    try {
                        HashMap<String, String> subResult = SPUtil.json2Map(subResultJson);
                        paramMaps.putAll(subResult);
                    } catch (Exception e) {
                        msgLog = StringDecoder.decode(53, new byte[] {}) + e.toString();
                        LogUtil.d(StringDecoder.decode(195, new byte[] {}), msgLog);
                    }
                }
                TJManager.getInstance().event(CoreManager.getInstance().getContext(), StringDecoder.decode(128, new byte[] {}), paramMaps);
            } else {
                // No snapshot for this id exists in memory or in storage, so the result is looked
                // up on the server instead.
                msgLog = MessageBuilder.build(new byte[] {}, 28, new StringBuilder(), orderId);
                LogUtil.d(StringDecoder.decode(213, new byte[] {}), msgLog);
                getInstance().checkAndReportPayOnAccount(orderId);
            }

        }
    }

    /**
     * Builds and sends a TJManager pay event from a snapshot map. userMap must not be null. Fields
     * read with a plain get can put a Java null into the event, while those built with
     * concatenation become "null". payType, result, tempTradeId and operator come from the
     * arguments, and the snapshot's extra JSON is merged last.
     */
    public void TjPayCharge(HashMap<String, String> userMap, String payType, int result, String tempTradeId, int operator) {
        HashMap<String, String> params = new HashMap();
        String paramValue = Utils.get_appid();
        params.put(StringUnmasker.unmask(101, new byte[] {}), paramValue);
        paramValue = Utils.get_prjid();
        params.put(StringUnmasker.unmask(116, new byte[] {}), paramValue);
        paramValue = userMap.get(StringUnmasker.unmask(251, new byte[] {}));
        params.put(StringUnmasker.unmask(127, new byte[] {}), paramValue);
        paramValue = userMap.get(StringDecoder.decode(92, new byte[] {}));
        params.put(StringDecoder.decode(91, new byte[] {}), paramValue);
        paramValue = userMap.get(StringDecoder.decode(252, new byte[] {}));
        params.put(StringDecoder.decode(78, new byte[] {}), paramValue);
        paramValue = userMap.get(StringUnmasker.unmask(27, new byte[] {}));
        params.put(StringDecoder.decode(98, new byte[] {}), paramValue);
        paramValue = "" + userMap.get(StringDecoder.decode(124, new byte[] {}));
        params.put(StringUnmasker.unmask(78, new byte[] {}), paramValue);
        paramValue = "" + userMap.get(StringUnmasker.unmask(76, new byte[] {}));
        params.put(StringUnmasker.unmask(196, new byte[] {}), paramValue);
        paramValue = "" + userMap.get(StringUnmasker.unmask(38, new byte[] {}));
        params.put(StringDecoder.decode(237, new byte[] {}), paramValue);
        paramValue = "" + payType;
        params.put(StringUnmasker.unmask(177, new byte[] {}), paramValue);
        paramValue = "" + result;
        params.put(StringUnmasker.unmask(54, new byte[] {}), paramValue);
        params.put(StringDecoder.decode(64, new byte[] {}), tempTradeId);
        paramValue = userMap.get(StringDecoder.decode(88, new byte[] {}));
        params.put(StringUnmasker.unmask(79, new byte[] {}), paramValue);
        paramValue = "" + operator;
        params.put(StringUnmasker.unmask(73, new byte[] {}), paramValue);
        paramValue = userMap.get(StringDecoder.decode(78, new byte[] {}));
        // Extra entries are merged after the fixed fields, so an extra key equal to a fixed key
        // replaces it. A parse failure is only logged.
        if (paramValue != null && paramValue.length() > 0) {
            try {
                HashMap<String, String> extraParamsMap = SPUtil.json2Map(paramValue);
                params.putAll(extraParamsMap);
            } catch (Exception e) {
                paramValue = StringDecoder.decode(161, new byte[] {}) + e.toString();
                LogUtil.d(StringUnmasker.unmask(30, new byte[] {}), paramValue);
            }
        }
        TJManager.getInstance().event(CoreManager.getInstance().getContext(), StringDecoder.decode(56, new byte[] {}), params);
    }

    /**
     * This and the following activity and application hooks forward unchanged to the
     * PayManagerImpl singleton.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManagerImpl.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PayManagerImpl.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PayManagerImpl.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        PayManagerImpl.getInstance().activityOnNewIntent(activity, intent);
    }

    public void activityOnPause(Activity activity) {
        PayManagerImpl.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PayManagerImpl.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PayManagerImpl.getInstance().activityOnStart(activity);
    }

    /**
     * Result callbacks are registered on PayManagerNative, unlike sub-result callbacks, which go
     * to PayManagerImpl.
     */
    public void addPayResultCallback(PayManagerImpl.PayCallback payCallback) {
        PayManagerNative.addPayResultCallback(payCallback);
    }

    public void addPaySubResultCallback(PayManagerImpl.PaySubCallback paySubCallback) {
        PayManagerImpl.getInstance().addPaySubResultCallback(paySubCallback);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        PayManagerImpl.getInstance().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        PayManagerImpl.getInstance().applicationOnCreate(application);
    }

    /**
     * A null or empty order id is only logged. Otherwise the app and project ids, two fixed
     * entries and the order id are passed to a new PayResultQueryThread. The method returns as
     * soon as the thread starts, so the result arrives later and asynchronously.
     */
    public void checkAndReportPayOnAccount(String orderId) {
        if (orderId != null && orderId.length() > 0) {
            HashMap<String, String> params = new HashMap();
            String orderTemp = Utils.get_appid();
            params.put(StringDecoder.decode(93, ByteStringDecoder.decode(new byte[] {})), orderTemp);
            orderTemp = Utils.get_prjid();
            params.put(StringDecoder.decode(200, new byte[] {}), orderTemp);
            String key = StringDecoder.decode(231, ByteStringDecoder.decode(new byte[] {}));
            String value = StringDecoder.decode(49, new byte[] {});
            params.put(key, value);
            key = StringDecoder.decode(89, new byte[] {});
            value = StringDecoder.decode(100, ByteStringDecoder.decode(new byte[] {}));
            params.put(key, value);
            params.put(StringDecoder.decode(44, new byte[] {}), orderId);
            PayResultQueryThread thread = new PayResultQueryThread(orderId, params);
            thread.start();
        } else {
            String key = StringDecoder.decode(249, ByteStringDecoder.decode(new byte[] {}));
            String msg = StringDecoder.decode(60, ByteStringDecoder.decode(new byte[] {}));
            LogUtil.i(key, msg);
        }

    }

    /**
     * Asks the server whether an order succeeded and reports the answer through
     * notifyInventoryResult on a new thread. orderId must not be null, because length() is called
     * on it first, and an empty id starts nothing. The request is a GET whose URL ends with the
     * Base64 text of a JSON object holding the id.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            (new Thread() {
                @Override
                public void run() {
                    String url = Utils.getHostUrl(StringDecoder.decode(195, ByteStringDecoder.decode(new byte[] {})), StringDecoder.decode(160, new byte[] {}));
                    JSONObject json = new JSONObject();

                    try {
                        json.put(StringDecoder.decode(139, ByteStringDecoder.decode(new byte[] {})), orderId);
                        url = url + Base64Util.encode(json.toString());
                        HttpClient client = new HttpClient();
                        String resultStr = client.get(url).getBody();
                        // An empty response body ends the thread without any notification, so
                        // listeners get no inventory result for this order.
                        if (TextUtils.isEmpty(resultStr)) {
                            return;
                        }

                        // The outer object must pass three checks, and then its nested data string
                        // is parsed as a second JSON object. Only when both levels match is
                        // success (0) reported.
                        JSONObject jobject = new JSONObject(resultStr);
                        if (jobject.has(StringDecoder.decode(106, new byte[] {}))
                                && jobject.getString(StringDecoder.decode(134, new byte[] {})).equalsIgnoreCase(StringDecoder.decode(32, ByteStringDecoder.decode(new byte[] {})))
                                && jobject.has(StringDecoder.decode(230, ByteStringDecoder.decode(new byte[] {})))) {
                            json = new JSONObject(jobject.getString(StringDecoder.decode(210, ByteStringDecoder.decode(new byte[] {}))));
                            if (json.has(StringDecoder.decode(205, ByteStringDecoder.decode(new byte[] {}))) && json.getString(StringDecoder.decode(67, ByteStringDecoder.decode(new byte[] {}))).equalsIgnoreCase(StringDecoder.decode(205, new byte[] {}))) {
                                PayManager.notifyInventoryResult(orderId, 0);
                                return;
                            }
                        } else {
                            LogUtil.i(StringDecoder.decode(50, new byte[] {}), resultStr);
                        }

                        // Reached when either the outer or the inner check fails: the order is
                        // reported as failed (1). A JSONException skips both notifications and is
                        // only printed.
                        PayManager.notifyInventoryResult(orderId, 1);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }

    /**
     * Clears in place, so a map obtained earlier from getOrderTempInfo is emptied as well.
     */
    public void clearOrderTempInfo() {
        String msg = StringDecoder.decode(144, new byte[] {});
        LogUtil.d(msg, StringDecoder.decode(45, new byte[] {}));
        this.orderTempInfo.clear();
    }

    /**
     * Blocks the calling thread until OrderManager reports the locked consume. The worker writes
     * the outcome into a one-element array, because the anonymous classes can only capture
     * effectively final variables. countDown happens-before await returns, so the write is visible
     * here. The method returns "true" or "false", or null if the wait is interrupted before the
     * callback runs.
     */
    public String consumeOrderLocked(final String pcsOrderid) {
        final String[] consumeResult = new String[1];
        final CountDownLatch consumeBlockObj = new CountDownLatch(1);
        (new Thread(new Runnable() {
            public void run() {
            OrderManager.getInstance().consumePayOrderLocked(pcsOrderid, new ConsumeLogCallback() {
                public void result(boolean isSucc) {
                    consumeResult[0] = "" + isSucc;
                    consumeBlockObj.countDown();
                }
            });
            }
        })).start();

        try {
            consumeBlockObj.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        ValueFormatter.appendPrefix(new byte[] {}, 2, builder);
        String key = builder.append(consumeResult[0]).toString();
        app.text.TextUtil.logDecoded(new byte[] {}, 203, key);
        return consumeResult[0];
    }

    /**
     * Fee table of the default pay type; null when no agent exists for that type.
     */
    public FeeInfo getDefaultFeeInfo() {
        int curPayType = this.getDefaultPayType();
        return this.getFeeInfo(curPayType);
    }

    public int getDefaultPayType() {
        return PayManagerNative.getDefaultPayType();
    }

    /**
     * Returns null when PayManagerImpl has no agent for payType, so callers must check before
     * reading fee items.
     */
    public FeeInfo getFeeInfo(int payType) {
        BasePayAgent agent = PayManagerImpl.getInstance().getPayAgent(payType);
        return agent != null ? agent.getFeeInfo() : null;
    }

    public int getMarketType() {
        return PayManagerNative.getMarketType();
    }

    /**
     * Returns the live map, not a copy. reportPayResult relies on this when it clears the map
     * after sending.
     */
    public HashMap<String, String> getOrderTempInfo() {
        String msg = StringDecoder.decode(49, new byte[] {});
        LogUtil.d(msg, StringUnmasker.unmask(109, new byte[] {}));
        return this.orderTempInfo;
    }

    /**
     * Looks up the stored snapshot for a trade id, and with forRemove also deletes it. It clears
     * orderTempInfo first, whatever the arguments. When the cache is empty it is reloaded from
     * SPUtil, and null is returned if storage holds nothing. Without forRemove the cached map
     * itself is returned, so a caller's puts change the cache but not storage until putPayMap
     * runs.
     */
    public HashMap<String, String> getPayGiftParam(String tradeId, boolean forRemove) {
        String key = app.text.TextUtil.appendDecodedText(246, new byte[] {}, new StringBuilder(), tradeId);
        String msg = StringUnmasker.unmask(150, new byte[] {});
        LogUtil.d(msg, key);
        this.orderTempInfo.clear();
        if (this.payMaps == null || this.payMaps.isEmpty()) {
            // After the last entry is removed the cache is empty again, so each later call reads
            // storage once more.
            this.payMaps = SPUtil.getHashMapData(StringDecoder.decode(17, new byte[] {}));
            LogUtil.d(StringDecoder.decode(73, new byte[] {}), StringUnmasker.unmask(56, new byte[] {}));
            if (this.payMaps == null) {
                return null;
            }
        }

        HashMap<String, String> payGiftParam = this.payMaps.get(tradeId);
        if (forRemove) {
            key = app.text.TextUtil.appendDecodedText(117, new byte[] {}, new StringBuilder(), tradeId);
            msg = StringDecoder.decode(15, new byte[] {});
            LogUtil.d(msg, key);
            // The snapshot was already read above, so removing it here does not affect the value
            // returned.
            this.payMaps.remove(tradeId);
            // The remaining entries are turned into JSON objects and the whole collection is
            // written back, even when nothing remains.
            HashMap<String, Object> storeData = new HashMap();
            Iterator<String> iterator = this.payMaps.keySet().iterator();

            while(iterator.hasNext()) {
                String key2 = iterator.next();
                HashMap<String, String> hashMap = this.payMaps.get(key2);
                JSONObject json = new JSONObject(hashMap);
                storeData.put(key2, json);
            }

            key = StringDecoder.decode(189, new byte[] {});
            SPUtil.putHashMapData(key, storeData);
        }

        key = StringUnmasker.unmask(41, new byte[] {}) + this.payMaps.size();
        msg = StringUnmasker.unmask(210, new byte[] {});
        LogUtil.d(msg, key);
        return payGiftParam;
    }

    public int getPayOperator() {
        return PayManagerNative.getPayOperator();
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Same blocking pattern as consumeOrderLocked. UnshippedOrdersTask gets the result holder and
     * the latch, and the caller stays blocked until the latch is counted down. If the wait is
     * interrupted, the holder may still be null when it is returned.
     */
    public String getUnshippedOrderList() {
        final String[] consumeResult = new String[1];
        final CountDownLatch consumeBlockObj = new CountDownLatch(1);
        (new Thread(new UnshippedOrdersTask(consumeResult, consumeBlockObj))).start();

        try {
            consumeBlockObj.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        ValueFormatter.appendPrefix(new byte[] {}, 20, builder);
        String key = builder.append(consumeResult[0]).toString();
        String msg = StringDecoder.decode(160, new byte[] {});
        LogUtil.d(msg, key);
        return consumeResult[0];
    }

    /**
     * Asynchronous version of the unshipped-order query. On a new thread it turns the order list
     * into JSON and delivers it to unshippedListener with a code: 1 with orders, 0 for none and -1
     * when building the JSON fails. For example, two orders give an array of two objects and code
     * 1.
     */
    public void getUnshippedOrderListInThread() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                List<UnshippedOrder> orders = OrderManager.getInstance().queryUnshippedOrder();
                try {
                    int code;
                    // A null list and an empty list are treated alike: status -1, an empty array
                    // and code 0.
                    if (orders != null && orders.size() != 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < orders.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(StringDecoder.decode(251, new byte[] {}), orders.get(i).getOrderId());
                            item.put(StringUnmasker.unmask(138, new byte[] {}), orders.get(i).getExpireTime());
                            item.put(StringDecoder.decode(251, new byte[] {}), orders.get(i).getTradeState());
                            item.put(StringUnmasker.unmask(190, new byte[] {}), orders.get(i).getPayDesc());
                            item.put(StringDecoder.decode(61, new byte[] {}), orders.get(i).getPayId());
                            item.put(StringUnmasker.unmask(27, new byte[] {}), orders.get(i).getPayPrice());
                            item.put(StringUnmasker.unmask(168, new byte[] {}), orders.get(i).getPayType());
                            // Each item goes to the same index as its order, so the array keeps
                            // the order of the list from OrderManager.
                            array.put(i, item);
                        }
                        result.put(StringDecoder.decode(174, new byte[] {}), 200);
                        result.put(StringDecoder.decode(249, new byte[] {}), array);
                        code = 1;
                    } else {
                        result.put(StringDecoder.decode(124, new byte[] {}), -1);
                        result.put(StringUnmasker.unmask(202, new byte[] {}), new JSONArray());
                        code = 0;
                    }
                    LogUtil.d(StringUnmasker.unmask(75, new byte[] {}), StringUnmasker.unmask(104, new byte[] {}) + result.toString());
                    // The listener field is read when the result is ready, so a listener set after
                    // the thread starts still receives the result if it is set before the thread
                    // finishes.
                    if (PayManager.this.unshippedListener != null) {
                        PayManager.this.unshippedListener.onResult(code, result.toString());
                    }
                } catch (JSONException e) {
                    // Report an empty failure result instead
                    try {
                        JSONObject failResult = new JSONObject();
                        failResult.put(StringDecoder.decode(214, new byte[] {}), -1);
                        failResult.put(StringUnmasker.unmask(198, new byte[] {}), new JSONArray());
                        if (PayManager.this.unshippedListener != null) {
                            PayManager.this.unshippedListener.onResult(-1, failResult.toString());
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        })).start();
    }

    /**
     * Initialises PayManagerImpl first and then registers the exit, pay-result, inventory and
     * unshipped-order callbacks. Payment and query calls made before this have no registered
     * listeners to report to.
     */
    public void init(Context application) {
        PayManagerImpl.getInstance().init(application);
        String msg = StringDecoder.decode(180, new byte[] {});
        LogUtil.d(msg, StringDecoder.decode(50, ByteStringDecoder.decode(new byte[] {})));
        this.getInstance().setGameExitCallback(new GameExitCallback());
        this.getInstance().addPayResultCallback(new PayResultCallback(PayManager.this));
        PayManagerImpl.getInstance().addInventoryCallback(new InventoryCallback(this));
        this.getInstance().setUnshippedCallback(new UnshippedCallback());
    }

    public boolean isCertificationed() {
        return PayManagerImpl.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return PayManagerImpl.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return PayManagerImpl.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return PayManagerImpl.getInstance().openAppraise();
    }

    public void openCertification(PayManagerImpl.CertificationListener certificationListener) {
        PayManagerImpl.getInstance().openCertification(certificationListener);
    }

    public void openExitGame() {
        PayManagerImpl.getInstance().openExitGame();
    }

    public boolean openMarket(String androidId) {
        return PayManagerImpl.getInstance().openMarket(androidId);
    }

    public void openMoreGame() {
        PayManagerImpl.getInstance().openMoreGame();
    }

    /**
     * Normalises a pay request from a String map and forwards it to orderPay(Map). Missing entries
     * fall back to defaults, and numeric fields go through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text. For a non-zero payType the price, code and, if
     * empty, the description are filled from the default fee table. Extra JSON is parsed into
     * extraParams, and order type 106 may rewrite the pay id. extraParams is reset afterwards.
     */
    public void orderPay(int payType, HashMap<String, String> data) {
        String val = data.get(StringDecoder.decode(43, new byte[] {}));
        String extraJson = "";
        // orderType falls back to 0 when its entry is missing; the value 106 is checked below.
        int orderType = Integer.parseInt(val == null ? "0" : data.get(StringUnmasker.unmask(172, new byte[] {})));
        String key = app.text.TextUtil.appendDecodedInt(233, new byte[] {}, new StringBuilder(), orderType);
        String msg = StringDecoder.decode(202, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(9, new byte[] {}));
        String payId = val == null ? StringUnmasker.unmask(36, new byte[] {70, 65, 61, 61, 10})
                : data.get(StringUnmasker.unmask(166, new byte[] {122, 54, 115, 61, 10}));
        key = app.text.TextUtil.appendDecodedText(154, new byte[] {}, new StringBuilder(), payId);
        msg = StringDecoder.decode(68, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(145, new byte[] {}));
        String value = val == null ? "" : data.get(StringDecoder.decode(118, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(28, new byte[] {}, new StringBuilder(), value);
        msg = StringUnmasker.unmask(145, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(226, new byte[] {}));
        int number = Integer.parseInt(val == null ? StringDecoder.decode(231, new byte[] {}) : data.get(StringUnmasker.unmask(166, new byte[] {})));
        key = app.text.TextUtil.appendDecodedInt(49, new byte[] {}, new StringBuilder(), number);
        msg = StringUnmasker.unmask(234, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(104, new byte[] {}));
        value = val == null ? "" : data.get(StringDecoder.decode(27, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(139, new byte[] {}, new StringBuilder(), value);
        msg = StringDecoder.decode(155, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(92, new byte[] {}));
        if (val != null) {
            val = data.get(StringUnmasker.unmask(0, new byte[] {}));
        }

        val = data.get(StringUnmasker.unmask(164, new byte[] {}));
        number = Integer.parseInt(val == null ? StringDecoder.decode(55, new byte[] {}) : data.get(StringDecoder.decode(192, new byte[] {})));
        key = app.text.TextUtil.appendDecodedInt(70, new byte[] {}, new StringBuilder(), number);
        msg = StringDecoder.decode(2, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(131, new byte[] {}));
        value = val == null ? "" : data.get(StringDecoder.decode(49, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(160, new byte[] {}, new StringBuilder(), value);
        msg = StringUnmasker.unmask(121, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringDecoder.decode(117, new byte[] {}));
        value = val == null ? "" : data.get(StringUnmasker.unmask(218, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(155, new byte[] {}, new StringBuilder(), value);
        msg = StringDecoder.decode(12, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(95, new byte[] {}));
        value = val == null ? "" : data.get(StringUnmasker.unmask(136, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(43, new byte[] {}, new StringBuilder(), value);
        msg = StringDecoder.decode(203, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(180, new byte[] {}));
        String payDesc = val == null ? "" : data.get(StringUnmasker.unmask(81, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(74, new byte[] {}, new StringBuilder(), payDesc);
        msg = StringDecoder.decode(174, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringUnmasker.unmask(211, new byte[] {}));
        value = val == null ? "" : data.get(StringDecoder.decode(56, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(69, new byte[] {}, new StringBuilder(), value);
        msg = StringDecoder.decode(14, new byte[] {});
        LogUtil.d(msg, key);
        val = data.get(StringDecoder.decode(103, new byte[] {}));
        value = val == null ? StringDecoder.decode(185, new byte[] {}) : data.get(StringDecoder.decode(79, new byte[] {}));
        key = app.text.TextUtil.appendDecodedText(227, new byte[] {}, new StringBuilder(), value);
        msg = StringUnmasker.unmask(163, new byte[] {});
        LogUtil.d(msg, key);
        if (data.get(StringUnmasker.unmask(139, new byte[] {})) != null) {
            extraJson = data.get(StringUnmasker.unmask(252, new byte[] {}));
        }
        key = app.text.TextUtil.appendDecodedText(120, new byte[] {}, new StringBuilder(), extraJson);
        msg = StringDecoder.decode(20, new byte[] {});
        LogUtil.d(msg, key);
        String type;
        String paramKey;
        // Pay type 0 skips the fee lookup, so the entries from the caller are used unchanged.
        if (0 == payType) {
            key = app.text.TextUtil.appendDecodedInt(67, new byte[] {}, new StringBuilder(), payType);
            msg = StringUnmasker.unmask(217, new byte[] {});
            LogUtil.d(msg, key);
        } else {
            key = app.text.TextUtil.appendDecodedInt(84, new byte[] {}, new StringBuilder(), payType);
            msg = StringUnmasker.unmask(97, new byte[] {});
            LogUtil.d(msg, key);
            // The fee is looked up in the default pay type's table, not in a table for the payType
            // argument.
            FeeInfo curFeeInfo = this.getDefaultFeeInfo();
            if (curFeeInfo != null) {
                FeeInfo.FeeItem feeItem = curFeeInfo.getFeeItem(payId);
                // An unknown pay id aborts the whole order after a log line. With no fee table at
                // all, the order continues without the fee entries.
                if (feeItem == null) {
                    type = StringDecoder.decode(147, new byte[] {});
                    paramKey = StringDecoder.decode(128, new byte[] {});
                    LogUtil.d(type, paramKey);
                    return;
                }

                int count = feeItem.getPrice();
                String billingId = feeItem.getCode();
                String desc = Integer.toString(count);
                data.put(StringUnmasker.unmask(45, new byte[] {}), desc);
                data.put(StringUnmasker.unmask(87, new byte[] {}), billingId);
                // A description supplied by the caller is kept; the fee item's description is used
                // only when that one is null or empty.
                if (payDesc == null || payDesc.length() <= 0) {
                    desc = feeItem.getDesc();
                    data.put(StringDecoder.decode(132, new byte[] {}), desc);
                }
            }
        }

        // extraParams set here stays in place for recordOrderInfo, unless orderPay(Map) finds its
        // own option string and parses that instead.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                this.extraParams = SPUtil.json2Map(extraJson);
                this.orderTempInfo.put(StringUnmasker.unmask(47, new byte[] {}), extraJson);
            } catch (Exception ex) {
                type = StringDecoder.decode(191, new byte[] {}) + ex.toString();
                paramKey = StringUnmasker.unmask(210, new byte[] {});
                LogUtil.d(paramKey, type);
            }
        }

        // Order type 106 may take its pay id from another entry when that entry is present and
        // non-empty.
        if (orderType == 106) {
            paramKey = StringDecoder.decode(114, new byte[] {});
            if (data.containsKey(paramKey)) {
                paramKey = StringDecoder.decode(251, new byte[] {});
                String altPayId = data.get(paramKey);
                if (!TextUtils.isEmpty(altPayId)) {
                    payId = altPayId;
                }
            }

            key = app.text.TextUtil.appendDecodedText(1, new byte[] {}, new StringBuilder(), payId);
            msg = StringUnmasker.unmask(230, new byte[] {});
            LogUtil.d(msg, key);
            // payId must be non-empty here, or charAt throws. A first character that is not a
            // letter gets a prefix, so "123" is stored as the prefix followed by "123", while
            // "A12" is left unchanged.
            char first = payId.charAt(0);
            if (!Character.isLetter(first)) {
                type = StringDecoder.decode(75, new byte[] {});
                String prefixedId = type.concat(payId);
                data.put(StringUnmasker.unmask(129, new byte[] {}), prefixedId);
                key = app.text.TextUtil.appendDecodedText(92, new byte[] {}, new StringBuilder(), prefixedId);
                msg = StringUnmasker.unmask(8, new byte[] {});
                LogUtil.d(msg, key);
            }
        }

        // A copy is forwarded, so the default pay type that orderPay(Map) may add does not land in
        // the caller's map. The entries written above do change it, though.
        this.orderPay(new HashMap(data));
        // Cleared after forwarding so the next order starts without this order's extra parameters.
        this.extraParams = null;
    }

    /**
     * Files a snapshot under tradeId, replacing any earlier entry for that id. It loads the cache
     * from SPUtil if the cache is empty, or starts a new map when storage has nothing. Then it
     * stores a clone and writes every entry back to storage as a JSON object per trade id.
     */
    public void putPayMap(String tradeId, HashMap<String, String> charge) {
        String key = StringDecoder.decode(105, new byte[] {});
        String msg = StringDecoder.decode(209, new byte[] {});
        LogUtil.d(key, msg);
        if (this.payMaps == null || this.payMaps.isEmpty()) {
            key = StringUnmasker.unmask(225, new byte[] {});
            msg = StringUnmasker.unmask(136, new byte[] {});
            LogUtil.d(key, msg);
            this.payMaps = SPUtil.getHashMapData(StringDecoder.decode(53, new byte[] {}));
            if (this.payMaps == null) {
                key = StringDecoder.decode(90, new byte[] {});
                msg = StringUnmasker.unmask(229, new byte[] {});
                LogUtil.d(key, msg);
                this.payMaps = new HashMap();
            } else {
                key = StringUnmasker.unmask(193, new byte[] {});
                msg = StringDecoder.decode(153, new byte[] {});
                LogUtil.d(key, msg);
            }
        }

        key = StringDecoder.decode(195, new byte[] {});
        msg = StringDecoder.decode(6, new byte[] {});
        LogUtil.d(key, msg);
        // A shallow clone is enough because the values are immutable Strings, and it keeps later
        // changes to the caller's map, such as orderTempInfo, out of the cache.
        HashMap<String, String> memoryData = (HashMap)charge.clone();
        this.payMaps.put(tradeId, memoryData);
        HashMap<String, Object> storeData = new HashMap();
        Iterator<String> iterator = this.payMaps.keySet().iterator();

        while(iterator.hasNext()) {
            String key2 = iterator.next();
            HashMap<String, String> storeHashmap = this.payMaps.get(key2);
            JSONObject object = new JSONObject(storeHashmap);
            storeData.put(key2, object);
        }

        if (!storeData.isEmpty()) {
            String key2 = StringDecoder.decode(158, new byte[] {});
            SPUtil.putHashMapData(key2, storeData);
        }
    }

    public void queryAliPaySubResult(PaySubQueryCallback subQueryCallback) {
        OrderManager.getInstance().queryAliPaySubResult("", subQueryCallback);
    }

    /**
     * Sends the pay event for a finished payment. With a trade id, the stored snapshot is used:
     * results 2 and 3 remove it, and result 1 files the updated snapshot again. Any other result
     * leaves it cached and also mutates the cached map, since getPayGiftParam returns it without a
     * copy. Without a trade id, the in-flight orderTempInfo is reported and then cleared.
     */
    public void reportPayResult(String tempTradeId, int payType, int result, int operator) {
        String key = StringDecoder.decode(182, new byte[] {});
        String msg = StringDecoder.decode(139, new byte[] {});
        LogUtil.d(key, msg);
        if (tempTradeId != null && tempTradeId.length() > 0) {
            PayManager payMgr = getInstance();
            // forRemove is true only for results 2 and 3; for example, result 1 keeps the entry so
            // TJChargeResult can still read it.
            boolean forRemove = result == 2 || result == 3;
            HashMap<String, String> chargeInfo = payMgr.getPayGiftParam(tempTradeId, forRemove);
            // First branch: the snapshot lacks the checked key. It gets the operator, the result
            // and a fixed marker entry, is filed again on result 1, and is then sent as an event.
            if (chargeInfo != null && !chargeInfo.isEmpty() && !chargeInfo.containsKey(StringDecoder.decode(155, new byte[] {}))) {
                key = StringDecoder.decode(122, new byte[] {});
                msg = StringUnmasker.unmask(139, new byte[] {});
                LogUtil.d(key, msg);
                chargeInfo.put(StringUnmasker.unmask(157, new byte[] {}), "" + operator);
                chargeInfo.put(StringDecoder.decode(177, new byte[] {}), "" + result);
                key = StringDecoder.decode(156, new byte[] {});
                msg = StringUnmasker.unmask(18, new byte[] {});
                LogUtil.d(key, msg);
                chargeInfo.put(StringUnmasker.unmask(25, new byte[] {}), StringUnmasker.unmask(215, new byte[] {}));
                if (result == 1) {
                    payMgr.putPayMap(tempTradeId, chargeInfo);
                }

                String payTypeStr = android.support.v4.media.a_2.e("", payType);
                this.TjPayCharge(chargeInfo, payTypeStr, result, tempTradeId, operator);
                return;
            } else if (chargeInfo != null && !chargeInfo.isEmpty() && chargeInfo.containsKey(StringDecoder.decode(105, new byte[] {}))) {
                key = StringUnmasker.unmask(241, new byte[] {});
                msg = StringDecoder.decode(205, new byte[] {});
                LogUtil.d(key, msg);
                chargeInfo.put(StringDecoder.decode(17, new byte[] {}), "" + operator);
                chargeInfo.put(StringUnmasker.unmask(109, new byte[] {}), "" + result);
                if (result == 1) {
                    payMgr.putPayMap(tempTradeId, chargeInfo);
                }
            }

            // null means no snapshot exists in memory or in storage; this case is only logged.
            if (chargeInfo == null) {
                key = StringDecoder.decode(87, new byte[] {});
                msg = StringDecoder.decode(186, new byte[] {});
                LogUtil.d(key, msg);
            }

        } else {
            // No trade id was given, so the order is reported from orderTempInfo with an empty
            // trade id.
            key = StringUnmasker.unmask(207, new byte[] {});
            msg = StringUnmasker.unmask(243, new byte[] {});
            LogUtil.d(key, msg);
            PayManager payMgr = getInstance();
            // getOrderTempInfo returns the live map, so the timestamp added below goes into
            // orderTempInfo itself, and clearOrderTempInfo then empties the same object.
            HashMap<String, String> orderList = payMgr.getOrderTempInfo();
            key = orderList.get(StringUnmasker.unmask(147, new byte[] {}));
            key = StringDecoder.decode(44, new byte[] {}) + key;
            msg = StringUnmasker.unmask(42, new byte[] {});
            LogUtil.e(msg, key);
            if (!orderList.isEmpty()) {
                key = StringUnmasker.unmask(19, new byte[] {});
                msg = StringUnmasker.unmask(208, new byte[] {});
                LogUtil.d(key, msg);
                long curSystemTime = System.currentTimeMillis();
                orderList.put(StringDecoder.decode(212, new byte[] {}), String.valueOf(curSystemTime));
                this.TjPayCharge(orderList, "" + payType, result, "", operator);
                payMgr.clearOrderTempInfo();
            } else {
                key = StringDecoder.decode(31, new byte[] {});
                msg = StringUnmasker.unmask(107, new byte[] {});
                LogUtil.d(key, msg);
            }

        }
    }

    public void setCCertificationListener(PayManagerImpl.CertificationListener certificationListener) {
        PayManagerImpl.getInstance().setCCertificationListener(certificationListener);
    }

    public void setGameExitCallback(Runnable runnable) {
        PayManagerImpl.getInstance().setOnGameExitCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PayManagerImpl.getInstance().setOpenExitGameCallback(runnable);
    }

    public void setTradeIdListener(PayManagerImpl.TradeIdListener tradeIdListener) {
        PayManagerNative.setTradeIdListener(tradeIdListener);
    }

    public void setUnshippedCallback(UnshippedListener unshippedListener) {
        this.unshippedListener = unshippedListener;
    }

    /**
     * The wrapped callback is posted to the UI thread instead of running on the calling thread.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        ThreadUtil.runOnUiThread(new VivoPrivilegeRunnable(callback));
    }

    /**
     * Does nothing when ManagerService has no pay common service registered.
     */
    public void showApproveCommonDialog() {
        PayCommonService mIneterfaceAgentPayCommon = ManagerService.payCommonService;
        if (mIneterfaceAgentPayCommon != null) {
            mIneterfaceAgentPayCommon.showApproveCommonDialog();
        }

    }

    /**
     * Offers another payment after a failure. Agents 11 and 10 are checked, and each one that is
     * initialised gets a click handler that starts a new Map-based order with payTimes 2. Two
     * ready agents show the dialog, one pays through it directly, and none does nothing at all,
     * with no dialog and no onPayFinish. Cancelling reports orderTempInfo and finishes the payment
     * with result 2.
     */
    public void showPayFailDialog(Context context, final PayParams params) {
        final PayFailDailog dailog = new PayFailDailog(context);
        BasePayAgent agent_zfb = PayManagerImpl.getInstance().getPayAgent(11);
        int payType = 10;
        BasePayAgent agent_wx = PayManagerImpl.getInstance().getPayAgent(10);
        final String payDesc = params.getPayDesc();
        // The local extraParams shadows the field; it holds this payment's parameters as a map,
        // used to build the per-agent copies.
        final HashMap<String, String> extraParams = PayParams.PayParams2HashMap(params);
        dailog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> orderTempInfo = PayManager.this.getOrderTempInfo();
                // The cancel event is sent only if an order snapshot is still in flight. The
                // payment is finished with result 2 and the dialog is dismissed either way.
                if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    HashMap<String, String> chargeInfo = new HashMap();
                    String value = Utils.get_appid();
                    chargeInfo.put(StringDecoder.decode(8, new byte[] {}), value);
                    value = Utils.get_prjid();
                    chargeInfo.put(StringDecoder.decode(148, new byte[] {}), value);
                    chargeInfo.put(StringDecoder.decode(206, new byte[] {}), orderTempInfo.get(StringUnmasker.unmask(179, new byte[] {})));
                    chargeInfo.put(StringUnmasker.unmask(181, new byte[] {}), orderTempInfo.get(StringDecoder.decode(136, new byte[] {})));
                    chargeInfo.put(StringUnmasker.unmask(67, new byte[] {}), orderTempInfo.get(StringDecoder.decode(121, new byte[] {})));
                    chargeInfo.put(StringUnmasker.unmask(148, new byte[] {}), orderTempInfo.get(StringUnmasker.unmask(42, new byte[] {})));
                    chargeInfo.put(StringDecoder.decode(175, new byte[] {}), orderTempInfo.get(StringUnmasker.unmask(234, new byte[] {})));
                    chargeInfo.put(StringUnmasker.unmask(53, new byte[] {}), orderTempInfo.get(StringDecoder.decode(78, new byte[] {})));
                    // The extra JSON stored by recordOrderInfo is expanded into the event; a parse
                    // failure is only logged.
                    String paramsJson = orderTempInfo.get(StringUnmasker.unmask(84, new byte[] {}));
                    if (paramsJson != null && paramsJson.length() > 0) {
                        try {
                            HashMap<String, String> extrasHash = SPUtil.json2Map(paramsJson);
                            chargeInfo.putAll(extrasHash);
                        } catch (Exception e) {
                            paramsJson = StringUnmasker.unmask(247, new byte[] {}) + e.toString();
                            LogUtil.d(StringDecoder.decode(52, new byte[] {}), paramsJson);
                        }
                    }

                    TJManager.getInstance().event(CoreManager.getInstance().getContext(), StringUnmasker.unmask(243, new byte[] {}), chargeInfo);
                }

                params.setPayResult(2);
                PayManagerImpl.getInstance().onPayFinish(params);
                dailog.dismiss();
            }
        });
        int agentCount;
        int firstPayType;
        // agentCount and firstPayType record the ready agents. With agent 11 ready they become 1
        // and 11; otherwise both are 0.
        if (null != agent_zfb && agent_zfb.isInited()) {
            final PayParams params_tmp_wx = new PayParams(extraParams);
            params_tmp_wx.setPayTimes(2);
            params_tmp_wx.setPayType(11);
            dailog.setZfbClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog.dismiss();
                    HashMap<String, Object> paramsMap = new HashMap();
                    String value = params_tmp_wx.getPayId();
                    paramsMap.put(StringUnmasker.unmask(129, new byte[] {}), value);
                    Object objvalue = params_tmp_wx.getPayPrice();
                    paramsMap.put(StringUnmasker.unmask(8, new byte[] {}), objvalue);
                    paramsMap.put(StringDecoder.decode(213, new byte[] {}), payDesc);
                    objvalue = params_tmp_wx.getPayType();
                    paramsMap.put(StringUnmasker.unmask(59, new byte[] {}), objvalue);
                    value = params_tmp_wx.getUserdata();
                    paramsMap.put(StringDecoder.decode(170, new byte[] {}), value);
                    PayManager.this.orderPay(paramsMap);
                }
            });
            firstPayType = 11;
            agentCount = 1;
        } else {
            agentCount = 0;
            firstPayType = 0;
        }

        if (null != agent_wx && agent_wx.isInited()) {
            final PayParams params_tmp_zfb = new PayParams(extraParams);
            params_tmp_zfb.setPayTimes(2);
            params_tmp_zfb.setPayType(10);
            dailog.setWxClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog.dismiss();
                    HashMap<String, Object> paramsMap = new HashMap();
                    String value = params_tmp_zfb.getPayId();
                    paramsMap.put(StringDecoder.decode(226, new byte[] {}), value);
                    Object objvalue = params_tmp_zfb.getPayPrice();
                    paramsMap.put(StringDecoder.decode(202, new byte[] {}), objvalue);
                    paramsMap.put(StringDecoder.decode(163, new byte[] {}), payDesc);
                    objvalue = params_tmp_zfb.getPayType();
                    paramsMap.put(StringDecoder.decode(52, new byte[] {}), objvalue);
                    value = params_tmp_zfb.getUserdata();
                    paramsMap.put(StringUnmasker.unmask(164, new byte[] {}), value);
                    PayManager.this.orderPay(paramsMap);
                }
            });
            ++agentCount;
        } else {
            // payType starts at 10 and is kept only when agent 10 is ready. For example, with only
            // agent 11 ready it becomes 11 and agentCount is 1, so the direct payment below uses
            // type 11.
            payType = firstPayType;
        }

        // With only one usable agent, pay through it directly instead of showing the dialog
        if (agentCount > 1) {
            dailog.show();
        } else if (agentCount == 1) {
            // The direct payment uses the original params rather than the per-agent copies, so
            // payTimes is not set to 2 on this path.
            PayManagerNative.orderPay(params.getPayId(), params.getPayPrice(), payType, params.getUserdata(), params.getCustomData());
        }

    }

    /**
     * Passes the trade id and callback straight to OrderManager; the no-argument overload above
     * passes "" as the id.
     */
    public void queryAliPaySubResult(String tradeId, PaySubQueryCallback subQueryCallback) {
        OrderManager.getInstance().queryAliPaySubResult(tradeId, subQueryCallback);
    }

    /**
     * Fee-table path with empty user data; see orderPay(String, String).
     */
    public void orderPay(String feeId) {
        this.orderPay(feeId, "");
    }

    /**
     * Uses the default pay type with empty user data and empty position data.
     */
    public void orderPay(String feeId, int price) {
        this.orderPay(feeId, price, this.getDefaultPayType(), "");
    }

    public void orderPay(String feeId, int price, int payType, String userdata) {
        PayManagerNative.orderPay(feeId, price, payType, userdata, "");
    }

    public void orderPay(String feeId, int price, int payType, String userdata, String posData) {
        PayManagerNative.orderPay(feeId, price, payType, userdata, posData);
    }

    /**
     * Records the order snapshot, with the event sent because isChongzhi is true, before paying,
     * so the TradeIdListener is registered before any trade id can be reported.
     */
    public void orderPay(String feeId, int prePrice, int preType, String desc, String priceCent, int times, String curPayType, String payId, String payType, String extraParamStr) {
        Log.d(StringDecoder.decode(70, new byte[] {}), StringUnmasker.unmask(26, new byte[] {}));
        this.recordOrderInfo(feeId, prePrice, preType, payId, priceCent, times, desc, curPayType, extraParamStr, null, true);
        LogUtil.d(StringUnmasker.unmask(24, new byte[] {}), StringUnmasker.unmask(50, new byte[] {}));
        // payType is a String here, so this resolves to orderPay(String, String). The fee is
        // looked up in the default fee table, and nothing is paid if that lookup fails.
        this.orderPay(feeId, payType);
    }

    public void orderPay(String feeId, int price, String userdata) {
        this.orderPay(feeId, price, this.getDefaultPayType(), userdata);
    }

    /**
     * Pays the fee item's price with the default pay type. Nothing happens, and nothing is logged,
     * when there is no fee table or feeId is not in it.
     */
    public void orderPay(String feeId, String userdata) {
        FeeInfo curFeeInfo = this.getDefaultFeeInfo();
        if (curFeeInfo != null) {
            FeeInfo.FeeItem feeItem = curFeeInfo.getFeeItem(feeId);
            if (feeItem != null) {
                this.orderPay(feeId, feeItem.getPrice(), this.getDefaultPayType(), userdata);
            }
        }

    }

    /**
     * Main pay path. It reads the order fields from params with defaults, decides isChongzhi,
     * parses the optional JSON option into extraParams and records the snapshot. It then adds the
     * default pay type when the checked key is missing, and sends the whole map as JSON to
     * PayManagerNative.orderPayObj. params must accept put. Numeric fields go through
     * Integer.parseInt; for example, an Integer 5 becomes "5" through getStringOrDefault and then
     * 5.
     */
    public void orderPay(Map<String, Object> params) {
        boolean isChongzhi;
        String key = StringDecoder.decode(240, new byte[] {});
        Object val = params.get(key);
        String payOption = "";
        String tempTradeId = val == null ? StringDecoder.decode(52, new byte[] {}) : "" + params.get(StringDecoder.decode(174, new byte[] {}));
        int count = Integer.parseInt(params.get(StringDecoder.decode(109, ByteStringDecoder.decode(new byte[] {}))) == null
                ? StringDecoder.decode(67, ByteStringDecoder.decode(new byte[] {}))
                : getStringOrDefault(StringDecoder.decode(229, new byte[] {}), StringDecoder.decode(19, new byte[] {}), params));
        // The default pay type as text is the fallback for operator when the entry is missing or
        // empty.
        String defaultType = "" + this.getDefaultPayType();
        int operator = Integer.parseInt(params.get(StringDecoder.decode(120, new byte[] {})) != null
                ? getStringOrDefault(StringDecoder.decode(10, ByteStringDecoder.decode(new byte[] {})), defaultType, params)
                : defaultType);
        String billingId = params.get(StringDecoder.decode(252, ByteStringDecoder.decode(new byte[] {}))) == null ? ""
                : "" + params.get(StringDecoder.decode(154, new byte[] {}));
        String billingName = params.get(StringDecoder.decode(97, new byte[] {})) == null ? ""
                : "" + params.get(StringDecoder.decode(115, new byte[] {}));
        int feeRate = Integer.parseInt(params.get(StringDecoder.decode(11, new byte[] {})) == null
                ? StringDecoder.decode(160, new byte[] {})
                : getStringOrDefault(StringDecoder.decode(211, new byte[] {}), StringDecoder.decode(206, new byte[] {}), params));
        String desc = params.get(StringDecoder.decode(255, new byte[] {})) == null ? ""
                : "" + params.get(StringDecoder.decode(91, new byte[] {}));
        String priceCent = params.get(StringDecoder.decode(106, new byte[] {})) == null ? ""
                : "" + params.get(StringDecoder.decode(106, new byte[] {}));
        String curPayType = params.get(StringDecoder.decode(122, ByteStringDecoder.decode(new byte[] {}))) == null
                ? StringDecoder.decode(164, new byte[] {})
                : "" + params.get(StringDecoder.decode(204, new byte[] {}));
        // isChongzhi defaults to true. It is false only when the category entry exists and equals
        // one fixed value, and in that case recordOrderInfo sends no event.
        if (params.get(StringDecoder.decode(63, new byte[] {})) != null) {
            Object cate = params.get(StringDecoder.decode(114, ByteStringDecoder.decode(new byte[] {})));
            if (StringDecoder.decode(107, ByteStringDecoder.decode(new byte[] {})).equals(cate)) {
                isChongzhi = false;
            } else {
                isChongzhi = true;
            }
        } else {
            isChongzhi = true;
        }

        if (params.get(StringDecoder.decode(73, ByteStringDecoder.decode(new byte[] {}))) != null) {
            // The option value must be a String, or the cast throws ClassCastException.
            payOption = (String)params.get(StringDecoder.decode(78, ByteStringDecoder.decode(new byte[] {})));
        }

        if (payOption != null && !payOption.isEmpty()) {
            // On a parse failure, extraParams keeps its earlier value, which may be the map left
            // by orderPay(int, HashMap) or the empty map created here.
            if (this.extraParams == null) {
                this.extraParams = new HashMap();
            }

            try {
                this.extraParams = SPUtil.json2Map(payOption);
                this.orderTempInfo.put(StringDecoder.decode(61, new byte[] {}), payOption);
            } catch (Exception ex) {
                key = StringDecoder.decode(215, ByteStringDecoder.decode(new byte[] {})) + ex;
                LogUtil.d(StringDecoder.decode(40, new byte[] {}), key);
            }
        }

        // The snapshot and the TradeIdListener are set up before the native call below, so a trade
        // id reported during that call finds both in place.
        this.recordOrderInfo(tempTradeId, count, operator, billingId, billingName, feeRate, desc, priceCent, curPayType, this.extraParams, isChongzhi);
        // When the checked key is missing, the default pay type is written into the caller's map,
        // and it then appears in the JSON sent below.
        if (!params.containsKey(StringDecoder.decode(218, new byte[] {}))) {
            Integer defaultPayType = this.getDefaultPayType();
            params.put(StringDecoder.decode(100, new byte[] {}), defaultPayType);
        }

        // JSONObject serialises every entry of params, so the native side receives the caller's
        // whole map, including entries this method never read.
        JSONObject json = new JSONObject(params);
        String orderInfo = StringDecoder.decode(137, new byte[] {}) + json.toString();
        key = StringDecoder.decode(192, ByteStringDecoder.decode(new byte[] {}));
        LogUtil.d(key, orderInfo);
        PayManagerNative.orderPayObj(json.toString());
    }

    /**
     * Receives the unshipped-order result: code 1 with orders, 0 when there are none and -1 when
     * the JSON could not be built. result is the JSON object as a string.
     */
    public interface UnshippedListener {
        void onResult(int code, String result);
    }
}
