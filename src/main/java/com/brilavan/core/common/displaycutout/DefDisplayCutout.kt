/*
 * Fallback cutout provider that reports no cutout and builds a safe-inset rectangle from a
 * dimension resource. It puts that single value on whichever screen edge the current rotation
 * moves the cutout to. Subclasses override the checks and reuse createRect.
 */
package com.brilavan.core.common.displaycutout

import textcodec.TextDecoder as StringDecoderA
import stringcodec.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager

/**
 * DefDisplayCutout.kt
 * 未识别机型刘海屏信息
 */
open class DefDisplayCutout : VDisplayCutout {

    override fun checkHasCutout(context: Context): Boolean {
        return false
    }

    /**
     * Rotation picks the edge: 90 puts the value on the left, 270 on the right and 0 on top, so
     * value 80 at rotation 0 gives Rect(0, 80, 0, 0). Any other rotation yields an all-zero rect.
     */
    fun createRect(context: Context, value: Int): Rect {
        var mode = 0
        val systemService = context.getSystemService(StringDecoder.decode(244, byteArrayOf()))
                ?: throw NullPointerException(StringDecoder.decode(45, byteArrayOf()))

        val defaultDisplay = (systemService as WindowManager).defaultDisplay
        mode = defaultDisplay.rotation

        return when (mode) {
            Surface.ROTATION_90 -> {
                // 刘海在左
                Rect(value, 0, 0, 0)
            }
            Surface.ROTATION_270 -> {
                // 刘海在右
                Rect(0, 0, value, 0)
            }
            Surface.ROTATION_0 -> {
                // 刘海在上
                Rect(0, value, 0, 0)
            }
            else -> {
                Rect(0, 0, 0, 0)
            }
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun getSafeInsetRect(context: Context): Rect {
        var top = 0
        // getIdentifier returns 0 when the resource is absent, so top stays 0 and createRect still
        // runs.
        val resourceId = context.resources.getIdentifier(StringDecoderA.decode(105, byteArrayOf()), StringDecoder.decode(221, byteArrayOf()), StringDecoderA.decode(214, byteArrayOf()))

        if (resourceId > 0) {
            top = context.resources.getDimensionPixelOffset(resourceId)
        }

        return createRect(context, top)
    }

}
