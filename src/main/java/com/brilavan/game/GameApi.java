/*
 * Declares method signatures only, with no constants and no default bodies, so every behaviour
 * comes from the implementing class. Several methods take listener types nested in GameApiImpl,
 * which ties the interface to that class. Many names are overloaded with reference-type parameters
 * in the same position, so passing a bare null there will not compile.
 */
package com.brilavan.game;

import android.content.Context;
import android.view.MotionEvent;
import androidx.lifecycle.LifecycleOwner;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.router.listener.ChestBoxListener;
import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host API that the game calls; GameApiImpl implements it.
 */
public interface GameApi {
    String getCLsn();

    String getPrjid();

    String getChannel();

    /**
     * Returns nothing, so whatever this produces for the given text cannot come back through the
     * signature.
     */
    void getMailConfig(String conf);

    void getBlackConfig(String conf);

    String getAndroidId();

    String getDnid();

    String getOaid();

    String getUuid();

    String getImsi();

    String getImei();

    String getLsn();

    String getWifiSSID();

    String getIp();

    String getCity();

    String getCountry();

    String getAppKey();

    String getAppid();

    String getAppName();

    String getPkgName();

    String getVerName();

    /**
     * Returns an int rather than a percentage type; the range is not fixed by the interface.
     */
    int getCurBatteryLev();

    int getMusicVolume();

    String getSubChannel();

    String getHostUrl(String hostKey, String path);

    /**
     * An int rather than a boolean, so callers compare it against values set by the
     * implementation.
     */
    int getIsHarmonyOs();

    /**
     * A long, matching the type of Android's SystemClock.elapsedRealtime.
     */
    long getElapsedRealtime();

    void initContext(Context ctx);

    void initGameConfig(int type);

