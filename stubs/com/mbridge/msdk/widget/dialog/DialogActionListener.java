package com.mbridge.msdk.widget.dialog;

// Stand-in for the bundled ad SDK's feedback dialog listener (missing from the first commit).
public interface DialogActionListener {
    void onCancel();

    void onConfirm();

    void onPrivacy();
}
