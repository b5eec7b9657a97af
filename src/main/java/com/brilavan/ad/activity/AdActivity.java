package com.brilavan.ad.activity;

import ConfigKeys.StringDecoder;

import LabelKeys.LabelDecoder;

import observers.LegacyRecordFileObserver;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.mediation.ad.manager.R;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AdActivity extends Activity implements LegacyRecordFileObserver {
    private boolean firstResume = true;
    private ADManager.ADParamCallback adParamCallback;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        Intent intent = getIntent();
        if(intent != null){
            String adParamStr = intent.getStringExtra(LabelDecoder.decode(59, new byte[]{}));
            HashMap<String, String> adParamMap = CommonUtils.string2Map(adParamStr);
            if(adParamMap.get(LabelDecoder.decode(94, new byte[]{})) == null){
                finish();
                return;
            }
            int anInt = Integer.parseInt(adParamMap.get(LabelDecoder.decode(94, new byte[]{})));
            SDKManager.getInstance().openAD(adParamStr);
            ADManager.getInstance().addADParamCallback(adParamCallback = new ADManager.ADParamCallback() {
                @Override
                public final void onStatusChanged(ADParam param, int status) {
                    if(status == ADParam.ADItemStaus_Closed && param.getId() == anInt){
                        AdActivity.this.finish();
                    }
                }

                @Override
                public final void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
                    if(result == ADDefine.ADResult.FAIL){
                        AdActivity.this.finish();
                    }
                }

                @Override
                public final void onNativeLoaded(ADParam param) {
                }

                @Override
                public final void onClicked(ADParam param) {
                }
            });
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        ADManager.getInstance().removeADParamCallback(adParamCallback);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (!firstResume){
            try {
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getWindow().getDecorView().setBackground(null);
                // Convert the activity to translucent through hidden Activity methods
                Method mTransformToTranslucent = Activity.class.getDeclaredMethod(StringDecoder.decode(111, new byte[]{}));
                mTransformToTranslucent.setAccessible(true);
                Object options = mTransformToTranslucent.invoke(AdActivity.this);
                Class<?>[] classes = Activity.class.getDeclaredClasses();
                Class<?> translucentConversionListenerClazz = null;
                for (Class<?> clazz : classes) {
                    if (clazz.getSimpleName().contains(StringDecoder.decode(206, new byte[]{}))) {
                        translucentConversionListenerClazz = clazz;
                    }
                }
                Method mConvertToTranslucent = Activity.class.getDeclaredMethod(StringDecoder.decode(167, new byte[]{}), translucentConversionListenerClazz, ActivityOptions.class);
                mConvertToTranslucent.setAccessible(true);
                mConvertToTranslucent.invoke(AdActivity.this, null, options);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }else{
            firstResume = false;
        }
    }


}
