/*
 * Builds a split background for a view from two campaign images. applyBackground looks up the
 * first two campaigns' images in a bitmap map keyed by the MD5 of each image URL.
 * renderBlurredBackground then blurs both images on a pooled worker thread, builds a split-shape
 * drawable sized from the config, and posts it to the view to set as its background. One shared
 * instance holds the last target view. recycleBitmaps clears that view and recycles the instance's
 * two bitmap fields, and a pending background is not applied once the view field is cleared.
 */
package com.mbridge.msdk.video.dynview.util.draw;

import StringDecoderA.StringDecoder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.BitmapBlurHelper;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.shape.SplitShapeDrawable;

import java.util.List;
import java.util.Map;

public class DynamicBackgroundRenderer {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile DynamicBackgroundRenderer instance = null;

    /**
     * Set by applyBackground before rendering starts; while it is null, a finished blur job skips
     * setting the background.
     */
    private View targetView;

    /**
     * Recycled and nulled by recycleBitmaps, together with secondBitmap.
     */
    private Bitmap firstBitmap;

    private Bitmap secondBitmap;

    private DynamicBackgroundRenderer() {
    }

    /**
     * Bitmaps that are already recycled are skipped, so a second call does nothing.
     */
    public void recycleBitmaps(){
        if (targetView != null){
            targetView = null;
        }
        if (firstBitmap != null && !firstBitmap.isRecycled()){
            firstBitmap.recycle();
            firstBitmap = null;
        }
        if (secondBitmap != null && !secondBitmap.isRecycled()){
            secondBitmap.recycle();
            secondBitmap = null;
        }
    }

    /**
     * The lock is only taken on the first calls, while the instance is still null.
     */
    public static DynamicBackgroundRenderer getInstance() {
        if (instance == null) {
            synchronized (DynamicBackgroundRenderer.class) {
                if (instance == null) {
                    instance = new DynamicBackgroundRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * 应用动态背景效果
     *
     * @param images     预加载的位图缓存
     * @param dynConfig  DynViewConfig 对象，包含渲染所需的数据
     */
    public void applyBackground(Map<String, Bitmap> images, DynViewConfig dynConfig, View view) {
        // Invalid input returns silently; at least two cached images and two campaigns are
        // required because only the first two campaigns are used.
        if (view == null) return;
        if (dynConfig == null) return;
        if (images == null || images.size() == 0 || images.size() < 2) {
            return;
        }
        if (dynConfig.getCampaigns() == null) return;
        if (dynConfig.getCampaigns().size() < 2) {
            return;
        }
        targetView = view;
        int orientation = dynConfig.getOrientation();
        float splitX = dynConfig.getWidth();
        float splitY = dynConfig.getHeight();

        try {
            List<CampaignEx> shareBeans = dynConfig.getCampaigns();
            String leftImageUrl;
            String rightImageUrl;
            // A null campaign yields an empty key, which leaves its bitmap null below, so nothing
            // is rendered.
            if (shareBeans.get(0) != null) {
                leftImageUrl = SameMD5.getMD5(shareBeans.get(0).getImageUrl());
            } else {
                leftImageUrl = "";
            }
            if (shareBeans.get(1) != null) {
                rightImageUrl = SameMD5.getMD5(shareBeans.get(1).getImageUrl());
            } else {
                rightImageUrl = "";
            }
            Bitmap leftBitmap = null;
            if (!TextUtils.isEmpty(leftImageUrl)) {
                if (images.containsKey(leftImageUrl)) {
                    leftBitmap = images.get(leftImageUrl);
                }
            }
            Bitmap rightBitmap = null;
            if (!TextUtils.isEmpty(rightImageUrl)) {
                if (images.containsKey(rightImageUrl)) {
                    rightBitmap = images.get(rightImageUrl);
                }
            }
            // Both images must be cached and not recycled; for example, if only the left image is
            // in the map, the view keeps its current background.
            if (leftBitmap != null && !leftBitmap.isRecycled() && rightBitmap != null && !rightBitmap.isRecycled()) {
                renderBlurredBackground(orientation, splitX, splitY, leftBitmap, rightBitmap);
            }
        } catch (Exception e) {
            // Lookup or index failures are logged and not rethrown.
            LogUtil2.logError(StringDecoder.decode(206, new byte[]{}), e.getMessage());
        }
    }

    private synchronized void renderBlurredBackground(int orientation, float splitX, float splitY, Bitmap leftBitmap, Bitmap rightBitmap) {
        // the job keeps the view it was started for; a later applyBackground must not take its background
        final View view = targetView;
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap p0Blurred = BitmapBlurHelper.blur(leftBitmap, 10);
                        Bitmap p1Blurred = BitmapBlurHelper.blur(rightBitmap, 10);
                        final SplitShapeDrawable.SplitShapeBuilderImpl builder = SplitShapeDrawable.builder();
                        builder.setOrientation(orientation).setLeftBitmap(p0Blurred).setRightBitmap(p1Blurred);
                        // In orientation 2 the larger value becomes the width, e.g. splitX 1080
                        // and splitY 1920 give width 1920 and height 1080; other orientations use
                        // the values unchanged.
                        if (orientation == 2) {
                            // Landscape: the larger dimension is passed first
                            if (splitX > splitY) {
                                builder.setWidth(splitX).setHeight(splitY);
                            } else {
                                builder.setWidth(splitY).setHeight(splitX);
                            }
                        } else {
                            builder.setWidth(splitX).setHeight(splitY);
                        }
                        // Reads the shared field, so calling recycleBitmaps while the blur runs
                        // prevents the post.
                        if (targetView != null) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the view's thread because recycleBitmaps
                                    // may run between the post and this step.
                                    if (targetView != null && builder.build() != null) {
                                        view.setBackground(builder.build());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtil2.logError(StringDecoder.decode(200, new byte[]{}), e.getMessage());
                    }
                }
            };
            // A failure to submit the job is caught below and logged at debug level instead of
            // error.
            ThreadPools.getSmallPool().execute(runnable);
        } catch (Exception e) {
            LogUtil2.logDebug(StringDecoder.decode(42, new byte[]{}), e.getMessage());
        }
    }

}
