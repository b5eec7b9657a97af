/*
 * Dialog button handler that starts an activity from the one given at construction, using an
 * Intent whose action is the string from StringDecoder.decode; no flags or extras are added.
 */
package com.brilavan.pay.common.network;

import StringDecoderA.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingsOpenListener implements DialogInterface.OnClickListener {
    final Activity activity;

    SettingsOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final Intent intent = new Intent(StringDecoder.decode(153, new byte[]{}));
        activity.startActivity(intent);
    }
}