    /**
     * The six lifecycle methods have the same signatures as androidx DefaultLifecycleObserver, but
     * this interface does not extend it.
     */
    void onCreate(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void getGameNoticeConfig();

    /**
     * Same name as the no-argument form below; only this form takes a listener for the answer.
     */
    void getLoginNoticeConfig(GameApiImpl.NoticeConfigListener listener);

    void getLoginNoticeConfig();

    void CallNoticeConfigListener(String content, int type, String msg);

    /**
     * Returns void, unlike getAutoSceneName, which returns a String.
     */
    void getSceneName();

    void setSceneName(String scene_name);

    /**
     * Returns void, unlike getAutoNodeInfo, which returns a String.
     */
    void getNodeInfo();

    void setNodeInfo(String node_info);

    String getAutoSceneName();

    String getAutoNodeInfo();

    void checkAndShowDialogIfBlacklist();

    void setDeeplinkParams(HashMap<String, String> pm);

    /**
     * Returns a HashMap, a mutable type; whether it is a copy depends on the implementation.
     */
    HashMap<String, String> getDeeplinkParams();

    String getLaunchOption();

    String getOpenGLVersion();

    void ohayooSetInitCallback(String type, String backKey, String backSecret, String backExtraA, String backExtraB);

    void ohayooGetAbConfig(String pm);

    String getBuyChannel();

    String getBuyUserId();

    /**
     * An int, so it can encode more than two states.
     */
    int authState();

    String getCustomSwitch(String state);

    /**
     * Returns a boolean, while getRedPacketSwitch and getCustomSwitch return Strings.
     */
    boolean getAuditSwitch();

    String getRedPacketSwitch();

    void requestXyxConfig(String mId);

    String getXyxConfigString();

    String getConfigValue(String state);

    String getConfigVigameValue(String state);

    boolean getConsumeOrderSwitch();

    void setConsumeOrderSwitch(boolean flag);

    void sumbitRankData(String user_id, int rank_open_flag, int separator_d, int limit, int teacher_id);

    void updateADCfg();

    void adConfigLoaded();

    /**
     * TJCustomEvent("x", null) does not compile, because both the String and HashMap two-argument
     * forms fit.
     */
    void TJCustomEvent(String eventId, String label);

    void TJEventValue(String category, HashMap<String, String> pm, int value);

    void TJPay(double currencyAmount, double virtualCurrencyAmount, int paySource);

    void TJPayAndBuy(double currencyAmount, String item, int amount, double price, int paySource);

    /**
     * Twelve positional parameters with several Strings in a row; a swapped argument still
     * compiles.
     */
    void TJPayResult(String orderId, int price, String productId, int payType, String payCode, int payResult, String userId, String extra, int count, String channel, String message, int status);

    void buy(String item, int amount, double price);

    void profileSignIn(String puid, String provider);

    void profileSignOff();

    void setAccountId(String accountId);

    void use(String item, int amount, double price);

    void bonus(String item, int amount, double price, int bonusType);

    /**
     * Overloads the four-argument bonus by arity only, so the two never clash.
     */
    void bonus(double virtualCurrencyAmount, int bonusType);

    void startLevel(String level);

    void failLevel(String level, String cause);

    void finishLevel(String level, String cause);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void TjPayCharge(HashMap<String, String> pm, String fcallback, int cseattype, String cmark, int cprice);

    void TJChargeResult(String data);

    void getIntegralData();

    String wordFilter(String word);

    void closeAutoPos(String fcallback);

    void openAutoPos(String data);

    void setDebug(boolean debug);

    void setLogFlag(boolean flag);

    String getAdPositionParam(String pos, String key);

    void setGameSystemUrl(String url);

    /**
     * The two-argument form adds a type; the one-argument form takes only the URL.
     */
    void setGameSystemUrl(String url, String type);

    String getLanguage();

    int getVideoLimitOpenNum();

    boolean isAdBeOpenInLevel(String pos, int minlevel);

    void openMiniProgram(String mubiao, String caht);

    void exposure(String showNo, String time);

    int getNetState();

    /**
     * A null infoParams does not compile here, because both the HashMap and String forms accept
     * it.
     */
    void gameSystemReport(int reportType, String userId, int count1, int count2, int count3, HashMap<String, String> infoParams, String serverUrl, String version);

    void gameSystemReport(int reportType, String userId, int count1, int count2, int count3, String infoParams, String serverUrl, String version);

    /**
     * The two gameSystemLogin forms differ only in extraParams (String or HashMap), so a null
     * there does not compile.
     */
    void gameSystemLogin(int loginType, String accessToken, String userId, String nickName, String head, int appType, int vipType, int vipRefresh, int gender, String extraParams, String levelInit, String url, String version);

    void gameSystemLogin(int loginType, String accessToken, String userId, String nickName, String head, int appType, int vipType, int vipRefresh, int gender, HashMap<String, String> extraParams, String levelInit, String url, String version);

    void gameSystemBind(String accessToken, String nickName, String head, String levelInit, String url, int gender);

    void upScoreUserData(String userId, String pm);

    void rankListUserData(String listType, String teacherId);

    void openRank();

    void shockPhone();

    /**
     * Takes a long, so durations such as milliseconds need no cast.
     */
    void shockPhoneTime(long pm);

    void setALiYunUpData(String filepath);

    void upLoadFile(String path, String uId);

    String getRemoteUrl(String fileName, String uid);

    String getTasksActvitys();

    String getUpdateInfo();

    void setForceUpdate(boolean isMapping);

    void hideUpdateWin();

    /**
     * Pairs with openCDKeyDialog and showCdKeyDialog; only this method takes the key itself.
     */
    void useCDKey(String key);

    void openCDKeyDialog();

    void getCashConfig();

    /**
     * The amount is a float, unlike the int price in netCashWithDrawCoins.
     */
    void cashMoney(int custom, String encr, String appId, float cash, int resend);

    void getInviteInfo();

    void inviteLogin();

    void inviteShare();

    void inviteVisit();

    void inviteWithDraw(int type, float money);

    void inviteBindWX(String openId, String name, String head, String code);

    void getInviteDrawList(int pageNum, int pageSize);

    void getInviteDevoteList(int pageNum, int pageSize);

    void inviteGetRankInfo();

    void netCashGetPigglyInfo();

    void certification(String name, String idCard);

    void getAccountInfo();

    void getAccountLevel();

    void gameHolidays();

    void netCashGetPiggly();

    void netCashLogin();

    void netCashGetWithDrawConfig();

    void netCashWithDrawCoins(String orderId, int price, float money);

    void netCashGetCoins();

    void netCashWXLogin(String openId, String unionId, String name, String head);

    void netCashLimitWithdraw(String openId, int price, float money);

    void netCashGetUserInfo(String openId, String unionId);

    void netCashGetRequireWithDraw(String openId, String unionId, float money);

    void netCashGetNewWithDraw(String openId, String unionId, float money);

    void netCashAwardCoins(int money);

    void netCashQuickAward(int coins, String days, int type);

    void netCashWithdraw(String mchId, int price, float money);

    void netCashEnterWallet();

    void netCashBindWX(String openid, String unionid, String headimgurl, String nickname);

    void netCashBindAL(String alipayId);

    void netCashAliWithDraw(String mchId, String alipayId, String name, float money, String trueNmae, String idcard, String phone);

    void netCashCustomWithDraw(String mchId, float money);

    void netCashGetRecordRequire(String mchId);

    void setDomainType(int type);

    void reportBalance(int gold, int diamond);

    void getHbGroupMsg(int type, String timer);

    void getChatList();

    void getWeChatInfo(int userId);

    void getUserSysInfo(String notice);

    void TJCustomEvent(String category, HashMap<String, String> eventDetails);

    /**
     * Each method taking a GameApiImpl.SocialCallBack receives its answer through that object
     * rather than through a return value.
     */
    void getUserInfo(int type, GameApiImpl.SocialCallBack callBack);

    void login(int type, GameApiImpl.SocialCallBack callBack);

    void loginAndGetUserInfo(int type, GameApiImpl.SocialCallBack callBack);

    void share(HashMap<String, String> shareData);

    boolean isSupportSocialAgent(int type);

    void openWxCustomer(String accountId, String spchat, GameApiImpl.SocialCallBack cb);

    int getChargeStatus();

    /**
     * Takes both an hours count and a long time, plus a HashMap of extras.
     */
    void notifyNotification(int hours, String info, long time, int id, HashMap<String, String> extras);

    void getDhmInfo(String chnl);

    boolean CDKeyIsSupport();

    /**
     * The second argument is a delay in milliseconds, as its name states.
     */
    void setKeyEnable(boolean enabled, long delayMillis);

    boolean getKeyEnable();

    boolean isKey();

    void setExitCallBack(GameApiImpl.ExitCallback call);

    void applicationExit();

    void TJCustomEvent(String eventType);

    void setCommonParameter(String TableName);

    void reportAbTestAction(String action);

    void setTjParameter(String TableName);

    void setTrackArtifact(String webName);

    /**
     * Has the same parameter list as TJNative.nativeKafkaReport.
     */
    void kafkaReport(int type, String content);

    void openActivityPage();

    void openActivityNotice();

    void openActivityWeb(String url, String title);

    void openUrl(String lowerCase);

    void openUserAgreement();

    void openClientCenter(String channel, String openId, boolean enableLog);

    void openPrivacyPolicy();

    void setPayWxFirst();

    void setPayZfbFirst();

    void openUserAgreementNoCompany();

    void openUserAgreementByWeb();

    void openInnerUrl(String url);

    void openMarket(String id);

    void openMarketPlus(String id, String type);

    void openMoreGame();

    void openExitGame();

    void openAppraise();

    void openIntegralActivity();

    void openNewIntegralActivity(String mkid);

    void getLostOrderData();

    void getProdouctData();

    void getOrderData(String mkid);

    void updateOrderState(String state);

    void setAuthForceClose(boolean isForce);

    void openNewIntegralActivityV3(String mkid);

    void getLostOrderDataV3();

    void getProdouctDataV3();

    void getOrderDataV3(String state);

    void updateOrderStateV3(String mkid);

    boolean redeemEnable();

    void registerBoxCallback(ChestBoxListener listener);

    void openQuestionH5(String url);

    void openQuestionnaire(String type);

    void reportUserData(String userId);

    void updateWxInfoUserData(String wxName, String wxHeadPath, String wxOpenId, String wxUnionId);

    void getReportUserData();

    void reportIntegral(String integral);

    void reportPayResult(String orderId, int price, int payType, int result);

    void checkOrderId(String orderId);

    int getDefaultPayType();

    int getMarketType();

    /**
     * orderPay(null) does not compile, because both the HashMap and String one-argument forms fit.
     */
    void orderPay(HashMap<String, String> pm);

    void orderPay(int payType, HashMap<String, String> pm);

    void orderPay(String psKeSwitch);

    void orderPay(boolean IsRestore, String psKeSwitch);

    /**
     * Differs from the next overload only in the second parameter's type, so orderPay("a", 3)
     * picks the int form.
     */
    void orderPay(String var1, String cmark);

    void orderPay(String var1, int cseattype);

    void orderPay(String psKeSwitch, int cseattype, String cexter);

    /**
     * In this form cexter is an int, while in the two- and three-argument forms it is a String.
     */
    void orderPay(String psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser);

    void orderPay(int psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser);

    /**
     * An int first argument selects these forms, and a String selects the others. The same order
     * can be reached both ways.
     */
    void orderPay(int psKeSwitch);

    void orderPay(int psKeSwitch, int cseattype);

    void orderPay(int psKeSwitch, String cexter);

    void orderPay(int psKeSwitch, int cseattype, String cexter);

    /**
     * Adds cexpire as a third int between cseattype and cexter.
     */
    void orderPay(int psKeSwitch, int cseattype, int cexpire, String cexter);

    void orderPay(String psKeSwitch, int cseattype, int cexpire, String cexter);

    /**
     * Takes the same parameters as orderPay(int, int, int, String) but under a separate name, so
     * the two never compete in overload resolution.
     */
    void orderPayWithType(int psKeSwitch, int cseattype, int cexpire, String cexter);

    void orderPayWithType(String psKeSwitch, int cseattype, int cexpire, String cexter);

    /**
     * The same as the eight-argument String form, with clevel added at the end.
     */
    void orderPay(String psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser, String clevel);

    void orderPay(int psKeSwitch, int cseattype, String cmark, String fcallback, int cexter, String ccontent, String cprivate, String cuser, String clevel);

    boolean identityCardVerification(String idCard);

    void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String partyName, int vipLevel, int balance, String extra);

