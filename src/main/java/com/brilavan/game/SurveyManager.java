/*
 * Lazily created singleton that relays an ad exposure event to one listener: the listener is
 * registered through the setter, and each surveyAdClickExposure call hands its boolean straight to
 * it.
 */
package com.brilavan.game;

import configkeys.ConfigKeyDecoder;

public class SurveyManager {
    private static SurveyManager instance;
    private surveyResponseCallback callback;

    private SurveyManager(){
        ConfigKeyDecoder.decode(57, new byte[] {});
        callback = null;
    }

    public static SurveyManager getInstance(){
        if(instance == null){
            instance = new SurveyManager();
        }
        return instance;
    }

    public void setSurveyResponseCallback(surveyResponseCallback callback){
        this.callback = callback;
    }

    /**
     * 广告曝光回调
     */
    public void surveyAdClickExposure(boolean close){
        // setSurveyResponseCallback has to run first, because the constructor leaves the callback
        // null.
        callback.onResponse(close);
    }

    public interface surveyResponseCallback{
        void onResponse(boolean type);
    }
}
