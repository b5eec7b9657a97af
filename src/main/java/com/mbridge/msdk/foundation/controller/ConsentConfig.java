/*
 * Mirrors five values from the app's default SharedPreferences into fields, derives boolean flags
 * from them, and combines those flags into a consent decision. The constructor registers the
 * instance as a preference-change listener and then loads every value once. After that, each
 * matching preference change re-runs the matching setter and notifies the optional ChangeListener.
 * updateConsentGranted reads only the cached status and flags, so its result reflects whatever the
 * last load or change left behind.
 */
package com.mbridge.msdk.foundation.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil2;

public class ConsentConfig implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String firstValue = "";
    private String secondValue = "";
    private String thirdValue = "";
    private String fourthValue = "";
    private final SharedPreferences prefs;
    private int status = 0;
    private ChangeListener listener;
    private boolean consentGranted = false;
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private boolean atpEnabled;
    private boolean hasMatchingId;

    public ConsentConfig(Context context) {
        // The application context is used, so the same default preferences file is read whatever
        // context the caller passes.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefs != null) {
            // SharedPreferences keeps listeners weakly, so updates arrive only while this instance
            // stays strongly referenced elsewhere.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
        // Missing keys fall back to "" for strings and 0 for status, and a status of 0 makes
        // updateConsentGranted grant consent.
        loadSettings();
    }

    private void loadSettings() {
        if (this.prefs != null) {
            // Setters are called instead of plain assignment so the derived flags are recomputed
            // from the loaded strings.
            setFirstValue(prefs.getString(ConfigKeys.StringDecoder.decode(115, new byte[]{}), ""));
            setStatus(prefs.getInt(StringDecoderA.StringDecoder.decode(74, new byte[]{}), 0));
            setSecondValue(prefs.getString(StringDecoderA.StringDecoder.decode(216, new byte[]{}), ""));
            setThirdValue(prefs.getString(ConfigKeys.StringDecoder.decode(118, new byte[]{}), ""));
            setFourthValue(prefs.getString(StringDecoderA.StringDecoder.decode(118, new byte[]{}), ""));
        }
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setSecondValue(String secondValue) {
        // Positions are 1-based: a value starting "10" that passes isValidFormat gives firstFlag
        // true and secondFlag false, while an empty or non-matching value clears both.
        this.firstFlag = isFlagSet(secondValue, 1);
        this.secondFlag = isFlagSet(secondValue, 2);
        this.secondValue = secondValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setThirdValue(String thirdValue) {
        // True only when the value passes isValidFormat and has at least 867 characters with '1'
        // at index 866; anything shorter leaves thirdFlag false.
        this.thirdFlag = isFlagSet(thirdValue, 867);
        this.thirdValue = thirdValue;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String sharedKey) {
        try {
            // A null or empty key is ignored entirely, including the listener callback.
            if (!TextUtils.isEmpty(sharedKey)) {
                if (sharedKey.equals(ConfigKeys.StringDecoder.decode(18, new byte[]{}))) {
                    setFirstValue(sharedPreferences.getString(StringDecoderA.StringDecoder.decode(56, new byte[]{}), ""));
                } else if (sharedKey.equals(StringDecoderA.StringDecoder.decode(93, new byte[]{}))) {
                    setStatus(sharedPreferences.getInt(ConfigKeys.StringDecoder.decode(225, new byte[]{}), 0));
                } else if (sharedKey.equals(ConfigKeys.StringDecoder.decode(125, new byte[]{}))) {
                    setSecondValue(sharedPreferences.getString(StringDecoderA.StringDecoder.decode(202, new byte[]{}), ""));
                } else if (sharedKey.equals(ConfigKeys.StringDecoder.decode(100, new byte[]{}))) {
                    setThirdValue(sharedPreferences.getString(StringDecoderA.StringDecoder.decode(140, new byte[]{}), ""));
                } else if (sharedKey.equals(ConfigKeys.StringDecoder.decode(183, new byte[]{}))) {
                    setFourthValue(sharedPreferences.getString(ConfigKeys.StringDecoder.decode(193, new byte[]{}), ""));
                }
                // The listener fires for any non-empty key, even one that matched none of the
                // branches above.
                if (this.listener != null) {
                    this.listener.onChanged();
                }
            }
        } catch (Throwable throwable) {
            String errorMessage = throwable.getMessage();
            LogUtil2.error(StringDecoderA.StringDecoder.decode(80, new byte[]{}), errorMessage);
        }
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
        // An empty value leaves atpEnabled at its previous value.
        if (TextUtils.isEmpty(fourthValue)) {
            // An empty value counts as a match
            this.hasMatchingId = true;
        } else if (MBridgeConstans.GOOGLE_ATP_ID == -1) {
            this.atpEnabled = false;
        } else {
            this.atpEnabled = true;
            try {
                String[] parts = fourthValue.split(StringDecoderA.StringDecoder.decode(131, new byte[]{}));
                // If the split yields only one part, hasMatchingId keeps its previous value.
                if (parts.length > 1) {
                    if (TextUtils.isEmpty(parts[1])) {
                        this.hasMatchingId = false;
                    } else {
                        // This is a substring test, so with GOOGLE_ATP_ID 12 a segment "1234" also
                        // counts as a match.
                        this.hasMatchingId = parts[1].contains(String.valueOf(MBridgeConstans.GOOGLE_ATP_ID));
                    }
                }
            } catch (Throwable throwable) {
                String errorMessage = throwable.getMessage();
                LogUtil2.error(ConfigKeys.StringDecoder.decode(234, new byte[]{}), errorMessage);
            }
        }
    }

    public boolean updateConsentGranted() {
        // A status of 0, which is also the default when the preference is absent, grants consent
        // whatever the flags are.
        if (this.status == 0) {
            setConsentGranted(true);
        } else if (MBridgeConstans.VERIFY_ATP_CONSENT) {
            boolean atpVerified = atpEnabled && hasMatchingId;
            // Example: firstFlag and secondFlag true, thirdFlag false, atpEnabled and
            // hasMatchingId true gives true here, but false in the branch below, where thirdFlag
            // is required.
            setConsentGranted((thirdFlag || atpVerified) && firstFlag && secondFlag);
        } else {
            setConsentGranted(thirdFlag && firstFlag && secondFlag);
        }
        return this.consentGranted;
    }

    public void setListener(ChangeListener changeListener) {
        // A null argument is ignored, so once set the listener cannot be cleared through this
        // method.
        if (changeListener != null) {
            this.listener = changeListener;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConsentGranted(boolean consentGranted) {
        this.consentGranted = consentGranted;
    }

    private boolean isValidFormat(String value) {
        if (!TextUtils.isEmpty(value)) {
            // String.matches anchors at both ends, so the whole value must fit the pattern.
            return value.matches(StringDecoderA.StringDecoder.decode(20, new byte[]{}));
        }
        return false;
    }

    // True when the character at the 1-based position is '1'
    private boolean isFlagSet(String value, int position) {
        // Checking the range before charAt stops positions below 1 or past the end from throwing.
        return isValidFormat(value) && position <= value.length() && position >= 1 && '1' == value.charAt(position - 1);
    }

    public interface ChangeListener {
        void onChanged();
    }
}
