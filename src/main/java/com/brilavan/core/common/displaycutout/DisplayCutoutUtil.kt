/*
 * On API 28 and above, cutout queries read the platform DisplayCutout from the decor view's root
 * insets. On API 26–27 they pick a brand-specific DefDisplayCutout subclass and ask it instead.
 * Below that they report no cutout and zero insets. getSafeInset shrinks the visible window frame
 * by whichever insets were found.
 */
package com.brilavan.core.common.displaycutout

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout

import androidx.annotation.RequiresApi

import stringcodec.StringDecoder
import app.message.MessageUtil

import java.util.Locale

/**
 * 刘海屏相关工具类
 */
object DisplayCutoutUtil {

    /**
     * 获取刘海屏信息
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // 以顶级 DecorView 的 rootWindowInsets 为准
        val rootWindowInsets = activity.window.decorView.rootWindowInsets
                ?: return null
        // Also null when the window has no cutout; callers treat both null cases as no cutout.
        return rootWindowInsets.displayCutout
    }

    /**
     * 根据机型创建刘海屏信息提供者
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createDeviceCutout(): DefDisplayCutout {
        // Locale.ROOT keeps the upper-casing independent of the device language. Branches are
        // tried in order and the first match wins; the fourth uses MessageUtil.matchesDecoded
        // instead of plain equality, and an unmatched brand falls back to DefDisplayCutout.
        val brand = Build.BRAND.uppercase(Locale.ROOT)
        return when {
            brand == StringDecoder.decode(10, byteArrayOf()) -> {
                XiaomiDisplayCutout()
            }
            brand == StringDecoder.decode(55, byteArrayOf()) -> {
                OppoDisplayCutout()
            }
            brand == StringDecoder.decode(191, byteArrayOf()) -> {
                VivoDisplayCutout()
            }
            MessageUtil.matchesDecoded(byteArrayOf(), 116, brand) -> {
                HuaWeiDisplayCutout()
            }
            else -> {
                DefDisplayCutout()
            }
        }
    }

    /**
     * 是否有刘海屏
     */
    @JvmStatic
    fun checkHasCutout(activity: Activity): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT

        // On API 28 and above only the platform cutout is consulted, so the brand-specific checks
        // are not reached.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            val displayCutout = getDisplayCutout(activity)
            if (displayCutout != null) {
                return true
            }
        } else if (sdkVersion >= Build.VERSION_CODES.O) {
            val defDisplayCutout = createDeviceCutout()
            return defDisplayCutout.checkHasCutout(activity)
        }

        return false
    }

    /**
     * 获取不应该被刘海屏遮挡的矩形
     */
    @JvmStatic
    fun getSafeInset(activity: Activity): Rect {
        val rectangle = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rectangle)

        var offsetRect = Rect(0, 0, 0, 0)

        val sdkVersion = Build.VERSION.SDK_INT

        if (sdkVersion >= Build.VERSION_CODES.P) {
            val displayCutout = getDisplayCutout(activity)
            if (displayCutout == null) {
                offsetRect = Rect()
            } else {
                offsetRect = Rect(displayCutout.safeInsetLeft, displayCutout.safeInsetTop, displayCutout.safeInsetRight, displayCutout.safeInsetBottom)
            }
        } else if (sdkVersion >= Build.VERSION_CODES.O) {
            val defDisplayCutout = createDeviceCutout()
            // The provider's insets are used only when it reports a cutout; otherwise the offset
            // is empty.
            offsetRect =
                    if (defDisplayCutout.checkHasCutout(activity)) {
                        defDisplayCutout.getSafeInsetRect(activity)
                    } else {
                        Rect()
                    }
        }

        // Each edge moves inward by its inset, so frame (0, 0, 1080, 2340) with top inset 80
        // becomes (0, 80, 1080, 2340). Below API 26 offsetRect stays zero and the frame comes back
        // unchanged.
        rectangle.left += offsetRect.left
        rectangle.top += offsetRect.top
        rectangle.right -= offsetRect.right
        rectangle.bottom -= offsetRect.bottom

        return rectangle
    }

}
