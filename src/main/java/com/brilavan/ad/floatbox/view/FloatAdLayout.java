/*
 * A floating panel that lists ad events and offers touch buttons over that list. initView inflates
 * the layout, routes five buttons to this view's onTouch and attaches a FloatAdAdapter with three
 * helpers that share its package-private fields. FloatAdDataObserver updates the counters and
 * empty state, FloatAdScrollListener sets atBottom and the edge tips, and
 * FloatAdScrollStateListener sets isScrolling. addItemData feeds the adapter and follows the
 * newest row when allowed. The panel's size is applied later by a posted FloatAdResizeTask.
 */
package com.brilavan.ad.floatbox.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavan.ad.floatbox.AdFloat;
import com.brilavan.ad.floatbox.FloatingWindowManager;
import com.brilavan.ad.floatbox.adapter.FloatAdAdapter;
import com.brilavan.ad.floatbox.bean.FloatAdItem;
import com.brilavan.ad.floatbox.utils.FloatUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.mediation.ad.manager.R;

import java.util.List;

import stringcipher.StringCipher;
import stringdecoder.StringDecoder;

public class FloatAdLayout extends FrameLayout implements AbstractRecycle<FloatAdItem>, AbstractFloatLayout, View.OnTouchListener {
    RecyclerView recycleView;
    FloatAdAdapter adapter;
    private ImageView closeView;
    TextView bottomTip;
    TextView topTip;
    private TextView copyAllView;

    private TextView autoScrollView;
    private TextView clearView;
    private TextView toTopView;
    TextView totalCountView;
    TextView clickCountView;
    TextView showCountView;

    View emptyLayout;

    /**
     * Direction of the next to-top press: true jumps to the first row, false to the last. It flips
     * after every press.
     */
    private boolean toTopMode = true;

    /**
     * Toggled by the auto-scroll button and forced off by the to-top button; addItemData only
     * follows new rows while it is true.
     */
    private boolean autoScrollEnabled = true;

    boolean hasScrolled; // 是否已滚动过
    boolean isScrolling; // 是否正在滚动
    /**
     * Set by the scroll listener when the final row is fully visible, and cleared by the data
     * observer when rows are added.
     */
    boolean atBottom;
    /**
     * Item count at the previous data change; the observer compares against it to detect growth.
     */
    int lastItemCount;

