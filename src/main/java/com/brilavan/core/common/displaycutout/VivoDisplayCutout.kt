/*
 * Cutout provider that reflectively calls a static int-argument method on a vendor class. Either
 * of two feature flags counts as a cutout, and insets come from DefDisplayCutout.
 */
package com.brilavan.core.common.displaycutout

import android.annotation.SuppressLint
import android.content.Context

import stringcodec.StringDecoder
import bytecodec.ByteTransformer

class VivoDisplayCutout : DefDisplayCutout() {

    companion object {
        @SuppressLint("PrivateApi")
        private fun isFeatureSupported(type: Int) : Boolean {
            var ret = false
            var cl: Class<*>?

            cl = try {
                // A missing class makes isFeatureSupported return false instead of failing.
                Class.forName(StringDecoder.decode(112, byteArrayOf()))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                return ret
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                return ret
            }

            try {
                val get = cl.getMethod(StringDecoder.decode(164, byteArrayOf()), Int::class.javaPrimitiveType)
                ret = (get.invoke(cl, type)
                        ?: throw NullPointerException(StringDecoder.decode(229, ByteTransformer.transform(byteArrayOf())))) as Boolean
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            }

            return ret
        }
    }

    /**
     * Kotlin's or on Booleans does not short-circuit, so both reflective lookups run on every
     * call.
     */
    override fun checkHasCutout(context: Context): Boolean {
        // 两个特性标志位任一支持即视为有刘海
        return isFeatureSupported(32) or isFeatureSupported(8)
    }

}