    /**
     * Parameters run pos, x, y, width.
     */
    void openYsAd(String pos, int x, int y, int width);

    void openYsAdLimitSize(String pos, int x, int y, int width, int height, int limit);

    void setHideAdFlag(int flag);

    int getHideAdFlag();

    void openAd(String pos);

    /**
     * Here flag sits between x and y, unlike openYsAd's pos, x, y, width order.
     */
    void openAd(String pos, int x, int flag, int y, int width);

    void closeAd(String pos);

    boolean isAdReady(String pos);

    int getBannerHeight(String pos);

    int getButtonType(int index);

    int getGiftCtrlFlagUse(int index);

    String getNativeData(String pos);

    boolean isSameAdParam(ADParam param);

    void showMsgAD(String ad, String influenceData);

    void inviteADReport(int type);

    void invitePassReport(int timer);

    /**
     * Each pvp method has the same parameter list as the matching request in PvpNative.
     */
    void pvpAdReport(int type);

    void pvpBindWX(String openId, String name, String head);

    void pvpGameStart(String roomId);

    void pvpLogin(String openId, String name, String head);

    void pvpReceiveAward(String awardId);

    void pvpTicketReport(int count, int type);

    void pvpWithDraw(String withdrawId);

    void pvpWithDrawList(int pageNum, int pageSize);

