/*
 * Builds a vertical dialog of a title, a content area and three buttons; cancel and confirm
 * dismiss the dialog before calling the listener, privacy calls it without dismissing, and
 * setContent moves the given answer group out of any former parent into the content area.
 */
package com.mbridge.msdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.widget.FeedbackRadioGroup;

// Stand-in for the bundled ad SDK's feedback dialog (missing from the first commit): a title, the answer group
// and cancel / confirm / privacy buttons that call the listener.
public class MBFeedBackDialog extends Dialog {
    private DialogActionListener listener;
    private final TextView titleView;
    private final LinearLayout contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final Button privacyButton;

    public MBFeedBackDialog(Activity activity, DialogActionListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        contentView = new LinearLayout(activity);
        cancelButton = new Button(activity);
        confirmButton = new Button(activity);
        privacyButton = new Button(activity);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(cancelButton);
        root.addView(confirmButton);
        root.addView(privacyButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (MBFeedBackDialog.this.listener != null) MBFeedBackDialog.this.listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (MBFeedBackDialog.this.listener != null) MBFeedBackDialog.this.listener.onConfirm();
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MBFeedBackDialog.this.listener != null) MBFeedBackDialog.this.listener.onPrivacy();
            }
        });
        setContentView(root);
    }

    public void setListener(DialogActionListener listener) { this.listener = listener; }
    public void setTitle(String title) { titleView.setText(title); }
    public void setCancelText(String text) { cancelButton.setText(text); }
    public void setConfirmText(String text) { confirmButton.setText(text); }
    public void setPrivacyText(String text) { privacyButton.setText(text); }
    public void setCancelButtonClickable(boolean clickable) { cancelButton.setEnabled(clickable); }

    public void setContent(FeedbackRadioGroup group) {
        contentView.removeAllViews();
        if (group.getParent() instanceof ViewGroup) ((ViewGroup) group.getParent()).removeView(group);
        contentView.addView(group);
    }
}
