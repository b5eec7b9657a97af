/*
 * Runnable that chooses one of four static calls by the type code a and passes it the stored
 * target, code and value. Type 0 calls DeviceProfileWriter.a, type 1 calls ProfileInstaller.b,
 * type 2 calls l2.v, and any other value calls MaxAdPlacer.c.
 */
package androidx.profileinstaller;

import com.applovin.impl.l2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collection;

public final class a_2 implements Runnable {
    public final Object c;
    public final int b;
    public final Object d;
    public final int a;

    public a_2(Object target, int code, int type, Object value) {
        this.a = type;
        this.d = target;
        this.b = code;
        this.c = value;
    }

    /**
     * Fixes the type at 2, so run takes the l2.v branch with the listener as the target and the ad
     * as the value.
     */
    public a_2(AppLovinAdRewardListener listener, AppLovinAd ad, int code) {
        this.a = 2;
        this.d = listener;
        this.c = ad;
        this.b = code;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.d, this.b, this.c);
                return;
            case 1:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) this.d, this.b, this.c);
                return;
            case 2: {
                l2.v((AppLovinAdRewardListener) this.d, (AppLovinAd) this.c, this.b);
                return;
            }
            // Any type code other than 0, 1 or 2 reaches this branch, and the target and value are
            // cast to MaxAdPlacer and Collection.
            default: {
                MaxAdPlacer.c((MaxAdPlacer) this.d, this.b, (Collection) this.c);
            }
        }
    }
}