    boolean grantedPermission(String type);

    void requestPermissions(String permissionNames);

    String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem(null) picks this String form, since int cannot be null.
     */
    String getDefaultFeeItem(String productId);

    String getDefaultFeeItem(int productId);

    String getFeeInfoByType(int tagType);

    String getFeeItemByTypeAndId(int tagType, String productId);

    /**
     * A null productId selects the String overload above.
     */
    String getFeeItemByTypeAndId(int tagType, int productId);

    boolean isBillingPointExist(String productId);

    boolean isAdTypeExist(String adtype);

    int getQuestionResState();

    int getSurveyResState();

    void getQuestionWinConfig();

    void getSurveyWinConfig();

    void getVerForNet();

    void getSurveyVerForNet();

    void openSurveyH5(String hurl);

    void showTipDialog(String title, String message);

    void showCdKeyDialog(String dhmInfo);

    /**
     * Declares no checked exception, so an implementation that calls Signature.nativeSignature
     * must catch its NameNotFoundException.
     */
    String getSignature();

    String getScreenSafeRect();

    void pullLaunchAppList(String options);

    void contentLayoutMoveUp();

    void downloadApp(String appid);

    /**
     * Returns void, unlike Activity.dispatchTouchEvent, so it cannot report whether the event was
     * consumed.
     */
    void dispatchTouchEvent(MotionEvent event);

    /**
     * Returns Object and takes a List of raw Maps, so callers must cast the result and get no type
     * checks on the entries.
     */
    Object doMethod(String name, List<Map> fName);

    boolean isMoreGameBtn();

    boolean isExistModule(String configKey);

    void showToast(String message);

    boolean checkHasCutout();

    void openFeedback();

    void openFeedback(String content, String contact);

    void openFeedback(String content);

    void openDialogWeb(String mainUrl, String secondUrl);

    /**
     * Returns an int rather than a boolean, so callers compare it against codes set by the
     * implementation.
     */
    int openDeepLink(String deepLink);

    boolean openNotificationSettings();

    void openDB();

    void closeAccount();

    void closeMSGAD(String pos);

    String consumePayOrder(String getOrderId);

    void setGameName(String cb);

    boolean isPayReady();

    String getAssetsFileData(String fileName);

    void replenishmentPayOrder();

    String getUnshippedOrderList();

    void getUnshippedOrderListInThread();

    String getStrFromBufferInputSteam(BufferedInputStream inputSteam);

    void showPayFailDialog();

    void setAdCallback();

    boolean isPatch();

    void xyxAdClickExposure(boolean isClick, String adX);

    String nativeGetConfigString();

    void d(String tag, String log);

    boolean isSupportExit();

    void wordFilterUpdate();

    void openAuth();

    void OpenWebGLGame(String url);
}
