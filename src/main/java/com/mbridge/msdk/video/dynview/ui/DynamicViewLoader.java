/*
 * Builds a reward ad view from a DynViewConfig and reports it to a DynamicViewListener. The
 * list-based constructor first turns the campaigns into a config through TemplateFactory. Both
 * constructors then call loadView at once, so the listener can be called before the constructor
 * returns. loadView tries the dynamic creator when file directories are set and otherwise inflates
 * the named layout resource. It then binds data and events, and the event binder's callback
 * produces the result.
 */
package com.mbridge.msdk.video.dynview.ui;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ResourceLookup;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.DynamicViewResult;
import com.mbridge.msdk.video.dynview.energize.ViewBindingManager;
import com.mbridge.msdk.video.dynview.energize.ViewEventManager;
import com.mbridge.msdk.video.dynview.error.DynamicViewError;
import com.mbridge.msdk.video.dynview.listener.ViewLoadCallback;
import com.mbridge.msdk.video.dynview.listener.DynamicViewListener;
import com.mbridge.msdk.video.dynview.wrapper.TemplateFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicViewLoader {

    /**
     * This flag is static, so every loader shares it. It records whether the latest load used the
     * dynamic creator. The onViewCreated callback reads it again later, so a second load in
     * between changes what the first result reports.
     */
    private static boolean dynamicViewCreated = false;

    public DynamicViewLoader(Context context, List<CampaignEx> campaignExList, DynamicViewListener listener, Map<String, Object> extraParams){
        TemplateFactory templateFactory = new TemplateFactory();
        DynViewConfig dynViewConfig = templateFactory.buildListTemplate(context, campaignExList);
        loadView(dynViewConfig, listener, extraParams);
    }

    public DynamicViewLoader(DynViewConfig dynViewConfig, DynamicViewListener listener, Map<String, Object> extraParams){
        loadView(dynViewConfig, listener, extraParams);
    }

    /**
     * 从配置的layout中加载视图，并应用动态变量进行渲染。
     *
     * <b>视图创建过程中抛出的异常都会在末尾由通用catch接收处理</b>
     * @param dynViewConfig 模板配置
     * @param listener 结果
     */
    private void loadView(DynViewConfig dynViewConfig, DynamicViewListener listener, Map<String, Object> extraParams){
        //模板渲染监听
        if(listener == null){
            // Without a listener no result can be delivered, so nothing is loaded.
            return;
        }
        if(dynViewConfig == null){
            listener.onError(DynamicViewError.CONFIG_NULL);
            return;
        }
        if(dynViewConfig.getContext() == null){
            listener.onError(DynamicViewError.CONTEXT_NULL);
            return;
        }
        if(TextUtils.isEmpty(dynViewConfig.getLayoutName())){
            listener.onError(DynamicViewError.LAYOUT_NAME_EMPTY);
            return;
        }
        try{
            View rootView = null;
            //虚拟化
            if(dynViewConfig.getFileDirs() != null){
                // Only the first campaign is passed to the dynamic creator; ec stays null for a
                // null or empty list.
                CampaignEx ec = null;
                if(dynViewConfig.getCampaigns() != null && dynViewConfig.getCampaigns().size() > 0){
                    ec = dynViewConfig.getCampaigns().get(0);
                }
                DyOption dyOption = new DyOption.Builder().campaignEx(ec)
                        .fileDirs(dynViewConfig.getFileDirs())
                        .dyAdType(DyAdType.REWARD)
                        .orientation(dynViewConfig.getOrientation())
                        .templateType(dynViewConfig.getTemplateType()).build();
                rootView = DynamicViewCreator.getInstance().createDynamicView(dyOption);
                // A null view from the creator falls back to inflating the layout named in the
                // config, just as when no file directories are set.
                if(rootView != null){
                    dynamicViewCreated = true;
                } else{
                    dynamicViewCreated = false;
                    int defaultLayoutRes = ResourceLookup.getIdentifier(dynViewConfig.getContext(), dynViewConfig.getLayoutName(), ConfigKeys.StringDecoder.decode(52, new byte[]{}));
                    LayoutInflater layoutInflater = LayoutInflater.from(dynViewConfig.getContext());
                    rootView = layoutInflater.inflate(defaultLayoutRes, null);
                }
            } else{
                dynamicViewCreated = false;
                int defaultLayoutRes = ResourceLookup.getIdentifier(dynViewConfig.getContext(), dynViewConfig.getLayoutName(), StringDecoder.decode(166, new byte[]{}));
                LayoutInflater layoutInflater = LayoutInflater.from(dynViewConfig.getContext());
                rootView = layoutInflater.inflate(defaultLayoutRes, null);
            }
            // The flag is written into the caller's own map when one is given, so that map is
            // changed. A null map is replaced with a new one.
            if(extraParams == null){
                extraParams = new HashMap<>();
            }
            extraParams.put(ConfigKeys.StringDecoder.decode(40, new byte[]{}), dynamicViewCreated);
            ViewBindingManager.getInstance().bind(rootView, dynViewConfig, extraParams);
            // The result reaches the listener only through this callback. onViewCreated wraps the
            // view, its interactive areas and the shared creator flag into a DynamicViewResult.
            ViewEventManager.getInstance().bindEvents(rootView, dynViewConfig, extraParams, new ViewLoadCallback(){
                @Override
                public void onViewCreated(View view, List<View> interactiveAreaList){
                    DynamicViewResult result = new DynamicViewResult();
                    result.setView(view);
                    result.setViewList(interactiveAreaList);
                    result.setDynamicView(dynamicViewCreated);
                    listener.onSuccess(result);
                }

                @Override
                public void onError(DynamicViewError error){
                    listener.onError(error);
                }
            });

        } catch(Exception e){
            // Any failure while creating, inflating or binding ends here, including an inflate
            // call with an unresolved layout id, which throws Resources.NotFoundException. The
            // message is logged and the failure is reported as CREATE_EXCEPTION.
            String msg = e.getMessage();
            MBLogger.log(StringDecoder.decode(210, new byte[]{}), msg);
            listener.onError(DynamicViewError.CREATE_EXCEPTION);
        }
    }

}
