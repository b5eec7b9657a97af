/*
 * A singleton, obtained through SingletonParent, that lazily creates the Play agents and passes
 * activity life-cycle calls on to them. orderPay fills in a missing pay type, trade id, pay code
 * and description, using the agent's fee list where one exists. It then either fails the order at
 * once through onPayFinish or hands it to the agent along with the last activity seen. New results
 * go to payCallbacks and recovered ones to inventoryCallbacks. init must run before orderPay;
 * otherwise no agent exists and every order fails. Activities are held through a weak reference.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brilavan.core.common.pattern.SingletonParent;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.gp.GpAgent;
import com.brilavan.pay.gp.GpApplicationAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the pay channels (the Google Play agent) and routes orders to them: orderPay gives the order
 * a trade id, tells the trade-id listener, and hands it to the agent of its pay type; the agent's
 * result comes back through onPayFinish (a new payment) or onGotInventoryFinish (a payment found
 * again later) to the registered callbacks.
 */
public class PayManagerImpl extends SingletonParent {
    private static final String TAG = "PayManagerImpl";

    /**
     * Keyed by pay type. Insertion order decides which ready agent getDefaultPayType picks.
     */
    private final LinkedHashMap<Integer, BasePayAgent> payAgents = new LinkedHashMap<>();
    private final List<BasePayApplicationAgent> applicationAgents = new ArrayList<>();
    /**
     * Copy-on-write lists let callbacks be added while a result is being dispatched; each loop
     * iterates over a snapshot, so it cannot throw ConcurrentModificationException.
     */
    private final List<PayCallback> payCallbacks = new CopyOnWriteArrayList<>();
    private final List<PayCallback> inventoryCallbacks = new CopyOnWriteArrayList<>();
    private final List<PaySubCallback> paySubCallbacks = new CopyOnWriteArrayList<>();
    private TradeIdListener tradeIdListener;
    private CertificationListener certificationListener;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    /**
     * Starts as an empty reference, so get() returns null instead of the field itself being null.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Set by every orderPay call, including orders that fail; it is 0 until the first order.
     */
    private int currentPayType;

    public static PayManagerImpl getInstance() {
        return (PayManagerImpl) SingletonParent.getInstance(PayManagerImpl.class);
    }

    /**
     * The lock and the emptiness check make attachBaseContext and onCreate share one set of
     * agents, whichever runs first.
     */
    private synchronized void createApplicationAgents() {
        if (applicationAgents.isEmpty()) {
            applicationAgents.add(new GpApplicationAgent());
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        createApplicationAgents();
        for (BasePayApplicationAgent agent : applicationAgents) {
            agent.attachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        createApplicationAgents();
        for (BasePayApplicationAgent agent : applicationAgents) {
            agent.onCreate(application);
        }
    }

    public void init(Context context) {
        synchronized (this) {
            // Only the first call adds the agent, but the loop below calls agent.init again on
            // every init call.
            if (payAgents.isEmpty()) {
                BasePayAgent gp = new GpAgent();
                payAgents.put(gp.getPayType(), gp);
            }
        }
        for (BasePayAgent agent : payAgents.values()) {
            boolean ok = agent.init(context);
            LogUtil.d(TAG, "init pay agent " + agent.getPayType() + ": " + ok);
        }
    }

    public BasePayAgent getPayAgent(int payType) {
        return payAgents.get(payType);
    }

    /** The pay type of the first ready agent, 0 if none is ready. */
    int getDefaultPayType() {
        // Walks the agents in insertion order. A return of 0 also means that no agent is ready
        // yet.
        for (BasePayAgent agent : payAgents.values()) {
            if (agent.isInited()) {
                return agent.getPayType();
            }
        }
        return 0;
    }

    /** The pay attribute of the default agent, 0 if none is ready. */
    int getPayOperator() {
        BasePayAgent agent = getPayAgent(getDefaultPayType());
        return agent == null ? 0 : agent.getPayAttribute();
    }

    public int getCurrentPayType() {
        return currentPayType;
    }

    void orderPay(PayParams params) {
        // 0 means the caller chose no pay type, so the first ready agent's type is used.
        if (params.getPayType() == 0) {
            params.setPayType(getDefaultPayType());
        }
        currentPayType = params.getPayType();
        BasePayAgent agent = getPayAgent(params.getPayType());
        if (params.getTradeId().isEmpty()) {
            // A random UUID without its dashes, which is 32 hex characters.
            params.setTradeId(UUID.randomUUID().toString().replace("-", ""));
        }
        FeeInfo feeInfo = agent == null ? null : agent.getFeeInfo();
        FeeInfo.FeeItem item = feeInfo == null ? null : feeInfo.getFeeItem(params.getPayId());
        if (params.getPayCode().isEmpty()) {
            // Uses the fee item's code when one is found, else the payId itself; payId "5" with no
            // fee file gives payCode "5".
            params.setPayCode(item != null ? item.getCode() : params.getPayId());
        }
        if (params.getPayDesc().isEmpty() && item != null) {
            params.setPayDesc(item.getDesc());
        }
        LogUtil.d(TAG, "orderPay " + params.getPayId() + " type " + params.getPayType() + " trade " + params.getTradeId());
        // With no agent, or one not ready, the trade-id listener hears onFail and the order is
        // finished with result 1 and a reason. Pay-result callbacks therefore learn of the failure
        // the same way as a finished payment.
        if (agent == null || !agent.isInited()) {
            if (tradeIdListener != null) {
                tradeIdListener.onFail();
            }
            params.setPayResult(1);
            params.setReason("no ready pay agent for type " + params.getPayType());
            onPayFinish(params);
            return;
        }
        if (tradeIdListener != null) {
            // Told before the agent starts, with the trade id already filled in.
            tradeIdListener.onSuccess(params);
        }
        // The activity may be null if none has been seen or the last one was destroyed; the agent
        // then receives null.
        agent.pay(activity.get(), params);
    }

    public void onPayFinish(PayParams params) {
        LogUtil.d(TAG, "onPayFinish " + params.getTradeId() + " result " + params.getPayResult() + " " + params.getReason());
        // Callbacks run in registration order, on the calling thread.
        for (PayCallback callback : payCallbacks) {
            callback.onPayFinish(params);
        }
    }

    public void onGotInventoryFinish(PayParams params) {
        LogUtil.d(TAG, "onGotInventoryFinish " + params.getTradeId() + " result " + params.getPayResult());
        // A separate list, so purchases found again later reach only the inventory listeners and
        // not the new-payment ones.
        for (PayCallback callback : inventoryCallbacks) {
            callback.onPayFinish(params);
        }
    }

    void addPayResultCallback(PayCallback callback) {
        // Null and already registered callbacks (compared with equals) are ignored, so each
        // callback hears a result at most once.
        if (callback != null && !payCallbacks.contains(callback)) {
            payCallbacks.add(callback);
        }
    }

    public void addInventoryCallback(PayCallback callback) {
        if (callback != null && !inventoryCallbacks.contains(callback)) {
            inventoryCallbacks.add(callback);
        }
    }

    public void addPaySubResultCallback(PaySubCallback callback) {
        if (callback != null && !paySubCallbacks.contains(callback)) {
            paySubCallbacks.add(callback);
        }
    }

    void setTradeIdListener(TradeIdListener listener) {
        this.tradeIdListener = listener;
    }

    public void activityOnCreate(Activity act) {
        // Each of these life-cycle hooks replaces the reference with the latest activity.
        activity = new WeakReference<>(act);
    }

    public void activityOnStart(Activity act) {
        activity = new WeakReference<>(act);
    }

    public void activityOnResume(Activity act) {
        activity = new WeakReference<>(act);
        for (BasePayAgent agent : payAgents.values()) {
            agent.onResume(act);
        }
    }

    public void activityOnPause(Activity act) {
        for (BasePayAgent agent : payAgents.values()) {
            agent.onPause(act);
        }
    }

    public void activityOnDestroy(Activity act) {
        for (BasePayAgent agent : payAgents.values()) {
            agent.onDestroy(act);
        }
        // Clears the reference only when the destroyed activity is the remembered one, so
        // destroying an older activity leaves a newer one in place.
        if (activity.get() == act) {
            activity = new WeakReference<>(null);
        }
    }

    public void activityOnNewIntent(Activity act, Intent intent) {
        activity = new WeakReference<>(act);
    }

    public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "activity result " + requestCode + " " + resultCode);
    }

