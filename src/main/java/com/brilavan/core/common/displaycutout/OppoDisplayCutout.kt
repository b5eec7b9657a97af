/*
 * Cutout provider whose check is a single package-manager system-feature query; insets come from
 * the inherited resource lookup.
 */
package com.brilavan.core.common.displaycutout

import android.content.Context

import stringcodec.StringDecoder

class OppoDisplayCutout : DefDisplayCutout() {

    override fun checkHasCutout(context: Context): Boolean {
        return context.packageManager
                .hasSystemFeature(StringDecoder.decode(155, byteArrayOf()))
    }

}
