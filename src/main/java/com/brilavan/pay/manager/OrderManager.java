/*
 * Manages paid orders. It tells a server an order is consumed, queries unshipped orders, pay
 * results and Alipay subscription results, keeps per-order pay states in memory, and keeps order
 * lists as joined strings in MMKV. One instance from getInstance holds the shared state: the
 * order-state map, in-memory channel consume info, consume listeners, the pay-check counter and
 * the replenishing flag. init reads the Unity version first, and startConsume uses it to choose
 * between a ReplenishRunnable thread and an AutoConsumeTask thread. Each server request is a
 * signed, Base64-encoded JSON payload appended to a host URL. The query and consume methods block
 * on that request, and the InThread variants and queryAliPaySubResult run it on a new thread.
 */
package com.brilavan.pay.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brilavan.core.common.GlobalHandler;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.pay.bean.ChannelOrderConsumeInfo;
import com.brilavan.pay.bean.ChannelOrderType;
import com.brilavan.pay.bean.OrderConsumeResult;
import com.brilavan.pay.bean.OrderPayState;
import com.brilavan.pay.bean.UnshippedOrder;
import com.brilavan.pay.callback.ConsumeCallback;
import com.brilavan.pay.callback.PaySubQueryCallback;
import com.brilavan.tj.TJManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {

    /**
     * Class initialization runs once, so every getInstance caller gets the same object, created on
     * first use.
     */
    private static final class InstanceHolder {
        private static final OrderManager instance = new OrderManager();
    }

    public static OrderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before isNewUnityVer means anything, since unityVersion starts at 0, which counts
     * as new. A version of 0 or below is only logged, and because it also counts as new, the
     * method then returns without scheduling anything.
     */
    public void init(Context context) {
        this.unityVersion = PayManagerUtils.parserUnityVersion(context);
        if (unityVersion <= 0) {
            LogUtil.e(e.a_2.c(124, new byte[]{}), e.a_2.c(200, new byte[]{}));
        }
        if (isNewUnityVer()) {
            return;
        }
        // The delay comes from remote config. A missing value keeps 2000 ms, and a non-numeric one
        // such as "abc" makes Integer.valueOf throw, which also leaves 2000.
        String delayTime = ConfigVigame.getInstance().getValue(I.d_2.a(137, new byte[]{}));
        int delayMillis = 2000;
        if (!TextUtils.isEmpty(delayTime)) {
            try {
                delayMillis = Integer.valueOf(delayTime);
            } catch (Exception e) {
                delayMillis = 2000;
            }
        }
        // Posted with manual=false, so this startup pass does not set replenishing.
        GlobalHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                startConsume(false, null);
            }
        }, delayMillis);
    }

    /**
     * Passes manual=true, which sets replenishing and so lets retryPayCheck post delayed retries.
     */
    public void replenishmentPayOrder() {
        startConsume(true, null);
    }

    /**
     * replenishing is set before either branch and is not cleared here. With an old version and
     * auto consume off, no thread starts at all.
     */
    final void startConsume(boolean manual, DelayedRetryTask.ReplenishCallback replenishCallback) {
        if (manual) {
            this.replenishing = true;
        }
        if (isNewUnityVer()) {
            new Thread(new ReplenishRunnable(this, replenishCallback)).start();
        } else if (PayManagerUtils.isOpenAutoConsume()) {
            AutoConsumeCallback callback = new AutoConsumeCallback(replenishCallback);
            LogUtil.d(e.a_2.c(231, new byte[]{}), e.a_2.c(220, f.a_2.a(new byte[]{})));
            new Thread(new AutoConsumeTask(this, callback)).start();
        }
    }

    /**
     * Reports one order as consumed and returns the outcome, blocking the calling thread for the
     * HTTP POST. The first log records whether that thread is the main one.
     */
    public OrderConsumeResult consumePayOrderInternal(String orderId) {
        LogUtil.d(e.a_2.c(249, f.a_2.a(new byte[]{})), e.a_2.c(229, f.a_2.a(new byte[]{})) + (PayManagerUtils.isMainThread() ? e.a_2.c(167, new byte[]{}) : e.a_2.c(229, f.a_2.a(new byte[]{}))));
        String url;
        String enSignParams;
        HttpResponse response;

        OrderConsumeResult consumeResult = null;
        // An empty id gives a result holding only an error message, and no request is made. The
        // listeners below are still notified.
        if (TextUtils.isEmpty(orderId)) {
            consumeResult = new OrderConsumeResult.Builder().setErrorMsg(e.a_2.c(7, f.a_2.a(new byte[]{}))).build();
        } else {
            // The signed payload is appended to the URL. If building it failed it is an empty
            // string, and the request is still sent.
            enSignParams = encodeSignedParams(orderId);
            url = Utils.getHostUrl(e.a_2.c(158, f.a_2.a(new byte[]{})), e.a_2.c(84, f.a_2.a(new byte[]{})));
            StringBuilder url_string_task_consume = new StringBuilder(url);
            url = app.text.TextUtil.appendDecodedText(22, new byte[]{}, url_string_task_consume, enSignParams);
            LogUtil.d(e.a_2.c(139, f.a_2.a(new byte[]{})), I0.a_2.h(new byte[]{}, 122, new StringBuilder(), url));
            response = HttpClientManager.getInstance().postDataSync(url, "");
            if (response == null) {
                consumeResult = new OrderConsumeResult.Builder().setErrorMsg(e.a_2.c(133, new byte[]{})).build();
            } else {
                LogUtil.d(e.a_2.c(242, f.a_2.a(new byte[]{})), e.a_2.c(254, new byte[]{}) + response.toString());
                int resultCode = response.getCode();
                // HTTP 200 only means the server answered; success depends on the error code in
                // the JSON body.
                if (OrderConsumeCode.CONSUME_SUCCESS == resultCode) {
                    String message = response.getBody();
                    if (!TextUtils.isEmpty(message)) {
                        app.text.TextUtil.logDecoded(new byte[]{}, 2, app.text.TextUtil.appendDecodedText(170, new byte[]{}, new StringBuilder(), message));

                        try {
                            JSONObject json = new JSONObject(message);
                            // getString throws JSONException when a key is missing, which produces
                            // the parse-error result below.
                            String errorCode = json.getString(e.a_2.c(165, new byte[]{}));
                            String errorMsg = json.getString(e.a_2.c(71, new byte[]{}));
                            if (TextUtils.equals(e.a_2.c(47, f.a_2.a(new byte[]{})), errorCode)) {
                                consumeResult = new OrderConsumeResult.Builder().setOrderId(orderId).setConsumeSuccess(true).setResultCode(OrderConsumeCode.CONSUME_SUCCESS).build();
                            } else {
                                // An empty body code becomes -1. A non-numeric one makes
                                // Integer.valueOf throw NumberFormatException, which this catch
                                // does not take; consumePayOrderLocked catches it as a
                                // RuntimeException.
                                consumeResult = new OrderConsumeResult.Builder().setErrorMsg(errorMsg).setConsumeSuccess(false).setResultCode(Integer.valueOf(TextUtils.isEmpty(errorCode) ? "-1" : errorCode)).build();
                            }
                        } catch (JSONException ex) {
                            consumeResult = new OrderConsumeResult.Builder().setErrorMsg(e.a_2.c(0, new byte[]{})).build();
                        }
                    } else {
                        LogUtil.d(e.a_2.c(177, f.a_2.a(new byte[]{})), e.a_2.c(168, f.a_2.a(new byte[]{})));
                        consumeResult = new OrderConsumeResult.Builder().setErrorMsg(e.a_2.c(154, new byte[]{})).build();
                    }
                } else {
                    // A non-200 HTTP code is passed through as the result code, with the response
                    // message as the error.
                    consumeResult = new OrderConsumeResult.Builder().setErrorMsg(response.getMessage()).setResultCode(resultCode).build();
                }
            }
        }
        // Every registered listener gets each result, failures included. Results built without
        // setOrderId give the UnshippedOrder whatever getOrderId returns for them.
        if (consumeResultListeners != null && !consumeResultListeners.isEmpty()) {
            Iterator<ConsumeCallback> iterator = consumeResultListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onResult(consumeResult, new UnshippedOrder(consumeResult.getOrderId()));
            }
        }
        return consumeResult;
    }

    /**
     * True only when the in-memory state for the id is 2. Empty or unknown ids give false.
     */
    public boolean isArealdyPaySucc(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        return orderPayDuplicate != null && orderPayDuplicate.containsKey(orderId) && orderPayDuplicate.get(orderId).intValue() == 2;
    }

    /**
     * Later calls overwrite the state for the same id, and empty ids are ignored. States live only
     * in this map, not in storage.
     */
    public void modifyOrderState(String orderId, @OrderPayState int state) {
        if (orderPayDuplicate != null && !TextUtils.isEmpty(orderId)) {
            orderPayDuplicate.put(orderId, state);
        }
    }

    /**
     * orderId must not be null, because ConcurrentHashMap.containsKey throws NullPointerException
     * for a null key.
     */
    public boolean equalOrder(String orderId, int state) {
        if (orderPayDuplicate != null && orderPayDuplicate.containsKey(orderId) && orderPayDuplicate.get(orderId).intValue() == state) {
            return true;
        }
        return false;
    }

    /**
     * Counts pending pay checks; each retryPayCheck call with a positive count uses up one.
     */
    public void incrementPayCnt() {
        payCount++;
    }

    /**
     * The count drops by one whether or not a retry is posted. For example, after two
     * incrementPayCnt calls the first two checks may post retries, and a third only logs.
     */
    protected final void retryPayCheck() {
        LogUtil.d(I.d_2.a(240, new byte[]{}), e.a_2.c(142, new byte[]{}) + payCount);
        if (payCount > 0) {
            int channel = PayManagerImpl.getInstance().getCurrentPayType();
            // only pay types 10 and 11 are re-checked, and only while replenishing
            if (11 == channel || 10 == channel) {
                if (!replenishing) {
                    LogUtil.d(I.d_2.a(101, new byte[]{}), I.d_2.a(9, new byte[]{}));
                } else {
                    // The retry runs on the main looper 2.5 s later, whatever thread called this.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new DelayedRetryTask(this), 2500L);
                }
            }
            payCount--;
        }
    }

    /**
     * Builds the consume payload: app id, order id and a timestamp, signed over the map by
     * map2sign. The signature is added to the JSON and the whole text is Base64-encoded. Any
     * exception gives an empty string.
     */
    private String encodeSignedParams(String orderId) {
        String result = "";
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(e.a_2.c(203, f.a_2.a(new byte[]{})), Utils.get_appid());
            params.put(e.a_2.c(206, new byte[]{}), orderId);
            // The timestamp is in seconds; queryAliPaySubResult sends milliseconds instead.
            params.put(e.a_2.c(250, new byte[]{}), (System.currentTimeMillis() / 1000) + "");
            String signString = PayManagerUtils.map2sign(params);
            JSONObject json = new JSONObject(params);
            json.put(e.a_2.c(151, new byte[]{}), signString);
            String content = json.toString();
            result = Base64Util.encode(content);
            LogUtil.d(e.a_2.c(134, f.a_2.a(new byte[]{})), e.a_2.c(12, f.a_2.a(new byte[]{})) + result);
        } catch (Exception ex) {
            app.text.TextUtil.logDecoded(new byte[]{}, 64, e.a_2.c(111, new byte[]{}) + ex.toString());
            result = "";
        }
        return result;
    }

    public boolean isNewUnityVer() {
        // Versions 205 and above count as new, and so does an unknown version of 0 or below. For
        // example, 204 is old, while 205 and 0 are new.
        boolean isNewUnity = unityVersion >= 205 || unityVersion <= 0;
        LogUtil.d(I.d_2.a(168, new byte[]{}), e.a_2.c(88, new byte[]{}) + unityVersion + I.d_2.a(192, new byte[]{}) + isNewUnity);
        return isNewUnity;
    }

    /**
     * Keeps consume info per channel type in memory only, and adds an entry only if no equal one
     * is already in the list. The stored list is a plain ArrayList, so changes made through it
     * show up in the map.
     */
    public void addChannelOrderConsumeInfo(@ChannelOrderType String channelType, ChannelOrderConsumeInfo consumeInfo) {
        if (TextUtils.isEmpty(channelType) || consumeInfo == null) {
            return;
        }
        List<ChannelOrderConsumeInfo> consumeInfos = channelOrderConsumeInfos.get(channelType);
        LogUtil.d(I.d_2.a(154, new byte[]{}), e.a_2.c(72, new byte[]{}) + consumeInfos);
        if (consumeInfos == null) {
            consumeInfos = new ArrayList<ChannelOrderConsumeInfo>();
            consumeInfos.add(consumeInfo);
        } else {
            boolean existOrder = consumeInfos.contains(consumeInfo);
            if (!existOrder) {
                consumeInfos.add(consumeInfo);
            }
        }
        // Either branch leaves the map entry pointing at this list.
        if (channelOrderConsumeInfos.containsKey(channelType)) {
            channelOrderConsumeInfos.replace(channelType, consumeInfos);
        } else {
            channelOrderConsumeInfos.put(channelType, consumeInfos);
        }
    }

    /**
     * Removes only the first entry whose channel order number matches; entries that are null or
     * have a null number are skipped.
     */
    public void removeChannelOrderConsumeInfo(@ChannelOrderType String channelType, String channelOrderNumber) {
        if (TextUtils.isEmpty(channelType) || channelOrderNumber == null || TextUtils.isEmpty(channelOrderNumber)) {
            return;
        }
        List<ChannelOrderConsumeInfo> consumeInfos = channelOrderConsumeInfos.get(channelType);
        if (consumeInfos == null || consumeInfos.isEmpty()) {
            return;
        }
        Iterator<ChannelOrderConsumeInfo> iit = consumeInfos.iterator();
        while (iit.hasNext()) {
            ChannelOrderConsumeInfo info = iit.next();
            if (info != null && info.getChannelOrderNumber() != null && (info.getChannelOrderNumber().equals(channelOrderNumber))) {
                // The break right after remove stops the iterator from being advanced over the
                // changed list.
                consumeInfos.remove(info);
                break;
            }
        }
        if (channelOrderConsumeInfos.containsKey(channelType)) {
            channelOrderConsumeInfos.replace(channelType, consumeInfos);
        }
    }

    /**
     * Linear search that returns the first match. It returns null for empty inputs, an unknown
     * channel or no match.
     */
    public ChannelOrderConsumeInfo getChannelOrderConsumeInfo(@ChannelOrderType String channelType, String channelOrderNumber) {
        if (TextUtils.isEmpty(channelType) || channelOrderNumber == null || TextUtils.isEmpty(channelOrderNumber)) {
            return null;
        }
        List<ChannelOrderConsumeInfo> consumeInfos = channelOrderConsumeInfos.get(channelType);
        if (consumeInfos == null || consumeInfos.isEmpty()) {
            return null;
        }
        Iterator<ChannelOrderConsumeInfo> iit = consumeInfos.iterator();
        while (iit.hasNext()) {
            ChannelOrderConsumeInfo info = iit.next();
            if (info == null || info.getChannelOrderNumber() == null) {
                continue;
            }
            if (info.getChannelOrderNumber().equals(channelOrderNumber)) {
                return info;
            }
        }
        return null;
    }

    public void setCurrentOrderId(String orderId) {
        this.currentOrderId = orderId;
    }

    public String getCurrentOrderId() {
        return this.currentOrderId;
    }

    public void addConsumeResultListener(ConsumeCallback consumeCallback) {
        // Null callbacks and ones already registered are ignored, so each listener is called once
        // per result.
        if (consumeCallback == null || consumeResultListeners.contains(consumeCallback)) {
            return;
        }
        consumeResultListeners.add(consumeCallback);
    }

    public interface ConsumeSuccessListener {
        void onConsumeSuccess(OrderConsumeResult consumeResult, UnshippedOrder unshippedOrder);
    }

    public static class OrderConsumeCode {
        /**
         * Compared against the HTTP status and also used as the result code of a consumed order.
         */
        public static final int CONSUME_SUCCESS = 200;
    }

    interface OrderMarker {
    }

    volatile ConsumeSuccessListener consumeSuccessListener;

    /**
     * The dialog most recently built by createDiscountDialog.
     */
    DiscountDailog discountDialog;

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void addConsumeSuccessListener(ConsumeSuccessListener listener) {
        consumeSuccessListener = listener;
    }

    /**
     * Raised by incrementPayCnt and lowered by retryPayCheck.
     */
    private int payCount = 0;
    /**
     * Stays 0 until init runs, and 0 counts as a new version.
     */
    private int unityVersion = 0;
    private String currentOrderId;
    /**
     * Set by a manual startConsume. It gates the delayed retry in retryPayCheck.
     */
    private boolean replenishing;

    private ArrayList consumeResultListeners = new ArrayList<ConsumeCallback>();

    public ConcurrentHashMap<String, Integer> getOrderPayDuplicate() {
        return orderPayDuplicate;
    }

    private volatile ConcurrentHashMap<String, Integer> orderPayDuplicate = new ConcurrentHashMap<String, Integer>();

    public static final String KEY_PAYSUCCESS_NOT_CONSUME = null;
    public static final String KEY_PAYSUCCESS_BEFORE_REPLENISH = null;
    public static final String KEY_PAYSUCCESS_AFTER_REPLENISH = null;

    /**
     * Consume info per channel type, kept in memory only and filled by addChannelOrderConsumeInfo.
     */
    private ConcurrentHashMap<String, List<ChannelOrderConsumeInfo>> channelOrderConsumeInfos = new ConcurrentHashMap<String, List<ChannelOrderConsumeInfo>>();

    /**
     * Returns null unless the status field is 200 and the data array is non-empty. A missing
     * required field in any one order throws JSONException, which drops the whole list and returns
     * null.
     */
    private static ArrayList parseUnshippedOrders(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.getInt(e.a_2.c(36, f.a_2.a(new byte[]{})));
            if (status == 200) {
                JSONArray array = obj.getJSONArray(e.a_2.c(34, new byte[]{}));
                if (array == null || array.length() == 0) {
                    LogUtil.d(e.a_2.c(122, f.a_2.a(new byte[]{})), e.a_2.c(75, f.a_2.a(new byte[]{})));
                    return null;
                }
                ArrayList<UnshippedOrder> obj_orders = new ArrayList<UnshippedOrder>();
                for (int i = 0; i < array.length(); i++) {
                    UnshippedOrder tmp = new UnshippedOrder();
                    tmp.setOrderId(array.getJSONObject(i).getString(e.a_2.c(178, new byte[]{})));
                    tmp.setExpireTime(array.getJSONObject(i).getString(e.a_2.c(34, new byte[]{})));
                    tmp.setTradeState(array.getJSONObject(i).getString(e.a_2.c(69, f.a_2.a(new byte[]{}))));
                    tmp.setPayDesc(array.getJSONObject(i).getString(e.a_2.c(175, new byte[]{})));
                    tmp.setPayId(array.getJSONObject(i).getString(e.a_2.c(240, new byte[]{})));
                    tmp.setPayPrice(array.getJSONObject(i).getString(e.a_2.c(90, f.a_2.a(new byte[]{}))));
                    tmp.setPayType(array.getJSONObject(i).getString(e.a_2.c(213, f.a_2.a(new byte[]{}))));
                    // the custom value is read from whichever of the two keys is present
                    if (array.getJSONObject(i).has(e.a_2.c(183, f.a_2.a(new byte[]{})))) {
                        tmp.setCustom(array.getJSONObject(i).getString(e.a_2.c(35, new byte[]{})));
                    } else if (array.getJSONObject(i).has(e.a_2.c(178, f.a_2.a(new byte[]{})))) {
                        tmp.setCustom(array.getJSONObject(i).getString(e.a_2.c(103, f.a_2.a(new byte[]{}))));
                    }
                    obj_orders.add(tmp);
                }
                LogUtil.d(e.a_2.c(223, f.a_2.a(new byte[]{})), e.a_2.c(159, f.a_2.a(new byte[]{})) + obj_orders.toString());
                return obj_orders;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the server for this device's unshipped orders, signing app id, device id and a seconds
     * timestamp the same way encodeSignedParams does. It blocks on HTTP and returns null on no
     * response, a non-200 code, an empty body or a parse failure. If building the payload fails,
     * the request still goes out with an empty payload.
     */
    public List<UnshippedOrder> queryUnshippedOrder() {
        String result = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(e.a_2.c(181, new byte[]{}), Utils.get_appid());
            params.put(e.a_2.c(245, f.a_2.a(new byte[]{})), PayManagerUtils.getDeviceId());
            params.put(e.a_2.c(167, f.a_2.a(new byte[]{})), (System.currentTimeMillis() / 1000) + "");
            String signString = PayManagerUtils.map2sign(params);
            JSONObject json = new JSONObject(params);
            json.put(e.a_2.c(23, f.a_2.a(new byte[]{})), signString);
            String content = json.toString();
            result = Base64Util.encode(content);
            LogUtil.d(e.a_2.c(255, new byte[]{}), e.a_2.c(44, new byte[]{}) + result);
        } catch (Exception ex) {
            LogUtil.d(e.a_2.c(199, new byte[]{}), e.a_2.c(115, f.a_2.a(new byte[]{})) + ex.toString());
            result = "";
        }
        String url = Utils.getHostUrl(e.a_2.c(159, new byte[]{}), e.a_2.c(70, new byte[]{}));
        StringBuilder url_string_builder_task = new StringBuilder(url);
        url = I0.a_2.h(new byte[]{}, 152, url_string_builder_task, result);
        LogUtil.d(e.a_2.c(86, f.a_2.a(new byte[]{})), app.text.TextUtil.appendDecodedText(204, new byte[]{}, new StringBuilder(), url));
        HttpResponse response = HttpClientManager.getInstance().postDataSync(url, "");
        if (response != null) {
            int code = response.getCode();
            LogUtil.d(e.a_2.c(84, new byte[]{}), e.a_2.c(204, new byte[]{}) + response.toString());
            if (200 == code) {
                String message = response.getBody();
                LogUtil.d(e.a_2.c(155, f.a_2.a(new byte[]{})), I0.a_2.h(new byte[]{}, 86, new StringBuilder(), message));
                if (TextUtils.isEmpty(message)) {
                    LogUtil.d(e.a_2.c(54, new byte[]{}), e.a_2.c(48, new byte[]{}));
                } else {
                    return parseUnshippedOrders(message.toString());
                }
            }
        }
        return null;
    }

    /**
     * The stored value is one string of joined keys, and this is a plain substring test on it.
     */
    public boolean existLocalOrderState(String sharedPrefsKey, String saveKey) {
        if (TextUtils.isEmpty(saveKey)) {
            return false;
        }
        String state = MMKVUtils.getString(sharedPrefsKey, "");
        if (TextUtils.isEmpty(state)) {
            return false;
        } else {
            return state.contains(saveKey);
        }
    }

    /**
     * Removes the first occurrence of the key followed by a suffix. replaceFirst treats that text
     * as a regular expression.
     */
    public void removeLocalOrderState(String sharedPrefsKey, String saveKey) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }
        String orders = MMKVUtils.getString(sharedPrefsKey, "");
        if (TextUtils.isEmpty(orders)) {
            return;
        }
        MMKVUtils.putString(sharedPrefsKey, orders.replaceFirst(android.support.v4.media.a_2.i(saveKey).append(e.a_2.c(103, new byte[]{})).toString(), ""));
    }

    /**
     * Appends the key and a suffix without checking for an existing copy, so two calls store the
     * key twice.
     */
    public void appendeLocalOrderState(String sharedPrefsKey, String saveKey) {
        if (TextUtils.isEmpty(saveKey)) {
            return;
        }
        String orders = MMKVUtils.getString(sharedPrefsKey, "");
        StringBuilder sb = new StringBuilder(orders);
        sb.append(saveKey).append(e.a_2.c(123, new byte[]{}));
        MMKVUtils.putString(sharedPrefsKey, sb.toString());
    }

    /**
     * Rewrites the channel's stored list without entries equal to channelOrders, putting a
     * separator after every kept entry. If nothing is left, an empty string is stored.
     */
    public void deleteChannelOrderInfo(@ChannelOrderType String channelType, String channelOrders) {
        if (channelType == null || channelOrders == null || TextUtils.isEmpty(channelOrders.trim())) {
            return;
        }
        List<String> channelOrderList = getChannelOrderInfoAsList(channelType);
        if (channelOrderList == null || channelOrderList.isEmpty()) {
            return;
        }
        Iterator<String> iit = channelOrderList.iterator();
        StringBuilder sb = new StringBuilder();
        while (iit.hasNext()) {
            String order = iit.next();
            if (order != null && !order.equals(channelOrders)) {
                sb.append(order);
                sb.append(e.a_2.c(219, new byte[]{}));
            }
        }

        LogUtil.d(e.a_2.c(2, new byte[]{}), e.a_2.c(236, new byte[]{}) + sb.toString());

        MMKVUtils.putString(channelType, sb.toString());
    }

    /**
     * Moves or adds channelOrders to the end of the stored list, dropping existing copies and
     * empty entries first so the order appears once. For example, stored [A, B] plus B gives [A,
     * B], and plus A gives [B, A].
     */
    public void saveChannelOrderInfoAsAppend(@ChannelOrderType String channelType, String channelOrders) {
        if (channelType == null || channelOrders == null || TextUtils.isEmpty(channelOrders.trim())) {
            return;
        }
        String orderStrings = "";
        List<String> channelOrderStringArray = getChannelOrderInfoAsList(channelType);
        if (channelOrderStringArray == null || channelOrderStringArray.isEmpty()) {
            orderStrings = channelOrders + I.d_2.a(214, new byte[]{});
            LogUtil.d(e.a_2.c(11, new byte[]{}), app.text.TextUtil.appendDecodedText(77, new byte[]{}, new StringBuilder(), orderStrings));
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iit = channelOrderStringArray.iterator();
            while (iit.hasNext()) {
                String order = iit.next();
                if (order != null && !TextUtils.isEmpty(order) && !(order.equals(channelOrders))) {
                    sb.append(order);
                    sb.append(I.d_2.a(21, new byte[]{}));
                }
            }
            sb.append(channelOrders);
            sb.append(I.d_2.a(249, new byte[]{}));
            LogUtil.d(I.d_2.a(47, new byte[]{}), I.d_2.a(187, new byte[]{}) + sb.toString());
            orderStrings = sb.toString();
        }
        MMKVUtils.putString(channelType, orderStrings);
    }

    /**
     * String.split drops trailing empty strings, so the separator after the last entry adds no
     * empty element. The list from Arrays.asList is fixed-size, so entries cannot be added or
     * removed.
     */
    public List<String> getChannelOrderInfoAsList(@ChannelOrderType String channelType) {
        if (channelType == null) {
            return null;
        }
        String orderStrings = MMKVUtils.getString(channelType, "");
        if (orderStrings == null || TextUtils.isEmpty(orderStrings)) {
            return null;
        }
        String[] orders = orderStrings.split(e.a_2.c(221, new byte[]{}));
        if (orders == null || orders.length == 0) {
            return null;
        }
        return Arrays.asList(orders);
    }

    /**
     * Uses transid when orderId is empty, then removes that key from the state string under a
     * fixed MMKV key.
     */
    public void removeLocalOrder(String orderId, String transid) {
        String id = orderId;
        if (TextUtils.isEmpty(orderId)) {
            id = transid;
        }
        removeLocalOrderState(I.d_2.a(37, new byte[]{}), id);
    }

    public interface NetPayCallback {

        void onPayFinish(PayParams params);
    }

    /**
     * Builds the discount dialog on the core context and returns null when it has no window. When
     * the first image view exists, only it gets a listener, a DiscountClickListener. Otherwise the
     * other two views, where present, each report pay success, call back and then dismiss;
     * DiscountClickListener dismisses before calling back.
     */
    public DiscountDailog createDiscountDialog(final PayParams params, final NetPayCallback callback) {
        Context current_activity = CoreManager.getInstance().getContext();
        final DiscountDailog dialog = new DiscountDailog(current_activity, params.getPayPrice(), params.getPayDesc());
        dialog.setCancelable(false);
        dialog.setTitle(e.a_2.c(246, new byte[]{}));
        // Views are found through the window by resource name in the app package, so without a
        // window nothing can be wired.
        if (null == dialog.getWindow()) {
            return null;
        }
        Resources resources = current_activity.getResources();
        ImageView noButton = dialog.getWindow().findViewById(resources.getIdentifier(e.a_2.c(26, f.a_2.a(new byte[]{})), e.a_2.c(20, new byte[]{}), Utils.get_package_name()));
        if (noButton != null) {
            noButton.setOnClickListener(new DiscountClickListener(current_activity, params, dialog, callback));
        } else {
            ImageView yesButton = dialog.getWindow().findViewById(resources.getIdentifier(e.a_2.c(200, f.a_2.a(new byte[]{})), e.a_2.c(60, new byte[]{}), Utils.get_package_name()));
            ImageView discountButton = dialog.getWindow().findViewById(resources.getIdentifier(e.a_2.c(31, f.a_2.a(new byte[]{})), e.a_2.c(221, new byte[]{}), Utils.get_package_name()));
            LogUtil.e(e.a_2.c(54, new byte[]{}), e.a_2.c(94, new byte[]{}));
            if (yesButton != null) {
                yesButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportPaySuccess(params);
                        if (null != callback) {
                            callback.onPayFinish(params);
                        }
                        dialog.dismiss();
                    }
                });
            }
            if (discountButton != null) {
                discountButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportPaySuccess(params);
                        if (null != callback) {
                            callback.onPayFinish(params);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }

        dialog.setGiftPercent(params.getGiftCoinPercent());
        // Kept even when no button was found, so the caller still gets a dialog.
        discountDialog = dialog;
        return dialog;
    }

    /**
     * Builds the same kind of analytics event from PayManager's order info, using this method's
     * own keys. It then sets result 2 on the params even when no event was sent.
     */
    private void reportPaySuccess(PayParams payParams) {
        LogUtil.e(I.d_2.a(209, new byte[]{}), e.a_2.c(142, new byte[]{}));
        HashMap<String, String> tempInfo = PayManager.getInstance().getOrderTempInfo();
        if (tempInfo != null && !tempInfo.isEmpty()) {
            HashMap params = new HashMap();
            String appId = Utils.get_appid();
            params.put(I.d_2.a(102, new byte[]{}), appId);
            String projectId = Utils.get_prjid();
            params.put(e.a_2.c(85, new byte[]{}), projectId);
            Object payPrice = tempInfo.get(e.a_2.c(37, new byte[]{}));
            params.put(e.a_2.c(229, new byte[]{}), payPrice);
            Object payDesc = tempInfo.get(I.d_2.a(62, new byte[]{}));
            params.put(e.a_2.c(122, new byte[]{}), payDesc);
            Object payCode = tempInfo.get(I.d_2.a(148, new byte[]{}));
            params.put(e.a_2.c(157, new byte[]{}), payCode);
            Object payItem = tempInfo.get(e.a_2.c(53, new byte[]{}));
            params.put(I.d_2.a(182, new byte[]{}), payItem);
            Object payServer = tempInfo.get(I.d_2.a(152, new byte[]{}));
            params.put(I.d_2.a(8, new byte[]{}), payServer);
            Object mobile = tempInfo.get(e.a_2.c(239, new byte[]{}));
            params.put(I.d_2.a(101, new byte[]{}), mobile);
            String extPayItem = tempInfo.get(e.a_2.c(170, new byte[]{}));
            if (null != extPayItem && extPayItem.length() > 0) {
                try {
                    HashMap<String, String> tempMap2 = SPUtil.json2Map(extPayItem);
                    params.putAll(tempMap2);
                } catch (Exception ex) {
                    LogUtil.d(e.a_2.c(151, new byte[]{}), e.a_2.c(221, new byte[]{}) + ex.toString());
                }
            }
            TJManager.getInstance().event(CoreManager.getInstance().getContext(), e.a_2.c(205, new byte[]{}), params);
        }

        payParams.setPayResult(2);
    }

    /**
     * Synchronized on the instance, so consumes through this method run one at a time. The
     * callback runs on the caller's thread while the lock is still held.
     */
    public synchronized void consumePayOrderLocked(String cpOrderId, ConsumeCallback consumeCallback) {
        OrderConsumeResult consumeResult;
        try {
            consumeResult = consumePayOrderInternal(cpOrderId);
        } catch (RuntimeException ex) {
            // the waiting caller gets a failed result instead of waiting for good
            consumeResult = new OrderConsumeResult.Builder().setErrorMsg(ex.toString()).build();
        }
        if (consumeCallback != null) {
            consumeCallback.onResult(consumeResult, new UnshippedOrder(cpOrderId));
        }
    }

    /**
     * Runs one consume on a new thread and calls back on that thread with the retry's success, or
     * else the first result. A runtime exception from the first consume ends the thread with no
     * callback.
     */
    public void consumePayOrderInThread(String cpOrderId, ConsumeCallback consumeCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<String> retryConsumeOrders = new CopyOnWriteArrayList<>();
                OrderConsumeResult consumeResult = consumePayOrderInternal(cpOrderId);
                // orders failing with result code 4021 are retried up to three times
                if (consumeResult != null && !consumeResult.isConsumeSuccess() && consumeResult.getResultCode() == 4021) {
                    LogUtil.d(I.d_2.a(136, new byte[]{}), I.d_2.a(35, new byte[]{}));
                    retryConsumeOrders.add(cpOrderId);
                }
                if (retryConsumeOrders.size() > 0) {
                    // The list holds at most this one order. After a success, setting i to 0 and
                    // breaking ends both loops, and CopyOnWriteArrayList allows the remove during
                    // iteration.
                    for (int i = 3; i > 0 && !retryConsumeOrders.isEmpty(); i--) {
                        LogUtil.d(e.a_2.c(81, new byte[]{}), app.text.TextUtil.appendDecodedInt(165, new byte[]{}, new StringBuilder(), i));

                        try {
                            // Each retry attempt waits 2 s first, so three failed retries take
                            // about 6 s beyond the first call.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        for (String retryOrderId : retryConsumeOrders) {
                            OrderConsumeResult retryResult = consumePayOrderInternal(retryOrderId);
                            if (retryResult != null && retryResult.isConsumeSuccess()) {
                                LogUtil.d(I.d_2.a(11, new byte[]{}), e.a_2.c(46, new byte[]{}));
                                retryConsumeOrders.remove(retryOrderId);
                                consumeResult = retryResult;
                                i = 0;
                                break;
                            }
                        }
                    }
                }
                if (consumeCallback != null) {
                    UnshippedOrder unshippedOrder = new UnshippedOrder();
                    unshippedOrder.setOrderId(cpOrderId);
                    consumeCallback.onResult(consumeResult, unshippedOrder);
                }
            }
        }).start();
    }

    /**
     * Hands the result to HandlerUtil.post instead of calling the callback directly on the worker
     * thread.
     */
    private void postSubQueryResult(PaySubQueryCallback callback, String result, boolean success) {
        HandlerUtil.post(new SubQueryResultRunnable(callback, result, success));
    }

    /**
     * Queries subscription status for userId, or the Android id when userId is empty, with a
     * millisecond timestamp. Signing and encoding run on the caller's thread, and the GET runs on
     * a new thread.
     */
    public void queryAliPaySubResult(String userId, PaySubQueryCallback callback) {
        String queryId = TextUtils.isEmpty(userId) ? Utils.get_androidid() : userId;
        String hostUrl = Utils.getHostUrl(e.a_2.c(68, new byte[]{}), e.a_2.c(91, f.a_2.a(new byte[]{})));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(e.a_2.c(242, f.a_2.a(new byte[]{})), Utils.get_appid());
        params.put(e.a_2.c(103, f.a_2.a(new byte[]{})), "" + System.currentTimeMillis());
        params.put(e.a_2.c(98, new byte[]{}), queryId);
        params.put(e.a_2.c(62, f.a_2.a(new byte[]{})), e.a_2.c(39, new byte[]{}));
        String signString = PayManagerUtils.map2sign(params);
        JSONObject json = new JSONObject(params);
        try {
            json.put(e.a_2.c(59, f.a_2.a(new byte[]{})), signString);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String content = json.toString();
        LogUtil.d(e.a_2.c(227, new byte[]{}), I0.a_2.h(new byte[]{}, 67, new StringBuilder(), content));
        String encoded = Base64Util.encode(content);
        try {
            encoded = URLEncoder.encode(encoded, e.a_2.c(21, new byte[]{}));
        } catch (UnsupportedEncodingException ex) {
            LogUtil.d(e.a_2.c(60, new byte[]{}), e.a_2.c(48, new byte[]{}) + ex.toString());
            // The method does not return here. The request below still runs, using the Base64 text
            // without URL encoding.
            HandlerUtil.post(new SubQueryResultRunnable(callback, e.a_2.c(9, new byte[]{}), false));
        }
        final String url = I0.a_2.h(new byte[]{}, 30, android.support.v4.media.a_2.i(hostUrl), encoded);
        LogUtil.d(e.a_2.c(233, new byte[]{}), I0.a_2.h(new byte[]{}, 121, new StringBuilder(), url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = new HttpClient().get(url).getBody();
                LogUtil.d(e.a_2.c(113, new byte[]{}), app.text.TextUtil.appendDecodedText(98, new byte[]{}, new StringBuilder(), body));
                // An empty body is reported as a failure with a fixed message.
                if (TextUtils.isEmpty(body)) {
                    postSubQueryResult(callback, e.a_2.c(227, new byte[]{}), false);
                    return;
                }
                try {
                    JSONObject response = new JSONObject(body);
                    LogUtil.d(I.d_2.a(118, new byte[]{}), e.a_2.c(233, new byte[]{}) + response);
                    // Only a status of 200 reports success, and then the whole body is passed on.
                    // Any other status passes the body's message field as a failure.
                    if (response.getInt(e.a_2.c(207, new byte[]{})) != 200) {
                        postSubQueryResult(callback, response.getString(I.d_2.a(116, new byte[]{})), false);
                        return;
                    }
                    postSubQueryResult(callback, body, true);
                } catch (JSONException ex) {
                    LogUtil.d(e.a_2.c(239, new byte[]{}), e.a_2.c(143, new byte[]{}) + ex.getMessage());
                    postSubQueryResult(callback, I.d_2.a(33, new byte[]{}), false);
                }
            }
        }).start();
    }

    /**
     * Asks the server for an order's pay result and returns the raw body on HTTP 200 with a
     * non-empty body, else null. An empty order id or a failed payload returns null without a
     * request. The call blocks on HTTP.
     */
    public String queryOrderPayResult(String orderId) {
        String result = "";
        if (!TextUtils.isEmpty(orderId)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(e.a_2.c(17, new byte[]{}), Utils.get_appid());
                params.put(I.d_2.a(185, new byte[]{}), orderId);
                params.put(e.a_2.c(150, new byte[]{}), (System.currentTimeMillis() / 1000) + "");
                String signString = PayManagerUtils.map2sign(params);
                JSONObject json = new JSONObject(params);
                json.put(e.a_2.c(89, new byte[]{}), signString);
                String content = json.toString();
                result = Base64Util.encode(content);
            } catch (Exception ex) {
                LogUtil.d(I.d_2.a(4, new byte[]{}), e.a_2.c(234, new byte[]{}) + ex.toString());
                result = "";
            }
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String url = Utils.getHostUrl(e.a_2.c(207, new byte[]{}), I.d_2.a(16, new byte[]{}));
        StringBuilder url_string_builder = new StringBuilder(url);
        url = app.text.TextUtil.appendDecodedText(252, new byte[]{}, url_string_builder, result);
        HttpResponse response = HttpClientManager.getInstance().postDataSync(url, "");

        if (response != null) {
            int code = response.getCode();
            if (200 == code) {
                String message = response.getBody();

                if (TextUtils.isEmpty(message)) {
                    LogUtil.d(I.d_2.a(114, new byte[]{}), I.d_2.a(92, new byte[]{}));
                } else {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Runs queryOrderPayResult on a new thread and blocks until the latch counts down, so the
     * caller still waits as long as the request takes.
     */
    public String queryOrderPayResultInTreadSync(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the Runnable write a value the outer method reads. countDown
        // before await returns makes that write visible.
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                result[0] = queryOrderPayResult(orderId);
                latch.countDown();
            }
        }).start();
        try {
            // An interrupt ends the wait early, so result[0] may still be null. The interrupt flag
            // is not restored.
            latch.await();
        } catch (InterruptedException e) {
        }
        LogUtil.d(e.a_2.c(60, new byte[]{}), I.d_2.a(48, new byte[]{}) + result[0]);
        return result[0];
    }
}