    public void setOnGameExitCallback(Runnable runnable) {
        this.gameExitCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    /** Whether a channel shows its own exit page: the Play channel has none. */
    public boolean isExitGame() {
        return false;
    }

    /** Asks the game whether to exit (its exit callback), else exits at once. */
    public void openExitGame() {
        // The open-exit callback takes precedence over the game-exit one; with neither set,
        // nothing happens.
        Runnable callback = openExitGameCallback != null ? openExitGameCallback : gameExitCallback;
        if (callback != null) {
            callback.run();
        }
    }

    /** Whether a channel has a "more games" page: the Play channel has none. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        LogUtil.d(TAG, "no more-games page in this channel");
    }

    /** Opens the store page of this app for a review. */
    public boolean openAppraise() {
        Activity act = activity.get();
        return act != null && openMarket(act.getPackageName());
    }

    /** Opens the store page of the given package; false if no store app answers. */
    public boolean openMarket(String packageName) {
        Activity act = activity.get();
        if (act == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // The market: URI is handled by whatever store app is installed; if there is none,
            // ActivityNotFoundException is caught below and false is returned.
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.e(TAG, "no store app", e);
            return false;
        }
    }

    /** Real-name certification: the Play channel has none, so the player is not certified. */
    public boolean isCertificationed() {
        return false;
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void openCertification(CertificationListener listener) {
        // A non-null listener replaces the stored one; a null one falls back to the listener set
        // through setCCertificationListener.
        if (listener != null) {
            this.certificationListener = listener;
        }
        if (certificationListener != null) {
            // Answers false synchronously, before openCertification returns.
            certificationListener.onResult(false);
        }
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        // The runnable is ignored; this only logs.
        LogUtil.d(TAG, "no vivo privilege in this channel");
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                                   String partyName, int vipLevel, int balance, String extra) {
        // Nothing is sent anywhere; the values are only logged.
        LogUtil.d(TAG, "user game info: role " + roleId + " " + roleName + " level " + roleLevel + " zone " + zoneId
                + " " + zoneName + " party " + partyName + " vip " + vipLevel + " balance " + balance + " " + extra);
    }

    public interface TradeIdListener {
        void onFail();

        void onSuccess(PayParams params);
    }

    public interface PayCallback {
        void onPayFinish(PayParams params);
    }

    public interface PaySubCallback {
        void onPaySubFinish(PayParams params);
    }

    public interface CertificationListener {
        void onResult(boolean certified);
    }
}
