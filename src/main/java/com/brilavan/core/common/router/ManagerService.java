/*
 * One public static slot per module service interface. ModuleRouter.install fills the slots by
 * reflection: it walks the public fields, checks each field's declared type against an
 * implementation class, and writes one shared instance into every matching slot that is still
 * null. A class that implements two of these interfaces therefore fills both slots with the same
 * object. A slot that is already set is never replaced by a later implementation, and callers read
 * the slots directly with no lookup step.
 */
package com.brilavan.core.common.router;

import com.brilavan.core.common.router.service.AliyunOssService;
import com.brilavan.core.common.router.service.ChestBoxService;
import com.brilavan.core.common.router.service.CustomDialogService;
import com.brilavan.core.common.router.service.IntegralManagerService;
import com.brilavan.core.common.router.service.MessageManagerService;
import com.brilavan.core.common.router.service.NewIntegralManagerService;
import com.brilavan.core.common.router.service.NoLoginAntiAddictionExtService;
import com.brilavan.core.common.router.service.OppoPushService;
import com.brilavan.core.common.router.service.PayCommonService;
import com.brilavan.core.common.router.service.PayVivoService;
import com.brilavan.core.common.router.service.QuestionManagerService;
import com.brilavan.core.common.router.service.RedeemManagerService;
import com.brilavan.core.common.router.service.RsManagerService;
import com.brilavan.core.common.router.service.SelfLaunchService;
import com.brilavan.core.common.router.service.SurveyManagerService;
import com.brilavan.core.common.router.service.TTWebViewService;
import com.brilavan.core.common.router.service.TjManagerService;
import com.brilavan.core.common.router.service.TrackHuaweiService;
import com.brilavan.core.common.router.service.TrackReyunService;
import com.brilavan.core.common.router.service.TrackSelfAttributionService;
import com.brilavan.core.common.router.service.TrackSolarAttributionService;
import com.brilavan.core.common.router.service.VivoPushService;
import com.brilavan.core.common.router.service.WebViewService;
import com.brilavan.core.common.router.service.X4HelperManagerService;

/**
 * The module services. ModuleRouter fills each field with the @ServiceImpl class in the build
 * that implements its type; a field stays null when no such module is built in.
 */
public class ManagerService {
    /**
     * Slots must stay public, static and non-final, because install finds them with getFields and
     * writes them with Field.set on a null target. TjManagerService extends BaseService, so
     * whatever fills this slot is also put in ModuleRouter's life-cycle list and gets initManager
     * at install.
     */
    public static TjManagerService TjManagerServiceImp;
    /**
     * RsManagerService also extends BaseService, so its implementation is handled like the one
     * above: listed for the life cycle and given initManager when installed.
     */
    public static RsManagerService rsManagerService;
    public static IntegralManagerService IntegralManagerServiceImp;
    public static NewIntegralManagerService NewIntegralManagerServiceImp;
    /**
     * Slots are matched by type, not by name. Renaming a slot leaves routing unchanged but breaks
     * every caller that reads the field.
     */
    public static RedeemManagerService RedeeManagerServiceImp;
    public static MessageManagerService MessageManagerServiceImp;
    public static QuestionManagerService QuestionManagerServiceImp;
    public static SurveyManagerService SuveyManagerServiceImp;
    public static AliyunOssService aliyunOssService;
    public static ChestBoxService chestBoxService;
    public static CustomDialogService customDialogService;
    public static NoLoginAntiAddictionExtService noLoginAntiAddictionExtService;
    public static OppoPushService oppoPushService;
    public static VivoPushService vivoPushService;
    public static PayCommonService payCommonService;
    public static PayVivoService payVivoService;
    public static SelfLaunchService selfLaunchService;
    public static TrackHuaweiService tkHuaweiService;
    public static TrackReyunService tkReyunService;
    public static TrackSelfAttributionService tkSelfAttributionService;
    public static TrackSolarAttributionService tkSolarAttributionService;
    public static TTWebViewService ttWebViewService;
    public static WebViewService webViewService;
    public static X4HelperManagerService x4HelperManagerService;
}
