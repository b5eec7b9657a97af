/*
 * Cutout provider that reflectively reads a system property for the cutout check and a dimension
 * resource for the inset. It defers to DefDisplayCutout's resource when this one is missing or
 * zero.
 */
package com.brilavan.core.common.displaycutout

import textcodec.TextDecoder as StringDecoderA
import stringcodec.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect

class XiaomiDisplayCutout : DefDisplayCutout() {

    private val systemPropertiesClassName = StringDecoder.decode(17, byteArrayOf())

    override fun checkHasCutout(context: Context): Boolean {
        val propertyKey = StringDecoder.decode(251, byteArrayOf())
        val defaultValue = StringDecoderA.decode(40, byteArrayOf())
        // A cutout is reported only when the property equals one specific value; a failed lookup
        // yields defaultValue, which is compared the same way.
        return this.getProperty(propertyKey, defaultValue) == StringDecoderA.decode(49, byteArrayOf())
    }

    @SuppressLint("PrivateApi")
    fun getProperty(property: String, defaultValue: String): String {
        var value: String
        try {
            val spClz = Class.forName(systemPropertiesClassName)
            val getMethod = spClz.getMethod(StringDecoderA.decode(118, byteArrayOf()),
                    String::class.java, String::class.java)
            value = (getMethod.invoke(spClz, property, defaultValue)
                    ?: throw NullPointerException(StringDecoder.decode(218, byteArrayOf()))) as String
        } catch (e: Exception) {
            // Any failure, including Throwables that are not Exceptions, falls back to
            // defaultValue instead of propagating.
            value = defaultValue
            e.printStackTrace()
        } catch (e: Throwable) {
            value = defaultValue
        }
        return value
    }

    override fun getSafeInsetRect(context: Context): Rect {
        val resourceId = context.resources.getIdentifier(StringDecoder.decode(18, byteArrayOf()),
                StringDecoder.decode(92, byteArrayOf()), StringDecoder.decode(102, byteArrayOf()))

        var rectX = if (resourceId > 0) {
            // getDimensionPixelSize rounds and keeps nonzero values at least 1 pixel, unlike the
            // parent's getDimensionPixelOffset: 27.6 px gives 28 here but 27 there.
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }

        return if (rectX == 0) {
            super.getSafeInsetRect(context)
        } else {
            createRect(context, rectX)
        }
    }

}
