/*
 * Paints a rectangle split by a slanted band into two four-sided pieces, each filled with one
 * bitmap or with one color. SplitShapeBuilderImpl collects the size, orientation, bitmaps and fill
 * mode, and build() copies them into the drawable. draw() lets the RectShape paint first, then
 * picks one of two layouts. Each layout builds two Paths and hands them to fillPathWithColor or
 * fillPathWithBitmap. Those share one Paint and one Matrix, so the shader or color set for one
 * piece stays on the paint when the next piece is drawn.
 */
package com.mbridge.msdk.video.dynview.shape;

import StringDecoderA.StringDecoder;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class SplitShapeDrawable extends ShapeDrawable {

    /**
     * Bitmap for the first piece, which is the top piece in the horizontal split and the left
     * piece in the vertical one; rightBitmap fills the other piece. A null or recycled bitmap
     * leaves its piece unpainted.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Paint paint;
    private Matrix matrix;
    private boolean useColorFill = false;
    /**
     * Size used for the path corners and the bitmap scale. It comes from the builder, not from
     * getBounds(), so the shapes follow these values whatever bounds the drawable is given.
     */
    private float width, height;
    /**
     * slantOffset moves the two ends of the dividing line in opposite directions. gap pulls each
     * piece's edge away from the middle by that amount, which leaves an unpainted band 2*gap wide.
     */
    private int orientation, slantOffset, gap;

    public static SplitShapeBuilderImpl builder() {
        return new SplitShapeBuilderImpl();
    }

    private SplitShapeDrawable(SplitShapeBuilderImpl builder){
        super(builder.shape);
        this.leftBitmap = builder.leftBitmap;
        this.rightBitmap = builder.rightBitmap;
        useColorFill = builder.useColorFill;
        this.orientation = builder.orientation;
        this.slantOffset = builder.slantOffset;
        this.gap = builder.gap;
        this.width = builder.width;
        this.height = builder.height;

        // 初始化画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    private void drawLandscapeSplit(Canvas canvas){
        // Worked case: height 400, width 300, slantOffset 100 and gap 10 give upperHeight 200. The
        // top piece's lower edge runs from y=290 on the left to y=90 on the right, and the bottom
        // piece's upper edge runs from y=310 to y=110, leaving a 20-pixel band.
        float upperHeight = height / 2;

        // 上半部分 (斜线分隔)
        Path lowerPath = new Path();
        lowerPath.moveTo(0, 0); // 左上角
        lowerPath.lineTo(0, upperHeight + slantOffset - gap); // 左下角
        lowerPath.lineTo(width, upperHeight - slantOffset - gap); // 右下角
        lowerPath.lineTo(width, 0); // 右上角
        // 使用安全的填充方法
        if(useColorFill){
            try{
                fillPathWithColor(canvas, lowerPath);
            } catch(Exception e){
                e.printStackTrace();
            }
        } else{
            if(leftBitmap != null && !leftBitmap.isRecycled()){
                try{
                    fillPathWithBitmap(canvas, lowerPath, leftBitmap);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 下半部分 (斜线分隔)
        Path upperPath = new Path();
        upperPath.moveTo(0, upperHeight + slantOffset + gap); // 左上角
        upperPath.lineTo(0, height); // 左下角
        upperPath.lineTo(width, height); // 右下角
        upperPath.lineTo(width, upperHeight - slantOffset + gap); // 右上角
        // 使用安全的填充方法
        if(useColorFill){
            try{
                fillPathWithColor(canvas, upperPath);
            } catch(Exception e){
                e.printStackTrace();
            }
            // Returning here means the bitmap branch below runs only when color fill is off.
            return;
        }
        if(rightBitmap != null && !rightBitmap.isRecycled()){
            try{
                fillPathWithBitmap(canvas, upperPath, rightBitmap);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void drawPortraitSplit(Canvas canvas){
        // Worked case: width 400, slantOffset 100 and gap 10 give sideWidth 200. The left piece's
        // right edge runs from x=290 at the top to x=90 at the bottom, and the right piece's left
        // edge runs from x=310 to x=110.
        float sideWidth = width / 2;

        // 左半部分 (斜线分隔)
        Path leftPath = new Path();
        leftPath.moveTo(0, 0); // 左上角
        leftPath.lineTo(0, height); // 左下角
        leftPath.lineTo(sideWidth - slantOffset - gap, height); // 右下角
        leftPath.lineTo(sideWidth + slantOffset - gap, 0); // 右上角
        // 使用安全的填充方法
        if(useColorFill){
            try{
                fillPathWithColor(canvas, leftPath);
            } catch(Exception e){
                e.printStackTrace();
            }
        } else{
            if(leftBitmap != null && !leftBitmap.isRecycled()){
                try{
                    fillPathWithBitmap(canvas, leftPath, leftBitmap);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 右半部分 (斜线分隔)
        Path rightPath = new Path();
        rightPath.moveTo(width / 2 + slantOffset + gap, 0); // 左上角
        rightPath.lineTo(width, 0); // 右上角
        rightPath.lineTo(width, height); // 右下角
        rightPath.lineTo(sideWidth - slantOffset + gap, height); // 左下角
        // 使用安全的填充方法
        if(useColorFill){
            try{
                fillPathWithColor(canvas, rightPath);
            } catch(Exception e){
                e.printStackTrace();
            }
            return;
        }
        if(rightBitmap != null && !rightBitmap.isRecycled()){
            try{
                fillPathWithBitmap(canvas, rightPath, rightBitmap);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);
        // Portrait orientation draws the top-and-bottom split of drawLandscapeSplit. Any other
        // value, including an unset 0, draws the side-by-side split.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            drawLandscapeSplit(canvas);
        } else{
            drawPortraitSplit(canvas);
        }
    }

    /**
     * 使用指定路径和位图填充多边形
     * 添加安全检查，避免画布或参数为空的情况
     * @param canvas 画布
     * @param path 多边形路径
     * @param bitmap 位图
     */
    private void fillPathWithBitmap(Canvas canvas, Path path, Bitmap bitmap){
        // Returns without drawing on missing input or a recycled bitmap, because drawing with a
        // recycled bitmap throws.
        if(canvas == null || path == null || bitmap == null || bitmap.isRecycled()){
            return;
        }
        if(bitmap.getWidth() != 0 && bitmap.getHeight() != 0){
            // Cover scaling takes the larger ratio, so the bitmap spans both width and height. For
            // example, a 300x400 drawable with a 600x400 bitmap gives max(0.5, 1) = 1. The scale
            // is about the origin, so both pieces sample the image from its top-left corner.
            float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
            if(matrix == null){
                matrix = new Matrix();
            }
            matrix.reset();
            matrix.preScale(scale, scale);
        }
        // CLAMP repeats the edge pixels wherever the path reaches past the scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawPath(path, paint);
    }

    /**
     * 使用指定路径和颜色填充多边形
     * @param canvas 画布
     * @param path 多边形路径
     */
    private void fillPathWithColor(Canvas canvas, Path path){
        // The color is set again on every call. Color.parseColor throws IllegalArgumentException
        // on a string it cannot read, and both callers catch and print that exception.
        paint.setColor(Color.parseColor(StringDecoder.decode(185, new byte[]{})));
        // 绘制填充的多边形
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity(){
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Set the fields, then call build(). A width or height left unset stays 0, which collapses the
     * paths and makes the bitmap scale 0.
     */
    public static class SplitShapeBuilderImpl implements SplitShapeBuilder{

        private float width, height;
        private Bitmap leftBitmap;
        private Bitmap rightBitmap;
        private boolean useColorFill;
        private int orientation;

        /**
         * No setter exists for slantOffset or gap, so every drawable built here uses 100 and 10.
         */
        private int slantOffset = 100; // 斜线分隔的偏移量
        private int gap = 10;
        private RectShape shape;

        private SplitShapeBuilderImpl(){
            shape = new RectShape();
        }

        @Override
        public SplitShapeBuilder setRightBitmap(Bitmap bitmap){
            this.rightBitmap = bitmap;
            return this;
        }

        @Override
        public SplitShapeBuilder setLeftBitmap(Bitmap bitmap){
            this.leftBitmap = bitmap;
            return this;
        }

        @Override
        public SplitShapeBuilder setUseColorFill(boolean useColorFill){
            this.useColorFill = useColorFill;
            return this;
        }

        /**
         * This method is declared only on this class, not on SplitShapeBuilder, and like the other
         * setters it returns the interface type. After any setter call, reaching setWidth,
         * setOrientation or build therefore needs a reference of this class type.
         */
        public SplitShapeBuilder setWidth(float width){
            this.width = width;
            return this;
        }

        /**
         * Expects a Configuration orientation constant; draw() shows how the value picks the
         * layout.
         */
        public SplitShapeBuilder setOrientation(int orientation){
            this.orientation = orientation;
            return this;
        }

        @Override
        public SplitShapeBuilder setHeight(float height){
            this.height = height;
            return this;
        }

        public SplitShapeDrawable build(){
            return new SplitShapeDrawable(this);
        }

    }

    public interface SplitShapeBuilder{

        SplitShapeBuilder setRightBitmap(Bitmap bitmap);

        SplitShapeBuilder setLeftBitmap(Bitmap bitmap);

        SplitShapeBuilder setUseColorFill(boolean useColorFill);

        SplitShapeBuilder setHeight(float height);

    }
}
