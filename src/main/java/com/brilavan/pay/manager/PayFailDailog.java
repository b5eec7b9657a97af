/*
 * Builds a full-screen, transparent dialog from a layout that is inflated by resource name at
 * runtime. The layout holds a content area, a banner image, two rows and three clickable views.
 * The constructor finds each view through getIdentifier and sets the order of the two rows from a
 * stored int. It then sizes the content, banner and close button from the screen's width and
 * height. Clicks on the three views go to listener fields that callers fill through the setters
 * after construction.
 */
package com.brilavan.pay.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilavan.core.kinetic.ui.ViewUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;

public class PayFailDailog extends Dialog {
    private ImageView closeButton;
    private View wxButton;
    private View zfbButton;

    /**
     * Package-private, so classes in this package can also assign these fields directly, not only
     * through the setters.
     */
    View.OnClickListener wxClickListener = null;
    View.OnClickListener zfbClickListener = null;
    View.OnClickListener cancelClickListener = null;
    private LinearLayout contentLayout;
    private ImageView bannerImage;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    /**
     * Kept as ids, not only as views, because the RelativeLayout BELOW rules below refer to
     * sibling views by id.
     */
    private int firstRowId;
    private int secondRowId;
    /**
     * Row order flag read through SPUtil, with 0 when nothing is stored. A value of 0 puts the
     * second row under the first and 1 puts the first under the second. Any other value keeps the
     * layout file's placement.
     */
    private int layoutMode;

