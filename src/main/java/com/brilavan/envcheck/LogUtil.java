/*
 * Forwards debug and error messages to the core LogUtil, each method under its own fixed tag, with
 * the two-argument LOGE also passing the exception along.
 */
package com.brilavan.envcheck;

import strings.StringDecoder;
import text.TextDecoder;

public class LogUtil
{
    public static void LOGD(final String s) {
        com.brilavan.core.common.utils.LogUtil.d(TextDecoder.decode(17, new byte[0]), s);
    }
    
    public static void LOGE(final String s) {
        com.brilavan.core.common.utils.LogUtil.e(StringDecoder.decode(209, new byte[0]), s);
    }
    
    public static void LOGE(final String s, final Exception ex) {
        com.brilavan.core.common.utils.LogUtil.e(StringDecoder.decode(114, new byte[0]), s, ex);
    }
}
