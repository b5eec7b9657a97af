/*
 * Shows a payment dialog with an amount given in hundredths, an optional scrolling message and two
 * payment-method buttons, finding its layouts and views at runtime by resource name. The
 * constructor tries three layouts in order: the first layout is inflated and wired inline;
 * otherwise, if the second exists, initRelativeLayout builds it; otherwise a third layout is used
 * with centred wrap-content sizing. The payment type saved through SPUtil (0 or 1) decides which
 * payment row starts highlighted or placed first. After construction, callers install handlers
 * with setWxClickListener and setZfbClickListener, which also show or hide the buttons.
 * setGiftPercent and setTitle change the screen only when the third layout supplied their views.
 */
package com.brilavan.pay.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libPay.manager.R;
import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Dialog whose content view is chosen and sized in the constructor; every view field stays null
 * when its resource or id is missing from the inflated layout.
 */
public class DiscountDailog extends Dialog {
    private TextView amountText;
    private TextView titleText;
    TextView messageText;
    private LinearLayout contentLayout;
    private ImageView bgImage;
    private ImageView closeButton;
    private ImageView backButton;
    private View wxButton;
    private View zfbButton;
    /**
     * Read at click time by the wrappers in initRelativeLayout, so a listener installed after
     * construction still takes effect there; null makes those clicks do nothing.
     */
    View.OnClickListener wxClickListener = null;
    View.OnClickListener zfbClickListener = null;
    //支付方式的布局 微信/支付宝
    private LinearLayout rowOne;
    private LinearLayout rowTwo;
    /**
     * These fields are assigned only in initRelativeLayout; the first constructor branch works
     * with local variables of the same names instead.
     */
    private int rowOneId;
    private int rowTwoId;
    private TextView giftPercentText;
    private ImageView giftIcon;
    /**
     * Loaded from SPUtil in the constructor, default 0; 0 and 1 pick the first or second payment
     * row, and any other value leaves the rows as the layout defines them.
     */
    private int payType;
    /**
     * Set only in the first constructor branch, from payType; every other path keeps the initial
     * true.
     */
    boolean wxSelected = true; //true: 使用微信支付，false:使用支付宝支付
    /**
     * price is in hundredths of the currency unit; the second and third branches call
     * a_message.length(), so a_message must be non-null there.
     */
    public DiscountDailog(Context context, int price, String a_message){
        super(context);
        // getIdentifier returns 0 when no resource matches, so cardLayId and relativelayoutId
        // double as checks that decide which branch below builds the dialog.
        @SuppressLint("ResourceType") int cardLayId = getContext().getResources().getIdentifier(I.d_2.a(11, new byte[]{}), e.a_2.c(125, new byte[]{}), getContext().getPackageName());
        @SuppressLint("ResourceType") int relativelayoutId = getContext().getResources().getIdentifier(I.d_2.a(176, new byte[]{}), I.d_2.a(82, new byte[]{}), getContext().getPackageName());
        // With nothing stored, SPUtil yields the default 0, which selects the first payment row.
        payType = SPUtil.getInt(I.d_2.a(102, new byte[]{}), e.a_2.c(176, new byte[]{}), 0);
        // Log text assembled from payType, price and both layout ids, so a log shows which branch
        // will be taken.
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(e.a_2.c(62, new byte[]{}));
        logBuilder.append(payType);
        app.text.TextUtil.appendDecodedInt(38, new byte[]{}, logBuilder, price);
        app.text.TextUtil.appendDecodedInt(139, new byte[]{}, logBuilder, cardLayId);
        String s = app.text.TextUtil.appendDecodedInt(37, new byte[]{}, logBuilder, relativelayoutId);
        LogUtil.e(I.d_2.a(67, new byte[]{}), s);
        // Branch order matters: when the first layout exists it wins even if cardLayId is also
        // non-zero.
        if (relativelayoutId > 0) {
            // Inflated with a null parent, so the root's XML layout params are dropped and
            // replaced by the match-parent params passed to setContentView later.
            RelativeLayout paylayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(relativelayoutId, null);
            contentLayout = (LinearLayout) paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(245, new byte[]{}), I.d_2.a(192, new byte[]{}), getContext().getPackageName()));
            messageText = (TextView) paylayout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(47, new byte[]{}), e.a_2.c(152, new byte[]{}), getContext().getPackageName()));

            amountText = (TextView) paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(14, new byte[]{}), I.d_2.a(93, new byte[]{}), getContext().getPackageName()));
            wxButton = paylayout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(1, new byte[]{}), e.a_2.c(128, new byte[]{}), getContext().getPackageName()));
            zfbButton = paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(130, new byte[]{}), e.a_2.c(24, new byte[]{}), getContext().getPackageName()));
            closeButton = (ImageView) paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(80, new byte[]{}), I.d_2.a(29, new byte[]{}), getContext().getPackageName()));
            backButton = (ImageView) paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(6, new byte[]{}), I.d_2.a(240, new byte[]{}), getContext().getPackageName()));
            // 切换支付方式相关
            int row_selected_id = getContext().getResources().getIdentifier(I.d_2.a(224, new byte[]{}), e.a_2.c(144, new byte[]{}), getContext().getPackageName());
            int row_default_id = getContext().getResources().getIdentifier(e.a_2.c(163, new byte[]{}), I.d_2.a(178, new byte[]{}), getContext().getPackageName());
            int rowOneId = getContext().getResources().getIdentifier(I.d_2.a(47, new byte[]{}), e.a_2.c(25, new byte[]{}), getContext().getPackageName());
            int rowTwoId = getContext().getResources().getIdentifier(e.a_2.c(198, new byte[]{}), I.d_2.a(53, new byte[]{}), getContext().getPackageName());
            // Both rows are dereferenced without null checks when payType is 0 or 1, so this
            // layout must contain both row ids.
            LinearLayout rowOne = (LinearLayout) paylayout.findViewById(rowOneId);
            LinearLayout rowTwo = (LinearLayout) paylayout.findViewById(rowTwoId);
            //============select pay type===========
            if(payType == 0) { //default wechat
                wxSelected = true;
                // Exactly one row gets the selected background and the other the default, so the
                // highlight always marks the current payment type.
                rowOne.setBackgroundResource(row_selected_id);
                rowTwo.setBackgroundResource(row_default_id);
            }else if(payType == 1){
                wxSelected = false;
                rowTwo.setBackgroundResource(row_selected_id);
                rowOne.setBackgroundResource(row_default_id);
            }
            // A price of 0 or less leaves the amount view showing whatever text the layout
            // defines.
            if (price > 0) {
                NumberFormat numberFormat = new DecimalFormat(e.a_2.c(81, new byte[]{}));
                if (amountText != null) {
                    // Dividing as a double turns hundredths into units, e.g. 1990 becomes 19.9
                    // before the DecimalFormat pattern is applied.
                    String amountStr = numberFormat.format((double) price / 100);
                    amountText.setText(""+ e.a_2.c(248, new byte[]{}) + amountStr);
                }
            }
            //描述信息
            if (!TextUtils.isEmpty(a_message)&& messageText != null) {
                // Horizontal scrolling keeps the message on one line, -1 repeats a marquee without
                // limit, and requesting focus gives the view the focus a marquee needs to run.
                messageText.setText(a_message);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                messageText.setOnClickListener(new MessageClickListener(this));
            }
            // The close, wx, zfb and back buttons are used without null checks, so this layout
            // must contain all four ids.
            closeButton.setOnClickListener(new CloseClickListener(this));
            // Both switch listeners receive the same pair of background ids but the two rows in
            // opposite order.
            wxButton.setOnClickListener(new WxSwitchListener(this, rowOne, row_selected_id, rowTwo, row_default_id));
            zfbButton.setOnClickListener(new ZfbSwitchListener(this, rowTwo, row_selected_id, rowOne, row_default_id));
            backButton.setOnClickListener(new BackClickListener(this));
            // Display size in pixels; comparing width to height below is the landscape test.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int maxTopMargin = ViewUtil.dip2px(getContext(), 60);
            int contentHeight = ViewUtil.dip2px(getContext(), 350);
            StringBuilder sizeLog = new StringBuilder();
            app.text.TextUtil.appendDecodedInt(199, new byte[]{}, sizeLog, contentHeight);
            app.text.TextUtil.appendDecodedInt(180, new byte[]{}, sizeLog, screenHeight);
            app.text.TextUtil.appendDecodedInt(212, new byte[]{}, sizeLog, screenWidth);
            String a_contentHeight = app.text.TextUtil.appendDecodedInt(85, new byte[]{}, sizeLog, maxTopMargin);
            LogUtil.d(e.a_2.c(42, new byte[]{}), a_contentHeight);

            // Only landscape resizes the content here; in portrait the card keeps the sizes from
            // XML.
            if(screenWidth > screenHeight){
                TextView titleTextLeft = (TextView) paylayout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(25, new byte[]{}), I.d_2.a(247, new byte[]{}), getContext().getPackageName()));
                TextView titleTextRight = (TextView) paylayout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(3, new byte[]{}), e.a_2.c(200, new byte[]{}), getContext().getPackageName()));
                if(titleTextLeft != null && titleTextRight != null) {
                    // setTextSize(float) uses sp units; both title views must exist or neither is
                    // shrunk.
                    titleTextLeft.setTextSize(12);
                    titleTextRight.setTextSize(12);
                    LogUtil.d(I.d_2.a(213, new byte[]{}), e.a_2.c(239, new byte[]{}));
                }
                //横屏条件下 弹框宽度固定为320dp
                int dialogHeightNoScroll = (int)(screenHeight * 0.7);//px
                int dialogUnScrollLimitedHeight = ViewUtil.dip2px(getContext(), 280f);
                // Example: if dip2px gives 840 for 280, a 1080 px tall screen yields 756, which is
                // raised to 840.
                if(dialogHeightNoScroll < dialogUnScrollLimitedHeight){//高度不能小于280dp
                    dialogHeightNoScroll = dialogUnScrollLimitedHeight;
                }
                int dialogWidth=ViewUtil.dip2px(getContext(), 320f);

                StringBuilder dialogLog = new StringBuilder();
                app.text.TextUtil.appendDecodedInt(7, new byte[]{}, dialogLog, dialogWidth);
                String a_dialogHeight = app.text.TextUtil.appendDecodedInt(226, new byte[]{}, dialogLog, dialogHeightNoScroll);
                LogUtil.d(e.a_2.c(67, new byte[]{}), a_dialogHeight);
                // Width is pinned to the 320dp value and centred in the full-screen root, while
                // height follows the content.
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度固定，高度自适应
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
                contentLayout.setLayoutParams(contentLayoutParams);
            }
            // requestWindowFeature must run before setContentView; Android throws if a feature is
            // requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The root fills the window, so centring rules on the card position it relative to the
            // whole screen.
            setContentView(paylayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Runs after setContentView so the window is stretched to full screen and made
            // transparent around the inflated root.
            applyTransparentWindow();
        } else if (cardLayId > 0) {
            // The second layout has its own sizing logic, so construction is handed off entirely.
            initRelativeLayout(context, price, a_message, cardLayId);
        } else {
            // Third layout: the window is centred and wraps its content instead of filling the
            // screen.
            String packageName = context.getPackageName();
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            @SuppressLint("ResourceType") int layoutId = context.getResources().getIdentifier(I.d_2.a(151, new byte[]{}), I.d_2.a(242, new byte[]{}), context.getPackageName());
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            // Uses a compiled R id rather than getIdentifier; this local is separate from the
            // titleText field assigned at the end of the branch.
            TextView titleText = (TextView) layout.findViewById(R.id.txt_kfdh);

            titleText.setText(I.d_2.a(61, new byte[]{}));
            this.setContentView(layout);

            @SuppressLint("ResourceType") int background = context.getResources().getIdentifier(I.d_2.a(140, new byte[]{}), I.d_2.a(210, new byte[]{}), packageName);
            // The window background comes from a drawable found by name, unlike the transparent
            // window used by the other branches.
            getWindow().setBackgroundDrawableResource(background);

            if (price > 0) {
                NumberFormat numberFormat = new DecimalFormat(I.d_2.a(222, new byte[]{}));
                // Dialog.findViewById searches the content set above, so these lookups only work
                // after setContentView.
                TextView textView = (TextView) findViewById(context.getResources().getIdentifier(e.a_2.c(157, new byte[]{}), I.d_2.a(173, new byte[]{}), context.getPackageName()));
                if (textView != null) {
                    String amountStr = numberFormat.format((double) price / 100);
                    textView.setText("" + amountStr + I.d_2.a(241, new byte[]{}));

                }
            }
            if (a_message.length() > 0) {
                // This lookup is null-checked, so a layout without the view just skips the
                // message.
                @SuppressLint("ResourceType") TextView textView = (TextView) findViewById(context.getResources().getIdentifier(I.d_2.a(151, new byte[]{}), I.d_2.a(222, new byte[]{}), context.getPackageName()));
                if (textView != null) {
                    textView.setHorizontallyScrolling(true);
                    textView.setMarqueeRepeatLimit(-1);
                    textView.setClickable(true);
                    textView.setFocusableInTouchMode(true);
                    textView.requestFocus();
                    textView.setText(a_message);
                }
            }

            // The only place the gift views are looked up; setGiftPercent does nothing on the
            // other two layouts because these fields stay null.
            giftPercentText = (TextView)findViewById(context.getResources().getIdentifier(I.d_2.a(143, new byte[]{}), e.a_2.c(84, new byte[]{}), context.getPackageName()));
            giftIcon = (ImageView)findViewById(context.getResources().getIdentifier(I.d_2.a(50, new byte[]{}), e.a_2.c(173, new byte[]{}), context.getPackageName()));
            @SuppressLint("ResourceType") ImageView imageView = (ImageView) findViewById(context.getResources().getIdentifier(I.d_2.a(79, new byte[]{}), e.a_2.c(31, new byte[]{}), context.getPackageName()));
            if (imageView != null) {
                // The click handler is attached only when the view exists in this layout.
                imageView.setOnClickListener(new GiftClickListener(this));
            }
            @SuppressLint("ResourceType") View btnTextView = findViewById(context.getResources().getIdentifier(e.a_2.c(198, new byte[]{}), I.d_2.a(181, new byte[]{}), context.getPackageName()));
            wxButton = btnTextView;
            if (wxButton != null) {
                wxButton.setOnClickListener(new WxClickListener(this));
                // Both payment buttons start hidden here; a later setWxClickListener or
                // setZfbClickListener with a non-null listener makes them visible.
                wxButton.setVisibility(View.GONE);
            }

            @SuppressLint("ResourceType") View paymentTextView = findViewById(context.getResources().getIdentifier(e.a_2.c(78, new byte[]{}), e.a_2.c(20, new byte[]{}), context.getPackageName()));
            zfbButton = paymentTextView;
            if (zfbButton != null) {
                zfbButton.setOnClickListener(new ZfbClickListener(this));
                zfbButton.setVisibility(View.GONE);
            }

            @SuppressLint("ResourceType") TextView titleTextView = (TextView) findViewById(context.getResources().getIdentifier(e.a_2.c(192, new byte[]{}), e.a_2.c(45, new byte[]{}), context.getPackageName()));
            // The only assignment of the titleText field, which is why setTitle changes nothing on
            // the other layouts.
            this.titleText = titleTextView;
        }
    }
    /**
     * Turns the window into a full-screen, transparent overlay that dims what lies behind it to
     * half strength, so only the inflated card is visible.
     */
    private void applyTransparentWindow() {
        Window window = this.getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Clearing decor padding lets the match-parent root reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }
    /**
     * Builds the second layout: looks up its views, orders the payment rows by payType, fills
     * amount and message, wires forwarding click handlers, then sizes the card for landscape or
     * portrait before setting the content.
     */
    private void initRelativeLayout(Context context, int price, String a_message, int relativeLayoutId)
    {
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(this.getContext()).inflate(relativeLayoutId, null);

        int contactId = getContext().getResources().getIdentifier(e.a_2.c(233, new byte[]{}), e.a_2.c(158, new byte[]{}), getContext().getPackageName());
        int backId = getContext().getResources().getIdentifier(I.d_2.a(44, new byte[]{}), I.d_2.a(126, new byte[]{}), getContext().getPackageName());
        // contactId and backId are kept because they serve as anchors in the ABOVE and RIGHT_OF
        // rules further down.
        contentLayout = (LinearLayout)layout.findViewById(contactId);
        bgImage = (ImageView) layout.findViewById(backId);
        messageText = (TextView)layout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(207, new byte[]{}), e.a_2.c(109, new byte[]{}), getContext().getPackageName()));
        amountText = (TextView)layout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(170, new byte[]{}), I.d_2.a(26, new byte[]{}), getContext().getPackageName()));
        wxButton = layout.findViewById(getContext().getResources().getIdentifier(I.d_2.a(4, new byte[]{}), I.d_2.a(137, new byte[]{}), getContext().getPackageName()));
        zfbButton = layout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(198, new byte[]{}), I.d_2.a(53, new byte[]{}), getContext().getPackageName()));


        closeButton = (ImageView)layout.findViewById(getContext().getResources().getIdentifier(e.a_2.c(77, new byte[]{}), I.d_2.a(149, new byte[]{}), getContext().getPackageName()));
        rowOneId = getContext().getResources().getIdentifier(e.a_2.c(65, new byte[]{}), e.a_2.c(223, new byte[]{}), getContext().getPackageName());
        rowTwoId = getContext().getResources().getIdentifier(e.a_2.c(63, new byte[]{}), e.a_2.c(217, new byte[]{}), getContext().getPackageName());
        rowOne = (LinearLayout) layout.findViewById(rowOneId);
        rowTwo = (LinearLayout) layout.findViewById(rowTwoId);
        // normalMargin is a dp count passed to dip2px, not pixels.
        int normalMargin = 10 ;
        // For 0 the rule goes on rowTwo, anchored below rowOneId; for 1 it goes on rowOne,
        // anchored below rowTwoId. Either way there is a 10dp gap, and the other row keeps its XML
        // params.
        if(payType == 0) {
            RelativeLayout.LayoutParams rowTwoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowTwoLp.addRule(RelativeLayout.BELOW, rowOneId);
            rowTwoLp.topMargin = ViewUtil.dip2px(context, normalMargin);
            rowTwo.setLayoutParams(rowTwoLp);
        }else if(payType == 1){
            RelativeLayout.LayoutParams rowTwoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowTwoLp.addRule(RelativeLayout.BELOW, rowTwoId);
            rowTwoLp.topMargin = ViewUtil.dip2px(context, normalMargin);
            rowOne.setLayoutParams(rowTwoLp);
        }


        if (price > 0) {
            NumberFormat numberFormat = new DecimalFormat(I.d_2.a(20, new byte[]{}));
            if (amountText != null)
            {
                // Same hundredths-to-units conversion as the other branches, e.g. 250 becomes 2.5.
                String amountStr = "" + numberFormat.format((double)price / 100);
                amountText.setText(N.a_2.d(226, new byte[]{}, new StringBuilder().append(amountStr)));
            }
        }
        if (a_message.length() > 0&& messageText != null)
        {
            messageText.setText(a_message);
            messageText.setHorizontallyScrolling(true);
            messageText.setMarqueeRepeatLimit(-1);
            messageText.setClickable(true);
            messageText.setFocusableInTouchMode(true);
            messageText.requestFocus();
            // Clicking the message asks for focus again, so the marquee resumes after another view
            // has taken focus.
            messageText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                }
            });
        }

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses without notifying any payment listener.
                DiscountDailog.this.dismiss();
            }
        });
        // The wrapper forwards to the wxClickListener field at click time, so the caller's handler
        // can be set after construction.
        wxButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (wxClickListener != null) {
                    wxClickListener.onClick(view);
                }
            }
        });
        // Same forwarding as above for the zfb button.
        zfbButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (zfbClickListener != null)
                {
                    zfbClickListener.onClick(view);
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int maxTopMargin = ViewUtil.dip2px(getContext(), 60);
        int contentHeight = ViewUtil.dip2px(getContext(), 350);
        StringBuilder sizeLog = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(254, new byte[]{}, sizeLog, contentHeight);
        app.text.TextUtil.appendDecodedInt(242, new byte[]{}, sizeLog, screenWidth);
        String a_contentHeight = app.text.TextUtil.appendDecodedInt(255, new byte[]{}, sizeLog, screenHeight);
        LogUtil.e(I.d_2.a(81, new byte[]{}), a_contentHeight);
        // Landscape sizes the card from the 350dp height capped to the screen; portrait fills the
        // width instead.
        if(screenWidth > screenHeight) {
            if(contentHeight > screenHeight){
                // Example: with contentHeight 1050 px on a 720 px tall screen, the cap makes it
                // 720.
                contentHeight = screenHeight;
            }

            // Example: with contentHeight 1050, maxTopMargin 180 and 10dp as 30, the card is 870
            // wide and 840 tall.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams( contentHeight - maxTopMargin, contentHeight - maxTopMargin - ViewUtil.dip2px(getContext(), normalMargin));
            contentLayoutParams.bottomMargin = -1 * maxTopMargin;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示

            a_contentHeight = app.text.TextUtil.appendDecodedInt(172, new byte[]{}, new StringBuilder(), contentHeight);
            LogUtil.e(e.a_2.c(23, new byte[]{}), a_contentHeight);

            a_contentHeight = app.text.TextUtil.appendDecodedInt(18, new byte[]{}, new StringBuilder(), maxTopMargin);
            LogUtil.e(e.a_2.c(40, new byte[]{}), a_contentHeight);
            contentLayout.setLayoutParams(contentLayoutParams);

            //标题位置调整
            int headerMargin = ViewUtil.dip2px(getContext(), 70);
            // The header is narrower than the card by two header margins, e.g. 1050 - 2 * 210 =
            // 630, and is maxTopMargin tall.
            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams( contentHeight - headerMargin * 2, maxTopMargin);
            // With ABOVE, a negative bottom margin pulls the header 34dp down over the top of the
            // card.
            headerLayoutParams.bottomMargin = ViewUtil.dip2px(getContext(), -34);
            headerLayoutParams.topMargin = ViewUtil.dip2px(getContext(), normalMargin);
            headerLayoutParams.addRule(RelativeLayout.ABOVE, contactId);
            headerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//居中显示
            bgImage.setLayoutParams(headerLayoutParams);

            int closeSideLength = ViewUtil.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams closeButtonLp =  new RelativeLayout.LayoutParams(closeSideLength, closeSideLength);
            // The close button is a 40dp square placed right of the header image (backId), so it
            // follows the header's position.
            closeButtonLp.addRule(RelativeLayout.RIGHT_OF, backId);
            closeButtonLp.leftMargin = ViewUtil.dip2px(getContext(), normalMargin);
            closeButtonLp.topMargin = ViewUtil.dip2px(getContext(), normalMargin * 1.8f);
            closeButton.setLayoutParams(closeButtonLp);
        }else {
            //竖屏条件下 用 屏幕宽度把弹框充满
            int margin = ViewUtil.dip2px(getContext(), normalMargin * 3);
            // In portrait the card fills the width minus 30dp on each side, with a fixed 350dp
            // height.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, contentHeight); //宽度充满，高度固定
            contentLayoutParams.rightMargin = margin;
            contentLayoutParams.leftMargin = margin;

            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
            contentLayout.setLayoutParams(contentLayoutParams);


            //标题位置调整
            int headerMargin = ViewUtil.dip2px(getContext(), normalMargin * 7);
            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, maxTopMargin);
            headerLayoutParams.rightMargin = headerMargin;
            headerLayoutParams.leftMargin = headerMargin;

            // Pulls the header 22dp down over the card, less overlap than the landscape 34dp.
            headerLayoutParams.bottomMargin = ViewUtil.dip2px(getContext(), -22);
            headerLayoutParams.addRule(RelativeLayout.ABOVE, contactId);
            headerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//居中显示
            bgImage.setLayoutParams(headerLayoutParams);
        }

        // Same order rule as the first branch: no-title feature, then content, then window flags.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyTransparentWindow();
    }




    /**
     * Takes a fraction such as 0.755; the int cast truncates percent * 100 to 75. Zero, negative
     * values, or a layout without the gift views leave both views unchanged.
     */
    public void setGiftPercent(float percent){//设置礼包打折信息
        if(percent > 0 && giftPercentText != null && giftIcon != null){
            StringBuilder percentBuilder = new StringBuilder();
            app.text.TextUtil.appendDecodedInt(211, new byte[]{}, percentBuilder, (int)(percent * 100));
            giftPercentText.setText(percentBuilder.append(e.a_2.c(178, new byte[]{})).toString());
            giftPercentText.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Empty titles are ignored, and only the third layout sets titleText, so elsewhere this
     * changes nothing; title must be non-null because length() is called.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        if (title.length() > 0&& titleText != null)
        {
            titleText.setText(title);
        }
    }
    //微信支付按钮点击
    public void setWxClickListener(android.view.View.OnClickListener listener)
    {
        // A null listener hides the button and a non-null one shows it; wxButton must have been
        // found, since it is used without a check.
        int visibility = View.VISIBLE;
        if (null == listener)
        {
            visibility = View.GONE;
        }
        wxButton.setVisibility(visibility);
        wxClickListener = listener;
    }
    //支付宝支付按钮点击
    public void setZfbClickListener(android.view.View.OnClickListener listener)
    {
        // Mirrors setWxClickListener for the zfb button: null hides it, and the stored listener is
        // what the initRelativeLayout wrapper forwards to.
        int visibility = View.VISIBLE;
        if (null == listener)
        {
            visibility = View.GONE;
        }
        zfbButton.setVisibility(visibility);
        zfbClickListener = listener;
    }
}