    public PayFailDailog(Context context) {
        super(context);
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource with that name and type exists in the app's
        // package.
        int rootId = resources.getIdentifier(e.a_2.c(115, new byte[]{}), e.a_2.c(238, new byte[]{}), packageName);
        layoutMode = SPUtil.getInt(e.a_2.c(103, new byte[]{}), I.d_2.a(52, new byte[]{}), 0);
        //资源不存在
        if (rootId == 0) {
            // Returning here skips inflation and setContentView, so every view field stays null
            // and the dialog has no content.
            return;
        }
        RelativeLayout rootlayout = (RelativeLayout) LayoutInflater.from(context).inflate(rootId, null);

        Resources resources2 = context.getResources();
        String packageName2 = context.getPackageName();
        // Kept in a local because both orientation branches later anchor the banner ABOVE this id.
        int contentLayoutId = resources2.getIdentifier(e.a_2.c(66, new byte[]{}), e.a_2.c(130, new byte[]{}), packageName2);

        Resources resources3 = context.getResources();
        String packageName3 = context.getPackageName();
        // Kept in a local because the landscape branch anchors the close button RIGHT_OF this id.
        int bannerImageId = resources3.getIdentifier(e.a_2.c(74, new byte[]{}), I.d_2.a(48, new byte[]{}), packageName3);

        contentLayout = rootlayout.findViewById(contentLayoutId);
        bannerImage = rootlayout.findViewById(bannerImageId);


        Resources resources4 = context.getResources();
        String packageName4 = context.getPackageName();
        wxButton = rootlayout.findViewById(resources4.getIdentifier(I.d_2.a(130, new byte[]{}), e.a_2.c(81, new byte[]{}), packageName4));

        Resources resources5 = context.getResources();
        String packageName5 = context.getPackageName();
        zfbButton = rootlayout.findViewById(resources5.getIdentifier(e.a_2.c(64, new byte[]{}), e.a_2.c(166, new byte[]{}), packageName5));

        Resources resources6 = context.getResources();
        String packageName6 = context.getPackageName();
        closeButton = rootlayout.findViewById(resources6.getIdentifier(I.d_2.a(81, new byte[]{}), e.a_2.c(72, new byte[]{}), packageName6));

        Resources resources7 = getContext().getResources();
        String packageName7 = getContext().getPackageName();
        firstRowId = resources7.getIdentifier(e.a_2.c(15, new byte[]{}), I.d_2.a(188, new byte[]{}), packageName7);

        Resources resources8 = getContext().getResources();
        String packageName8 = getContext().getPackageName();
        secondRowId = resources8.getIdentifier(e.a_2.c(144, new byte[]{}), e.a_2.c(10, new byte[]{}), packageName8);

        firstRow = rootlayout.findViewById(firstRowId);
        secondRow = rootlayout.findViewById(secondRowId);
        // Each branch replaces the whole LayoutParams of one row, so any rules or margins that row
        // had in the layout file are dropped. The new params use match_parent width, wrap_content
        // height and a 20dp top margin.
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, firstRowId);
            layoutParams.topMargin = ViewUtil.dip2px(context, 20);
            secondRow.setLayoutParams(layoutParams);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, secondRowId);
            layoutParams.topMargin = ViewUtil.dip2px(context, 20);
            firstRow.setLayoutParams(layoutParams);
        }
        // Each of the three wrappers reads its listener field only when clicked. A listener set or
        // replaced after construction therefore takes effect without rebinding, and a null field
        // makes the click do nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });

        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxClickListener != null) {
                    wxClickListener.onClick(v);
                }
            }
        });

        zfbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zfbClickListener != null) {
                    zfbClickListener.onClick(v);
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display size in pixels, which the branch below compares.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //上下间距
        int bottomDpi = 60;
        //最大高度
        int contentMaxHeight = 340;
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedInt(111, new byte[]{}, builder, ViewUtil.dip2px(context, contentMaxHeight));
        app.text.TextUtil.appendDecodedInt(89, new byte[]{}, builder, screenWidth);
        String message = app.text.TextUtil.appendDecodedInt(163, new byte[]{}, builder, screenHeight);
        LogUtil.e(I.d_2.a(191, new byte[]{}), message);
        // A width greater than the height is treated as landscape, so a square screen takes the
        // portrait branch.
        if (screenWidth > screenHeight) {
            int heightPadding = ViewUtil.dip2px(context, bottomDpi);
            int maxHeight = ViewUtil.dip2px(context, contentMaxHeight);
            //横屏
            maxHeight = maxHeight > screenHeight ? screenHeight : maxHeight;
            // Example at a density where dip2px doubles its input: 340dp gives 680, which the line
            // above clamps to 600 on a 600-tall screen. With heightPadding at 120, the content
            // becomes a 480 by 460 box, since 10dp becomes 20.
            int contentHeight = maxHeight - heightPadding;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentHeight, contentHeight - ViewUtil.dip2px(context, 10));
            //使居中内容往上偏移一个按钮的距离
            layoutParams.bottomMargin = -1 * heightPadding;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);

            StringBuilder maxHeightBuilder = new StringBuilder();
            String maxHeightMessage = app.text.TextUtil.appendDecodedInt(250, new byte[]{}, maxHeightBuilder, maxHeight);
            LogUtil.e(e.a_2.c(181, new byte[]{}), maxHeightMessage);
            StringBuilder paddingBuilder = new StringBuilder();
            String paddingMessage = app.text.TextUtil.appendDecodedInt(112, new byte[]{}, paddingBuilder, heightPadding);
            LogUtil.e(e.a_2.c(54, new byte[]{}), paddingMessage);
            //图片居中
            int padding = ViewUtil.dip2px(context, 70);
            // The banner is maxHeight wide minus 70dp on each side, and heightPadding tall. In the
            // example above that is 600 - 2*140 = 320 wide by 120 tall.
            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(maxHeight - 2 * padding, heightPadding);
            //将中心image移动到指定位置
            bannerLayoutParams.bottomMargin = ViewUtil.dip2px(context, -34);
            bannerLayoutParams.topMargin = ViewUtil.dip2px(context, 10);
            // Placing the banner ABOVE the content with a negative bottom margin makes it overlap
            // the content's top edge by 34dp.
            bannerLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerImage.setLayoutParams(bannerLayoutParams);

            //居中图片的右上角，对应左上角的关闭按钮位置
            int closeBtnSize = ViewUtil.dip2px(context, 40);
            RelativeLayout.LayoutParams closeBtnLayoutPrams = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
            // The close button is a fixed 40dp square to the right of the banner, so its
            // horizontal position follows the banner width computed above.
            closeBtnLayoutPrams.addRule(RelativeLayout.RIGHT_OF, bannerImageId);
            closeBtnLayoutPrams.leftMargin = ViewUtil.dip2px(context, 10);
            closeBtnLayoutPrams.topMargin = ViewUtil.dip2px(context, 18);
            closeButton.setLayoutParams(closeBtnLayoutPrams);

        } else {
            //竖屏
            int widPadding = ViewUtil.dip2px(context, 30);
            // In portrait the content spans the width minus 30dp on each side, at a fixed 340dp
            // height. Unlike landscape, this height is not clamped to the screen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(context, contentMaxHeight));
            layoutParams.rightMargin = widPadding;
            layoutParams.leftMargin = widPadding;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);

            int heightPadding = ViewUtil.dip2px(context, bottomDpi);
            //图片居中
            int padding = ViewUtil.dip2px(context, 70);
            // In portrait the banner matches the parent width minus 70dp on each side, is 60dp
            // tall, and overlaps the content's top edge by 22dp. The close button keeps its
            // layout-file params in this branch.
            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPadding);
            bannerLayoutParams.rightMargin = padding;
            bannerLayoutParams.leftMargin = padding;
            //将中心image移动到指定位置
            bannerLayoutParams.bottomMargin = ViewUtil.dip2px(context, -22);
            bannerLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerImage.setLayoutParams(bannerLayoutParams);

        }
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootlayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        // Clearing the dim, zeroing the decor padding, making the background transparent and using
        // match_parent size lets the inflated layout cover the whole screen with nothing drawn
        // around it.
        if (window != null) {
            //设置窗口背景色透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0);
        }
    }

    /**
     * The close view stays visible whatever is passed here; a null listener only makes its click
     * do nothing.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * Passing null hides the view with GONE, so it takes no space in its row. A non-null listener
     * makes the view visible again.
     */
    public void setWxClickListener(View.OnClickListener listener) {
        wxButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.wxClickListener = listener;
    }

    /**
     * Works like setWxClickListener, but for the other button.
     */
    public void setZfbClickListener(View.OnClickListener listener) {
        zfbButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.zfbClickListener = listener;
    }
}
