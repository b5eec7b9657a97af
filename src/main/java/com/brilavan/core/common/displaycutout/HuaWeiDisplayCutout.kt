/*
 * Cutout provider that queries a vendor class through reflection. One static method answers
 * whether a cutout exists, and getSafeInsetRect combines a flag with an int array to get the inset
 * passed to createRect.
 */
package com.brilavan.core.common.displaycutout

import textcodec.TextDecoder as StringDecoderA
import stringcodec.StringDecoder

import android.content.Context
import android.graphics.Rect

class HuaWeiDisplayCutout : DefDisplayCutout() {

    override fun checkHasCutout(context: Context): Boolean {
        var ret = false
        var cl: Class<*>?

        cl = try {
            // If the class cannot be loaded, the device is treated as having no cutout.
            context.classLoader.loadClass(StringDecoder.decode(115, byteArrayOf()))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return ret
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return ret
        }

        try {
            val get = cl.getMethod(StringDecoder.decode(194, byteArrayOf()))
            // The Class object is passed as receiver, which a static method ignores; a null result
            // becomes a NullPointerException.
            ret = (get.invoke(cl)
                    ?: throw NullPointerException(StringDecoderA.decode(114, byteArrayOf()))) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return ret
    }

    override fun getSafeInsetRect(context: Context): Rect {
        var value = 0
        try {
            val cls = context.classLoader.loadClass(StringDecoder.decode(59, byteArrayOf()))
            val res = (cls.getMethod(StringDecoderA.decode(134, byteArrayOf())).invoke(cls)
                    ?: throw NullPointerException(StringDecoder.decode(203, byteArrayOf()))) as Boolean

            val size = (cls.getMethod(StringDecoder.decode(157, byteArrayOf())).invoke(cls)
                    ?: throw NullPointerException(StringDecoder.decode(136, byteArrayOf()))) as IntArray

            if (res) {
                // Element 1 of the array is the inset. When the flag is false, or any step throws
                // (missing class, short array), value stays 0 and createRect returns an all-zero
                // rect.
                value = size[1].toString().toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return createRect(context, value)
    }

}
