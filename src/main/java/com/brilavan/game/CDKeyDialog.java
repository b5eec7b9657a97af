/*
 * Builds its view in code when first shown: a single-line text field above an OK button in a
 * vertical layout. Each click trims the text and hands it to the current listener. The dialog
 * neither closes itself nor checks the key any further.
 */
package com.brilavan.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The CD-key (redeem code) input: the key typed goes to the listener when confirmed. */
public class CDKeyDialog extends Dialog {
    /**
     * Read on every click, so it may be set before or after the dialog is shown; while it is null,
     * clicks do nothing.
     */
    private CdKeyDialogInterface cdKeyDialogInterface;
    /**
     * Created in onCreate, so it exists only once the dialog has been shown.
     */
    private EditText keyInput;

    public interface CdKeyDialogInterface {
        void startUseCDKey(String key);
    }

    public CDKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnCdKeyDialogInterface(CdKeyDialogInterface cdKeyDialogInterface) {
        this.cdKeyDialogInterface = cdKeyDialogInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        keyInput = new EditText(getContext());
        keyInput.setSingleLine(true);
        Button useButton = new Button(getContext());
        useButton.setText("OK");
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are removed, so "  ab12 " is sent as "ab12", and a field
                // holding only spaces sends nothing.
                String key = keyInput.getText().toString().trim();
                if (!TextUtils.isEmpty(key) && cdKeyDialogInterface != null) {
                    // Has the same shape as GameApi.useCDKey(String), so that method can serve as
                    // the listener directly.
                    cdKeyDialogInterface.startUseCDKey(key);
                }
            }
        });
        layout.addView(keyInput);
        layout.addView(useButton);
        setContentView(layout);
    }
}
