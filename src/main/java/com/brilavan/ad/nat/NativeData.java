/*
 * Holds one loaded native ad: the ADParam it came from, the creative fields a network adapter
 * fills in, and the listeners through which the host's own layout goes back to the network. A host
 * reads the getters to draw its view, then calls one of the registerView overloads, which forwards
 * to the RegisterViewListener at most once. onViewClick forwards app-info clicks to the click
 * listener. After destory both of these do nothing, because the listeners are cleared.
 */
package com.brilavan.ad.nat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条已加载的原生广告的数据：所属 ADParam、素材（标题、描述、按钮、图片、logo、媒体视图、应用信息）
 * 和渲染/点击/下载的回调。平台适配器填入素材，自渲染视图读出并 registerView。
 */
public class NativeData {
    // 平台在宿主 registerView 时真正渲染/注册点击
    public interface RegisterViewListener {
        /**
         * Receives the host's binder (null when the ViewGroup overload is used), the views that
         * should react to clicks, and FrameLayout params for placing the ad, which may also be
         * null.
         */
        void registerAd(ViewBinder viewBinder, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    // 应用信息（隐私、权限、介绍）的点击
    public interface RegisterViewClickListener {
        enum Type {
            PRIVACY,
            PERMISSION,
            INTRODUCE
        }

        /**
         * type says which app-info entry was tapped; view is the tapped view.
         */
        void onClick(Type type, View view);
    }

    public interface DownloadListener {
        void downloadActive(int percent);

        void downloadFailed(int what, String msg);

        void downloadFinished();

        void appInstalled();
    }

    protected final Activity activity;
    private final ADParam adParam;
    private Object data;
    private View mediaView;
    private Bitmap bigBitmap;
    private String renderType;
    private RegisterViewListener registerViewListener;
    private RegisterViewClickListener registerViewClickListener;
    private DownloadListener downloadListener;
    /**
     * Set by the first registerView call that finds a listener, and never reset, not even by
     * destory, so one object registers at most once.
     */
    private boolean registered = false;
    // 素材；平台没给的留空
    protected String title;
    protected String desc;
    protected String buttonText;
    protected String iconUrl;
    /**
     * getImageList returns this list itself, not a copy, so an adapter can add image URLs through
     * it and every reader sees the same list.
     */
    protected final List<String> imageList = new ArrayList<>();
    protected Bitmap adLogo;
    protected String adSource;
    protected String adName;
    protected String adWarning;
    protected String adVersion;
    protected String adFrom;
    protected String adDomain;
    protected String adCompany;

    public NativeData(Activity activity, ADParam adParam) {
        this.activity = activity;
        this.adParam = adParam;
    }

    public ADParam getADParam() {
        return adParam;
    }

    /**
     * Returns the same object as getADParam.
     */
    public ADParam getAdParam() {
        return adParam;
    }

    public ArrayMap<String, String> getExtraMap() {
        // Reads straight from the ADParam given to the constructor, which is never checked for
        // null.
        return adParam.getExtraMap();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setRegisterViewListener(RegisterViewListener listener) {
        this.registerViewListener = listener;
    }

    public void setRegisterViewClickListener(RegisterViewClickListener listener) {
        this.registerViewClickListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdWarning() {
        return adWarning;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public String getAdDomain() {
        return adDomain;
    }

    public String getAdCompany() {
        return adCompany;
    }

    // 视图画好后交给平台渲染并注册点击（只做一次）
    public void registerView(ViewBinder viewBinder, List<View> views, FrameLayout.LayoutParams layoutParams) {
        // A call made before setRegisterViewListener is dropped without setting registered, so a
        // later call can still register; after the first successful call every further call is
        // ignored.
        if (!registered && registerViewListener != null) {
            registered = true;
            registerViewListener.registerAd(viewBinder, views, layoutParams);
        }
    }

    /**
     * The ViewGroup argument itself is not passed on. The platform gets a null binder, and the
     * params only if they are FrameLayout.LayoutParams; a LinearLayout.LayoutParams, for example,
     * arrives as null.
     */
    public void registerView(ViewGroup viewGroup, List<View> views, ViewGroup.LayoutParams layoutParams) {
        if (!registered && registerViewListener != null) {
            registered = true;
            registerViewListener.registerAd(null, views, layoutParams instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) layoutParams : null);
        }
    }

    public void onViewClick(RegisterViewClickListener.Type type, View view) {
        // Without a click listener the click is dropped silently.
        if (registerViewClickListener != null) {
            registerViewClickListener.onClick(type, view);
        }
    }

    /**
     * Clearing the listeners makes later registerView and onViewClick calls no-ops. The media view
     * is taken out of whatever ViewGroup holds it. The creative fields and the registered flag are
     * left as they are.
     */
    public void destory() {
        registerViewListener = null;
        registerViewClickListener = null;
        downloadListener = null;
        bigBitmap = null;
        if (mediaView != null && mediaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
    }
}
