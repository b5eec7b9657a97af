/*
 * Shows a dialog with one checkbox that mirrors the DB value kept by Utils. The box starts checked
 * only when that value is 1, and its label switches between two decoded strings as the user
 * toggles it. Pressing the confirm view writes the box state back as 1 or 0. Pressing the cancel
 * view closes the dialog without storing anything.
 */
package com.vi.db;

import StringDecoderA.StringDecoder;

import ConfigKeys.TextDecoder;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.brilavan.core.kinetic.common.param.Utils;

public class CommonDialog extends Dialog {

    CheckBox dbCheckBox;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dbdebug);

        dbCheckBox = (CheckBox) findViewById(R.id.dialog_dbdebug_radio);
        // Only a stored value of exactly 1 counts as on, so any other number opens the box
        // unchecked.
        if (Utils.getDB() == 1) {
            dbCheckBox.setChecked(true);
            dbCheckBox.setText(StringDecoder.decode(107,new byte[]{}));
        } else {
            dbCheckBox.setChecked(false);
            dbCheckBox.setText(TextDecoder.decode(86,new byte[]{}));
        }

        dbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label follows the live checkbox state, but the setting itself is stored only
                // by the confirm handler.
                dbCheckBox.setText(isChecked ? StringDecoder.decode(254,new byte[]{}) : TextDecoder.decode(103,new byte[]{}));
            }
        });
        findViewById(R.id.dialog_dbdebug_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed view from fully transparent to opaque over 300 ms, and dismiss
                // is called right after the animation starts.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                dismiss();
            }
        });
        findViewById(R.id.dialog_dbdebug_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                // Checked maps to 1, which is the same test onCreate applies, so reopening the
                // dialog shows the state just saved.
                Utils.setDB(dbCheckBox.isChecked() ? 1 : 0);
                dismiss();
            }
        });
    }
}