    public FloatAdLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * All three constructors end here, so every instance is wired the same way, whichever
     * inflation path created it.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.float_ad_layout, this);
        closeView = rootView.findViewById(R.id.float_ad_top_close);
        recycleView = rootView.findViewById(R.id.float_ad_recycle);
        bottomTip = rootView.findViewById(R.id.float_ad_bottom);
        topTip = rootView.findViewById(R.id.float_ad_top_tip);
        copyAllView = rootView.findViewById(R.id.float_ad_copy_all);
        totalCountView = rootView.findViewById(R.id.float_ad_total_cnt);
        clickCountView = rootView.findViewById(R.id.float_ad_click_cnt);
        showCountView = rootView.findViewById(R.id.float_ad_show_cnt);
        autoScrollView = rootView.findViewById(R.id.float_ad_auto_scroll);
        emptyLayout = rootView.findViewById(R.id.float_ad_empty_layout);
        clearView = rootView.findViewById(R.id.float_ad_clear);
        toTopView = rootView.findViewById(R.id.float_ad_to_top);
        // These are touch listeners rather than click listeners, so each button acts as the finger
        // lands, on ACTION_DOWN.
        closeView.setOnTouchListener(this);
        copyAllView.setOnTouchListener(this);
        autoScrollView.setOnTouchListener(this);
        clearView.setOnTouchListener(this);
        toTopView.setOnTouchListener(this);
        adapter = new FloatAdAdapter();

        // 注册监听
        adapter.registerAdapterDataObserver(new FloatAdDataObserver(this));

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getContext().getDrawable(R.drawable.float_ad_item_divider_shape));
        recycleView.addItemDecoration(itemDecoration);
        // Two separate listeners: the view-level one tracks position for the top and bottom tips,
        // and the RecyclerView one tracks drag or settle state.
        recycleView.setOnScrollChangeListener(new FloatAdScrollListener(this));
        recycleView.addOnScrollListener(new FloatAdScrollStateListener(this));
    }

    @Override
    public void addItemData(FloatAdItem item) {
        // Null items are dropped before they reach the adapter or trigger a scroll.
        if (item == null) {
            return;
        }
        adapter.addItemData(item);
        // 如果在主线程调用则立即滚动切换，否则延时切换
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            if (autoScrollEnabled && !isScrolling && adapter.getItemCount() > 0) {
                // The last index, count - 1, is the newest row. Skipping while isScrolling avoids
                // pulling the list away from a user who is dragging.
                this.recycleView.scrollToPosition(adapter.getItemCount()-1);
            }
        } else {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (autoScrollEnabled && !isScrolling && adapter.getItemCount() > 0) {
                        recycleView.scrollToPosition(adapter.getItemCount()-1);
                    }
                }
            });
        }
    }

    @Override
    public View getAutoScrollView() {
        return autoScrollView;
    }

    @Override
    public View getClearView() {
        return clearView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public View getCopyAllView() {
        return copyAllView;
    }

    @Override
    public int getDataSize() {
        return adapter.getItemCount();
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public View getToTopView() {
        return toTopView;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both arguments are this panel, so the task resizes the panel itself. Posting defers the
        // work until after this callback returns.
        post(new FloatAdResizeTask(this, this));
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On leaving the window, drops this panel's entry from FloatingWindowManager under its
        // decoded tag.
        FloatingWindowManager.instance.remove(StringDecoder.decode(30, new byte[]{}));
    }

    @Override
    public void onLayout() {
        // 该方法的时候用于适配布局
        post(new FloatAdResizeTask(this, this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each button acts on ACTION_DOWN and returns true. Any other action or unmatched view
        // returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.float_ad_top_close) {
                // The close button hides the floating window registered under a decoded tag.
                AdFloat.hide(StringCipher.decode(161, new byte[]{}));
                return true;
            } else if (v.getId() == R.id.float_ad_copy_all) {
                // Builds a text report: a header with the item count and two adapter tallies, then
                // one block per item with type, position, sid, status and formatted time.
                Context context = getContext();
                StringBuilder stringBuilder = new StringBuilder();
                List<FloatAdItem> datas = adapter.getData();
                // With no data the builder stays empty, so the check below skips both the
                // clipboard copy and the toast.
                if (datas != null && !datas.isEmpty()) {
                    stringBuilder.append(StringDecoder.decode(21, new byte[]{})
                            + datas.size() + StringCipher.decode(139, new byte[]{}));
                    stringBuilder.append(StringCipher.decode(115, new byte[]{}));
                    stringBuilder.append(StringDecoder.decode(202, new byte[]{}));
                    stringBuilder.append(adapter.getItemCount(StringDecoder.decode(158, new byte[]{})));
                    stringBuilder.append(StringDecoder.decode(86, new byte[]{}));
                    stringBuilder.append(StringDecoder.decode(248, new byte[]{}));
                    stringBuilder.append(StringDecoder.decode(247, new byte[]{}));
                    stringBuilder.append(adapter.getItemCount(StringCipher.decode(6, new byte[]{})));
                    stringBuilder.append(StringCipher.decode(10, new byte[]{}));
                    stringBuilder.append(StringCipher.decode(213, new byte[]{}));
                    stringBuilder.append(StringDecoder.decode(119, new byte[]{}));
                    stringBuilder.append(StringCipher.decode(120, new byte[]{}));
                    for (FloatAdItem cur: datas) {
                        stringBuilder.append(StringCipher.decode(151, new byte[]{}) + cur.adType + StringCipher.decode(21, new byte[]{})
                                + StringCipher.decode(5, new byte[]{}) + StringDecoder.decode(45, new byte[]{}) + cur.adPos
                                + StringCipher.decode(201, new byte[]{}) + StringCipher.decode(134, new byte[]{})
                                + StringCipher.decode(120, new byte[]{}) + cur.adSid + StringDecoder.decode(238, new byte[]{})
                                + StringCipher.decode(71, new byte[]{}) + StringCipher.decode(166, new byte[]{}) + cur.adStatue
                                + StringCipher.decode(180, new byte[]{}) + FloatUtils.timeFormat(cur.time)
                                + StringDecoder.decode(8, new byte[]{}));
                        stringBuilder.append(StringDecoder.decode(139, new byte[]{}));
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    FloatUtils.copyTextToClipboard(getContext(), stringBuilder.toString());
                    FloatUtils.toast(context, StringDecoder.decode(112, new byte[]{}));
                }
                return true;
            } else if (v.getId() == R.id.float_ad_auto_scroll) {
                // Flips auto scroll, shows the new state through the button background and
                // confirms it with a toast.
                this.autoScrollEnabled = !autoScrollEnabled;
                if (this.autoScrollEnabled) {
                    this.autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_on_shape);
                    FloatUtils.toast(v.getContext(), StringCipher.decode(79, new byte[]{}));
                } else {
                    this.autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
                    FloatUtils.toast(v.getContext(), StringCipher.decode(31, new byte[]{}));
                }
                return true;
            } else if (v.getId() == R.id.float_ad_clear) {
                // Empties the adapter's data and confirms with a toast.
                this.adapter.clearData();
                FloatUtils.toast(v.getContext(), StringDecoder.decode(144, new byte[]{}));
                return true;
            } else if (v.getId() == R.id.float_ad_to_top) {
                // Any manual jump switches auto scroll off first, so later items do not pull the
                // list back to the end.
                this.autoScrollEnabled = false;
                this.autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
                // The presses alternate. With toTopMode true the list goes to row 0 and the label
                // changes for the return trip; the next press, with it false, goes to the last
                // row.
                if (toTopMode) {
                    this.toTopView.setText(StringCipher.decode(95, new byte[]{}));
                    this.recycleView.scrollToPosition(0);
                    FloatUtils.toast(v.getContext(), StringCipher.decode(36, new byte[]{}));
                } else {
                    this.toTopView.setText(StringCipher.decode(15, new byte[]{}));
                    this.recycleView.scrollToPosition(adapter.getItemCount()-1);
                    FloatUtils.toast(v.getContext(), StringDecoder.decode(221, new byte[]{}));
                }
                // 切换标记
                this.toTopMode = !this.toTopMode;

                return true;
            }
        }
        return false;
    }
}
