/*
 * Manages one ad unit's feedback button and feedback dialog. Clicking the button reports an event.
 * It rebuilds the dialog for the current activity when needed and asks FeedBackManager to show it.
 * It then either tells listeners the show result or opens the campaign's click URL when showing
 * fails. Dialog buttons reach onConfirmClicked, onCancelClicked and onPrivacyClicked through
 * dialogListener; each reports an event with the selected answer, notifies every registered
 * FeedbackDialogListener and resets the answer. Style values arrive through updateConfig and are
 * applied by applyStyle, and release detaches the button and dialog.
 */
package com.mbridge.msdk.foundation.feedback.bean;

import StringDecoderA.StringDecoder;
import StringDecoderB.AltStringDecoder;
import display.ValueFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.feedback.FeedBackManager;
import com.mbridge.msdk.foundation.feedback.FeedbackCallback;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.widget.FeedBackButton;
import com.mbridge.msdk.widget.FeedbackRadioGroup;
import com.mbridge.msdk.widget.dialog.MBFeedBackDialog;
import com.mbridge.msdk.widget.dialog.DialogActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class FeedbackController {
   /**
    * Starting visibility for new controllers; -1 is not 8 (GONE), so createButton and
    * setFeedBackButton show the button until setVisibility2 passes 8.
    */
   private static int defaultVisibility = -1;
   /**
    * Set to null by release; addListener recreates the list, and every dispatch loop checks for
    * null first.
    */
   private List<FeedbackController.FeedbackDialogListener> listeners = new ArrayList();
   private String unitId;
   private CampaignEx campaign;
   private FeedBackButton feedBackButton;
   /**
    * Static, so every controller shares it. It is set by a radio button's check listener, sent
    * with each reportEvent and submitted by FeedbackDialogListener.onConfirm. It is reset to ""
    * after each dialog action.
    */
   private static String selectedAnswer;
   private MBFeedBackDialog dialog;
   private DialogActionListener dialogListener;
   private Dialog toastDialog;
   private int showType;
   private int closeType;
   /**
    * Applied only when >= 0; exactly 0 also disables the button, so it cannot be clicked while
    * fully transparent.
    */
   private float alpha = 1.0F;
   private String extraInfo = "";
   /**
    * -1 means unset; applyStyle applies the text size only when it is positive.
    */
   private float textSize = -1.0F;
   private String textColor;
   private String backgroundColor;
   private int height = -1;
   private int leftOffset = -1;
   private int topOffset = -1;
   private int rightOffset = -1;
   private int bottomOffset = -1;
   /**
    * Defaults to 20 dp converted by ValueFormatter; updateConfig overwrites it on every call, and
    * applyStyle ignores values <= 0.
    */
   private int cornerRadius;
   private int visibility;
   private int width;
   private int posX;
   private int posY;
   private String toastText;
   /**
    * Expected to hold exactly four numbers (left, top, right, bottom) that are converted with
    * CampaignUtils.toPx; any other length is ignored by applyStyle.
    */
   private JSONArray padding;

   /**
    * Fills the unset defaults, builds the dialog listener, then tries to build the button (needs
    * the app context) and the dialog (needs an activity from FeedBackManager). Either can stay
    * null here; getFeedBackButton and onFeedBackClicked build them again later.
    */
   public FeedbackController(String unitId) {
      this.posX = -1;
      this.posY = -1;
      this.width = -1;
      this.cornerRadius = ValueFormatter.dp(20.0F);
      this.toastText = "";
      this.dialogListener = (new DialogActionListener() {
         @Override
         public void onCancel() {
            FeedbackController.this.onCancelClicked();
         }

         @Override
         public void onConfirm() {
            FeedbackController.this.onConfirmClicked();
         }

         @Override
         public void onPrivacy() {
            FeedbackController.this.onPrivacyClicked();
         }
      });
      this.visibility = defaultVisibility;
      this.unitId = unitId;
      if (this.listeners == null) {
         this.listeners = new ArrayList();
      }

      this.ensureDialogListener();
      this.createButton();
      this.createDialog();
   }

   /**
    * Reports the event with 1 as the second argument (cancel and privacy pass 0) and 4 as the
    * third, then notifies listeners and shows the toast.
    */
   private void onConfirmClicked() {
      FeedBackManager.getInstance().reportEvent(this.unitId, 1, 4, selectedAnswer, this.extraInfo);
      if (this.listeners != null) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            FeedbackController.FeedbackDialogListener l = (FeedbackController.FeedbackDialogListener)iterator.next();
            if (l != null) {
               l.onConfirm();
            }
         }
      }

      this.showToastDialog();
      // Cleared only after the listener loop, because FeedbackDialogListener.onConfirm reads
      // selectedAnswer to submit it; clearing first would submit "".
      selectedAnswer = "";
   }

   private void onCancelClicked() {
      FeedBackManager.getInstance().reportEvent(this.unitId, 0, 4, selectedAnswer, this.extraInfo);
      if (this.listeners != null) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            FeedbackController.FeedbackDialogListener l = (FeedbackController.FeedbackDialogListener)iterator.next();
            if (l != null) {
               l.onCancel();
            }
         }
      }

      selectedAnswer = "";
   }

   /**
    * Reports the same event as cancel and tells listeners onCancel, not onPrivacy. It then opens
    * the campaign's click URL with the current context, falling back to the app context.
    */
   private void onPrivacyClicked() {
      FeedBackManager.getInstance().reportEvent(this.unitId, 0, 4, selectedAnswer, this.extraInfo);
      Context context = SdkController.getInstance().getCurrentContext();
      if (context == null) {
         context = SdkController.getInstance().getAppContext();
      }

      if (this.listeners != null) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            FeedbackController.FeedbackDialogListener l = (FeedbackController.FeedbackDialogListener)iterator.next();
            if (l != null) {
               l.onCancel();
            }
         }
      }

      this.openClickUrl(context);
      selectedAnswer = "";
   }

   /**
    * Does nothing when toastText (taken from the config in createDialog) is empty or no activity
    * is available. Otherwise it shows the inflated layout in an untitled Dialog sized wrap_content
    * (-2 by -2) and closes it 2000 ms later.
    */
   private void showToastDialog() {
      if (!TextUtils.isEmpty(this.toastText)) {
         try {
            Activity activity = FeedBackManager.getInstance().getActivity(SdkController.getInstance().getAppContext());
            if (activity != null) {
               View view = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, StringDecoder.decode(246, new byte[0]), StringDecoder.decode(190, new byte[0])), (ViewGroup)null);
               WindowManager.LayoutParams params = new WindowManager.LayoutParams();
               this.toastDialog = new Dialog(activity, 3);
               this.toastDialog.requestWindowFeature(1);
               Window window = this.toastDialog.getWindow();
               WindowManager.LayoutParams lp = window.getAttributes();
               params.copyFrom(lp);
               params.width = -2;
               params.height = -2;
               this.toastDialog.setContentView(view);
               this.toastDialog.show();
               window.setAttributes(params);
               // The delayed task reads the field again and checks isShowing, so a toast already
               // dismissed or replaced by a later one is not dismissed twice; errors are only
               // printed.
               view.postDelayed(new Runnable() {
                  public void run() {
                     try {
                        if (FeedbackController.this.toastDialog != null && FeedbackController.this.toastDialog.isShowing()) {
                           FeedbackController.this.toastDialog.dismiss();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
               }, 2000L);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Clears the click handler, hides the button (8 = GONE) and removes it from its parent, then
    * cancels the dialog before dropping its listener. After this, getFeedBackButton and
    * addListener build fresh objects, and createDialog rebuilds dialogListener through
    * ensureDialogListener.
    */
   public void release() {
      if (this.feedBackButton != null) {
         this.feedBackButton.setOnClickListener((View.OnClickListener)null);
         this.feedBackButton.setVisibility(8);
         ViewGroup viewGroup = (ViewGroup)this.feedBackButton.getParent();
         if (viewGroup != null) {
            viewGroup.removeView(this.feedBackButton);
         }
      }

      if (this.dialog != null) {
         this.dialog.cancel();
         this.dialog.setListener((DialogActionListener)null);
      }

      this.dialog = null;
      this.listeners = null;
      this.feedBackButton = null;
      this.dialogListener = null;
   }

   public void dismissDialog() {
      if (this.dialog != null && this.dialog.isShowing()) {
         this.dialog.cancel();
      }

   }

   public CampaignEx getCampaign() {
      return this.campaign;
   }

   /**
    * Builds the button on demand; it can still return null when no app context exists.
    */
   public FeedBackButton getFeedBackButton() {
      if (this.feedBackButton == null) {
         this.createButton();
      }

      return this.feedBackButton;
   }

   public int getShowType() {
      return this.showType;
   }

   public int getCloseType() {
      return this.closeType;
   }

   /**
    * Reports the click (third argument 1). It rebuilds the dialog when none exists or its context
    * is not the current activity, compared by identity. The button's own context is used for
    * showing when a button exists. A true result is reported as 2 and a false one as 3; on false
    * the click URL opens instead. Every exception is caught and printed.
    */
   public void onFeedBackClicked() {
      try {
         FeedBackManager.getInstance().reportEvent(this.unitId, 0, 1, selectedAnswer, this.extraInfo);
         Activity activity = FeedBackManager.getInstance().getActivity(SdkController.getInstance().getAppContext());
         if (this.dialog == null || this.dialog.getContext() != activity) {
            this.createDialog();
         }

         boolean result = false;
         Context cxt = SdkController.getInstance().getAppContext();
         if (this.feedBackButton != null) {
            cxt = this.feedBackButton.getContext();
         }

         result = FeedBackManager.getInstance().showDialog(this.unitId, cxt, this.dialog);
         this.reportResult(result ? 2 : 3);
         if (!result) {
            this.openClickUrl(cxt);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Uses the settings for the app id, or the defaults when none load. Without dialog texts it
    * logs and returns, leaving any earlier dialog in place. Texts are mapped as written: cancel
    * from getNegativeText, confirm from getTitle, privacy from getPositiveText, toast from
    * getCancelText, title from getMessage.
    */
   private void createDialog() {
      try {
         Activity activity = FeedBackManager.getInstance().getActivity(SdkController.getInstance().getAppContext());
         if (activity != null) {
            SettingConfig settingConfig = SettingManager.getInstance().loadSetting(SdkController.getInstance().getAppId());
            if (settingConfig == null) {
               settingConfig = SettingManager.getInstance().getDefaultSetting();
            }

            SettingConfig.DialogTexts texts = settingConfig.getCdnConfig();
            if (texts == null) {
               LogUtil2.log("", StringDecoder.decode(226, new byte[0]));
               return;
            }

            this.ensureDialogListener();
            this.dialog = new MBFeedBackDialog(FeedBackManager.getInstance().getActivity(SdkController.getInstance().getAppContext()), this.dialogListener);
            FeedbackRadioGroup group = this.createOptionGroup(texts);
            this.dialog.setCancelText(texts.getNegativeText());
            this.dialog.setConfirmText(texts.getTitle());
            this.dialog.setPrivacyText(texts.getPositiveText());
            this.toastText = texts.getCancelText();
            this.dialog.setTitle(texts.getMessage());
            this.dialog.setContent(group);
            // The cancel button starts clickable only when an answer is already stored;
            // bindCheckListener keeps it in step as options are checked.
            boolean isClickable = false;
            if (!TextUtils.isEmpty(selectedAnswer)) {
               isClickable = true;
            }

            this.dialog.setCancelButtonClickable(isClickable);
            // Filled after setContent. createOptionGroup and populateOptions test the same items
            // and context, so populateOptions only touches the group when a non-null one was
            // built.
            this.populateOptions(group, texts);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void ensureDialogListener() {
      if (this.dialogListener == null) {
         this.dialogListener = new DialogActionListener() {
            @Override
            public void onCancel() {
               FeedbackController.this.onCancelClicked();
            }

            @Override
            public void onConfirm() {
               FeedbackController.this.onConfirmClicked();
            }

            @Override
            public void onPrivacy() {
               FeedbackController.this.onPrivacyClicked();
            }
         };
      }

   }

   /**
    * Any stored visibility other than 8 maps to 0 (VISIBLE), so 4 (INVISIBLE) still shows the
    * button here; setVisibility2 passes the raw value instead.
    */
   private void createButton() {
      Context context = SdkController.getInstance().getAppContext();
      if (context != null) {
         try {
            this.feedBackButton = new FeedBackButton(context);
            this.feedBackButton.setVisibility(this.visibility != 8 ? 0 : 8);
            this.feedBackButton.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  FeedbackController.this.onFeedBackClicked();
               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public void setExtraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
   }

   /**
    * Applies only the values that are set. Position applies when > -1 and size when > 0; size goes
    * to the button and to its layout params, which are reassigned so the parent lays it out again.
    * A bad text colour string is caught and skipped.
    */
   private void applyStyle() {
      if (this.feedBackButton != null) {
         if (this.posX > -1) {
            this.feedBackButton.setX((float)this.posX);
         }

         if (this.posY > -1) {
            this.feedBackButton.setY((float)this.posY);
         }

         if (this.alpha >= 0.0F) {
            this.feedBackButton.setAlpha(this.alpha);
            this.feedBackButton.setEnabled(this.alpha != 0.0F);
         }

         ViewGroup.LayoutParams layoutParams = this.feedBackButton.getLayoutParams();
         if (this.width > 0) {
            this.feedBackButton.setWidth(this.width);
            if (layoutParams != null) {
               layoutParams.width = this.width;
            }
         }

         if (this.height > 0) {
            this.feedBackButton.setHeight(this.height);
            if (layoutParams != null) {
               layoutParams.height = this.height;
            }
         }

         if (layoutParams != null) {
            this.feedBackButton.setLayoutParams(layoutParams);
         }

         try {
            if (!TextUtils.isEmpty(this.textColor)) {
               this.feedBackButton.setTextColor(Color.parseColor(this.textColor));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (this.textSize > 0.0F) {
            this.feedBackButton.setTextSize(this.textSize);
         }

         if (this.padding != null && this.padding.length() == 4) {
            Context context = SdkController.getInstance().getAppContext();
            this.feedBackButton.setPadding(CampaignUtils.toPx(context, (float)this.padding.optDouble(0)), CampaignUtils.toPx(context, (float)this.padding.optDouble(1)), CampaignUtils.toPx(context, (float)this.padding.optDouble(2)), CampaignUtils.toPx(context, (float)this.padding.optDouble(3)));
         }

         // A new GradientDrawable is built on each call; without a background colour it uses the
         // FeedBackButton default colour string.
         GradientDrawable gd = new GradientDrawable();
         if (this.cornerRadius > 0) {
            gd.setCornerRadius((float)this.cornerRadius);
         }

         if (!TextUtils.isEmpty(this.backgroundColor)) {
            gd.setColor(Color.parseColor(this.backgroundColor));
         } else {
            gd.setColor(Color.parseColor(FeedBackButton.FEEDBACK_BTN_BACKGROUND_COLOR_STR));
         }

         this.feedBackButton.setBackground(gd);
      }

   }

   /**
    * Has no duplicate check, so a listener added twice is called twice per event; null entries are
    * accepted and skipped during dispatch.
    */
   public void addListener(FeedbackController.FeedbackDialogListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList();
      }

      this.listeners.add(listener);
   }

   /**
    * Unlike createButton and setFeedBackButton, this passes the value to the button unchanged, so
    * 4 makes it INVISIBLE.
    */
   public void setVisibility2(int visibility) {
      this.visibility = visibility;
      if (this.feedBackButton != null) {
         this.feedBackButton.setVisibility(visibility);
      }

   }

   public void setCampaign(CampaignEx campaign) {
      this.campaign = campaign;
   }

   /**
    * A showResult of 2 reports event type 2 and anything else reports 3; listeners receive the raw
    * value, and FeedbackDialogListener reacts only to 2.
    */
   private void reportResult(int showResult) {
      if (showResult == 2) {
         FeedBackManager.getInstance().reportEvent(this.unitId, 0, 2, selectedAnswer, this.extraInfo);
      } else {
         FeedBackManager.getInstance().reportEvent(this.unitId, 0, 3, selectedAnswer, this.extraInfo);
      }

      if (this.listeners != null) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            FeedbackController.FeedbackDialogListener l = (FeedbackController.FeedbackDialogListener)iterator.next();
            if (l != null) {
               l.onShowResult(showResult);
            }
         }
      }

   }

   /**
    * A null context does nothing; if ClickHandler.open throws, the same campaign click URL goes to
    * openFallback.
    */
   private void openClickUrl(Context cxt) {
      if (cxt != null) {
         try {
            ClickHandler.open(cxt, CampaignUtils.getClickUrl(this.campaign));
         } catch (Exception e) {
            ClickHandler.openFallback(cxt, CampaignUtils.getClickUrl(this.campaign));
         }

      }
   }

   /**
    * Returns a horizontal group (orientation 0) only when the config has at least one item and an
    * app context exists; otherwise it returns null.
    */
   private FeedbackRadioGroup createOptionGroup(SettingConfig.DialogTexts texts) {
      JSONArray items = texts.getItems();
      Context context = SdkController.getInstance().getAppContext();
      if (items != null && items.length() > 0 && context != null) {
         FeedbackRadioGroup group = new FeedbackRadioGroup(context);
         group.setOrientation(0);
         return group;
      } else {
         return null;
      }
   }

   public void setCloseType(int closeType) {
      this.closeType = closeType;
   }

   /**
    * Adds one RadioButton per item string, tinted and coloured with the resolved colour list when
    * it loads. Each button is full width (-1) and wrap_content high (-2) and ends with an ellipsis
    * when too long. Vertical margins use integer division: a 3 px margin gives 3 / 4 = 0 px above
    * and below.
    */
   private void populateOptions(FeedbackRadioGroup group, SettingConfig.DialogTexts texts) {
      JSONArray items = texts.getItems();
      Context context = SdkController.getInstance().getAppContext();
      if (items != null && items.length() > 0 && context != null) {
         ResourceUtils.getResourceId(context, StringDecoder.decode(95, new byte[0]), StringDecoder.decode(242, new byte[0]));
         Resources res = ResourceUtils.getResources(context);
         int radioTextColorId = ResourceUtils.getResourceId(context, StringDecoder.decode(209, new byte[0]), AltStringDecoder.decode(70, new byte[0]));
         ColorStateList radioTextColorList = null;
         if (res != null) {
            try {
               radioTextColorList = res.getColorStateList(radioTextColorId);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         int padding = CampaignUtils.toPx(context, 1.0F);
         int verticalPadding = CampaignUtils.toPx(context, 1.0F);
         int margins = CampaignUtils.toPx(context, 1.0F);

         for(int i = 0; i < items.length(); ++i) {
            String s = items.optString(i);
            RadioButton btn = new RadioButton(context);
            btn.setButtonTintList(radioTextColorList);
            btn.setText(s);
            if (radioTextColorList != null) {
               btn.setTextColor(radioTextColorList);
            }

            btn.setCompoundDrawablePadding(padding);
            btn.setPadding(padding, verticalPadding, padding, verticalPadding);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2);
            params.setMargins(margins, margins / 4, margins, margins / 4);
            this.bindCheckListener(btn);
            group.addView(btn, params);
         }

      }
   }

   public void setShowType(int showType) {
      this.showType = showType;
   }

   /**
    * Only a check stores the button's text; unchecking leaves selectedAnswer unchanged, since the
    * radio group checks another option in its place. The dialog's cancel button is enabled
    * whenever the stored answer is non-empty.
    */
   private void bindCheckListener(RadioButton btn) {
      if (btn != null) {
         btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                  FeedbackController.selectedAnswer = (String)buttonView.getText();
               }

               if (FeedbackController.this.dialog != null) {
                  FeedbackController.this.dialog.setCancelButtonClickable(!TextUtils.isEmpty(FeedbackController.selectedAnswer));
               }

            }
         });
      }
   }

   /**
    * Hides the previous button but does not detach it. The new button takes the stored alpha,
    * enabled state and visibility, and is stored before applyStyle runs because applyStyle styles
    * the field. Full styling applies only when a campaign is set and it is not a dynamic view.
    */
   public void setFeedBackButton(FeedBackButton feedBack) {
      if (this.feedBackButton != null) {
         this.feedBackButton.setVisibility(8);
      }

      if (feedBack != null) {
         feedBack.setAlpha(this.alpha);
         feedBack.setEnabled(this.alpha != 0.0F);
         feedBack.setVisibility(this.visibility != 8 ? 0 : 8);
         this.feedBackButton = feedBack;
         if (this.campaign != null && !this.campaign.isDynamicView()) {
            this.applyStyle();
         }

         feedBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               FeedbackController.this.onFeedBackClicked();
            }
         });
      }

   }

   /**
    * Position, size, text size and padding change only when given a real value (> -1 or non-null),
    * so passing -1 keeps the old setting. Colours, alpha and radius are always overwritten; a null
    * tColor clears the text colour so applyStyle skips it. The style is applied at once.
    */
   public void updateConfig(int x, int y, int layoutWidth, int layoutHeight, int rad, float a, String tColor, String bgColor, float tSize, JSONArray p) {
      if (x > -1) {
         this.posX = x;
      }

      if (y > -1) {
         this.posY = y;
      }

      if (layoutWidth > -1) {
         this.width = layoutWidth;
      }

      if (layoutHeight > -1) {
         this.height = layoutHeight;
      }

      if (tSize > -1.0F) {
         this.textSize = tSize;
      }

      if (p != null) {
         this.padding = p;
      }

      this.textColor = tColor;
      this.backgroundColor = bgColor;
      this.alpha = a;
      this.cornerRadius = rad;
      this.applyStyle();
   }

   /**
    * Connects dialog events to a FeedbackCallback and keeps FeedBackManager.dialogShowing. The
    * flag is set true only when the show result is 2 and cleared on cancel or confirm; privacy
    * closes the callback without touching the flag.
    */
   public static class FeedbackDialogListener implements DialogActionListener {
      private String unitId;
      private FeedbackCallback feedback;

      public FeedbackDialogListener(String unitId, FeedbackCallback callback) {
         this.feedback = callback;
         this.unitId = unitId;
      }

      @Override
      public void onCancel() {
         FeedBackManager.dialogShowing = false;
         if (this.feedback != null) {
            this.feedback.close();
         }

      }

      @Override
      public void onConfirm() {
         FeedBackManager.dialogShowing = false;
         if (this.feedback != null) {
            // Reads the shared static answer, which the controller clears only after all listeners
            // have run.
            this.feedback.submit(FeedbackController.selectedAnswer);
         }

      }

      @Override
      public void onPrivacy() {
         if (this.feedback != null) {
            this.feedback.close();
         }

      }

      public void onShowResult(int result) {
         if (this.feedback != null && result == 2) {
            FeedBackManager.dialogShowing = true;
            this.feedback.confirm();
         }

      }
   }
}
