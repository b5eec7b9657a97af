/*
 * Wraps a single NativeDispatch behind a lazily created, statically held instance and forwards
 * calls to it to store, display, click and close native ads. If constructing NativeDispatch throws
 * an Exception, the field stays null and every method becomes a no-op returning false or null.
 * Each forwarded call catches Throwable, so failures inside the dispatcher never reach callers,
 * and most are swallowed without logging.
 */
package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.dispatch.NativeDispatch;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

//转发广告
public class NativeDispachProxy {
    /**
     * Sole instance, held statically once created.
     */
    private static NativeDispachProxy instance;
    private NativeDispatch nativeDispatch = null;

    private NativeDispachProxy() {
        try {
            nativeDispatch = new NativeDispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class EventType {
        /**
         * Event code that onClicked passes to eventCallBack.
         */
        public static final int CLICK = 1;
    }

    public static NativeDispachProxy getInstance() {
        // Created on first call, with no locking around this check.
        if (instance == null) {
            instance = new NativeDispachProxy();
        }
        return instance;
    }

    public void putNativeData(int _Id, Object object) {
        if (nativeDispatch != null) {
            try {
                nativeDispatch.putNativeData(_Id, object);
            } catch (Throwable throwable) { }
        }
    }

    public boolean dispatchNativeAd(final ADParam _data, final ADContainer _container) {
        if (nativeDispatch != null) {
            try {
                // Dispatch is posted rather than run inline, so true means only that the task was
                // queued. Exceptions thrown later inside run fall outside this try.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeDispatch.dispatchNativeAd(_data, _container);
                    }
                });
                return true;
            } catch (Throwable e) {
                LogUtil.d("NativeDispachProxy",strings.StringDecoder.decode(80,new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public Object getNativeDataById(int _id) {
        if (nativeDispatch != null) {
            try {
                return nativeDispatch.getNativeDataById(_id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void onClicked(int _adid) {
        if (nativeDispatch != null) {
            try {
                // Forwards a click as event CLICK with no extra data.
                nativeDispatch.eventCallBack(_adid,EventType.CLICK,null);
            } catch (Throwable throwable) { }
        }
    }

    public void removeNativeData(int _id) {
        LogUtil.d("NativeDispachProxy",strings.StringDecoder.decode(106,new byte[]{}));
        if (nativeDispatch != null) {
            try {
                nativeDispatch.removeNativeData(_id);
            } catch (Throwable throwable) { }
        }
    }

    public boolean openEmbeddedAd(NativeData _data, ADContainer adContainer) {
        if (nativeDispatch != null) {
            try {
                // Returns false if the dispatcher is missing or throws.
                return nativeDispatch.openEmbeddedAd(_data, adContainer);
            } catch (Throwable throwable) { }
        }
        return false;
    }

    public boolean closeEmbeddedAd(ADParam _data) {
        if (nativeDispatch != null) {
            try {
                return nativeDispatch.closeEmbeddedAd(_data);
            } catch (Throwable throwable) { throwable.printStackTrace();}
        }
        return false;
    }

    public void closeNativeAD(String _key) {
        if (nativeDispatch != null) {
            try {
                nativeDispatch.closeNativeAD(_key);
            } catch (Throwable throwable) { }
        }
    }

    public void closeNativeAdById(int _id) {
        if (nativeDispatch != null) {
            try {
                nativeDispatch.closeNativeAdById(_id);
            } catch (Throwable throwable) {throwable.printStackTrace(); }
        }
    }

    public void showNatSplash(NativeData _data){
        if (nativeDispatch != null) {
            try {
                nativeDispatch.showNatSplash(_data);
            } catch (Throwable throwable) { }
        }
    }
}
