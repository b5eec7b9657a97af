/*
 * Handles a key-behavior report callback, and acts only when the content matches one decoded name.
 * For that name it may swap the value and set a stored flag. It then merges the value into a
 * stored, separator-joined list and pushes the result to CoreManager as the app-extra string. The
 * push happens only if the key-behavior utility for a decoded key has a non-empty data list. If
 * the tracking service is set, it then sends an event with the value and the plan, advertisement,
 * buy id and buy account ids from Utils.
 */
package com.brilavan.track.keybehaviors;

import StringDecoderA.StringDecoder;

import app.message.MessageUtil;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.keybehaviors.utils.CallBackReportListener;
import com.brilavan.track.keybehaviors.utils.KeyBehaviorsUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class AppExtraReportCallback implements CallBackReportListener {

    final ActiveAndKeyBehaviorsManager manager;

    AppExtraReportCallback(ActiveAndKeyBehaviorsManager activeAndKeyBehaviorsManager) {
        this.manager = activeAndKeyBehaviorsManager;
    }

    @Override // com.brilavan.track.keybehaviors.utils.CallBackReportListener
    public final void onCallBack(String content, String value) {
        StringBuilder sb = new StringBuilder();
        // The same builder is filled with the content here and with the value on the next line,
        // producing one debug message.
        MessageUtil.appendDecodedString(237, new byte[0], sb, content);
        LogUtil.d(StringDecoder.decode(13, new byte[0]), app.text.TextUtil.appendDecodedText(129, new byte[0], sb, value));
        // Any other content is only logged, and nothing is stored or reported.
        if (StringDecoder.decode(162, new byte[0]).equals(content)) {
            // A match is tested ignoring case. The value is then replaced by a different decoded
            // value and an int flag of 1 is stored, and the replaced value is what gets merged and
            // reported below.
            if (value.equalsIgnoreCase(ConfigKeys.StringDecoder.decode(120, new byte[0]))) {
                value = StringDecoder.decode(193, new byte[0]);
                MMKVUtils.putInt(StringDecoder.decode(126, new byte[0]), 1);
            }
            try {
                KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(StringDecoder.decode(167, new byte[0]));
                if (keyBehaviorsUtils != null) {
                    CopyOnWriteArrayList<?> list = keyBehaviorsUtils.dataBeanList;
                    LogUtil.i(ConfigKeys.StringDecoder.decode(146, new byte[0]), ConfigKeys.StringDecoder.decode(197, new byte[0]) + list);
                    // If the utility is missing or its list is null or empty, nothing is pushed to
                    // CoreManager, but the event below is still sent.
                    if (list != null && list.size() > 0) {
                        String appExtra = MMKVUtils.getString(ConfigKeys.StringDecoder.decode(75, new byte[0]), "");
                        // The stored string defaults to "", so on the first report the value alone
                        // becomes the whole app-extra string.
                        if (appExtra != null && !appExtra.isEmpty()) {
                            // 已保存的值中没有当前值时追加到末尾
                            String[] items = appExtra.split(StringDecoder.decode(9, new byte[0]));
                            // The LinkedHashSet drops blank entries and duplicates and is used
                            // only to test membership. If the stored entries are a and b and the
                            // value is b, the string stays unchanged but is still pushed again.
                            Set<String> set = new LinkedHashSet<>();
                            for (String item : items) {
                                if (!item.trim().isEmpty()) {
                                    set.add(item);
                                }
                            }
                            if (!set.contains(value)) {
                                // If the string already ends with a decoded suffix, the value is
                                // appended directly; otherwise a decoded joiner goes first. The
                                // split pattern, suffix and joiner come from three separate
                                // decoded indices.
                                if (appExtra.endsWith(StringDecoder.decode(142, new byte[0]))) {
                                    appExtra = appExtra + value;
                                } else {
                                    appExtra = appExtra + ConfigKeys.StringDecoder.decode(201, new byte[0]) + value;
                                }
                            }
                        } else {
                            appExtra = value;
                        }
                        // This method does not write the merged string back to the stored key
                        // itself; it only hands it to CoreManager.
                        LogUtil.d(ConfigKeys.StringDecoder.decode(175, new byte[0]), StringDecoder.decode(93, new byte[0]) + appExtra);
                        CoreManager.getInstance().setAppExtra(appExtra);
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                StringBuilder errorBuilder = new StringBuilder();
                String errorMessage = app.message.MessageUtil.appendDecodedThrowable(64, new byte[0], errorBuilder, ex);
                LogUtil.d(ConfigKeys.StringDecoder.decode(57, new byte[0]), errorMessage);
            }
            // The event is sent only when the static tracking service is non-null, and it carries
            // the value as possibly swapped above.
            if (ManagerService.TjManagerServiceImp != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(182, new byte[0]), value);
                String str2 = Utils.getPlanId();

                hashMap.put(ConfigKeys.StringDecoder.decode(99, new byte[0]), str2);
                final String tmpId = Utils.getAdvertisementsId();
                hashMap.put(StringDecoder.decode(217, new byte[0]), tmpId);
                final String buyId = Utils.getBuyID();
                hashMap.put(StringDecoder.decode(211, new byte[0]), buyId);
                String buyAccount = Utils.getBuyAct();
                hashMap.put(ConfigKeys.StringDecoder.decode(26, new byte[0]), buyAccount);
                ManagerService.TjManagerServiceImp.event(CoreManager.getInstance().getContext(), ConfigKeys.StringDecoder.decode(229, new byte[0]), hashMap);
            }
        }
    }
}
