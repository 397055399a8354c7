/*
 * Draws the drawable in one of three ways: as a circle (shape 1), as a rounded rectangle cropped
 * to the view (shape 2), or with the normal ImageView drawing for any other shape, including the
 * default 0. Each shaped path paints an opaque mask into an offscreen ARGB_8888 bitmap. It then
 * draws the picture over the mask with SRC_IN, so only pixels inside the mask are kept, and copies
 * the result onto the view canvas. The helpers share one Paint and the scratch rectangles with
 * onDraw, so callers set a rectangle only after any helper that overwrites it, and onDraw resets
 * the Paint at the end.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;
import com.company.common.R;

/**
 * 圆角图ImageView
 * <p>
 * 支持圆形、圆角
 **/
public class CircularImageView extends AppCompatImageView {

    /**
     * SRC_IN keeps new pixels only where the offscreen bitmap is already opaque, which turns the
     * first shape drawn there into a mask.
     */
    private static final Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private static final Xfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    /**
     * Scratch rectangles reused on every draw: cropToSize overwrites bounds, and toCircleBitmap
     * overwrites dstRect.
     */
    private Rect bounds = new Rect();
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private RectF roundRectF = new RectF();
    private Paint paint = new Paint();
    private int borderWidth;
    private int borderColor;
    /**
     * Only readAttributes sets this, so a view built with the one-argument constructor keeps 0 and
     * always takes the default drawing path.
     */
    private int shape;
    private int roundRadius;

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView);

        shape = ta.getInt(R.styleable.CircularImageView_civShape, 0);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircularImageView_civBorder, 0);
        borderColor = ta.getColor(R.styleable.CircularImageView_civBorderColor, Color.WHITE);
        // Without the attribute the radius is 10 dp converted by density, for example 10 * 2.75 +
        // 0.5 = 28 px.
        roundRadius = ta.getDimensionPixelSize(R.styleable.CircularImageView_civRoundRadius, dp2px(context, 10));

        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == 1) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // Rendering to a bitmap lets any Drawable type use the circle path, while shape 2
                // accepts only a BitmapDrawable.
                Bitmap fullBitmap = ConvertUtils.drawable2Bitmap(drawable);

                bounds.left = borderWidth;
                bounds.top = borderWidth;
                bounds.right = getWidth() - borderWidth;
                bounds.bottom = getHeight() - borderWidth;

                // Set before toCircleBitmap, so the mask circle drawn there already has smooth
                // edges.
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                Bitmap bm = toCircleBitmap(fullBitmap);
                computeSquareRect(bm, srcRect);
                if (bm != null) {
                    int side;
                    // Centers a square of the shorter side inside bounds. For example, a 200x300
                    // view with a 10 px border has bounds (10,10,190,290), so side is 180 and
                    // dstRect becomes (10,60,190,240). dstRect is filled here, after
                    // toCircleBitmap has finished using it.
                    if (bounds.width() < bounds.height()) {
                        side = bounds.width();
                        dstRect.left = bounds.left;
                        dstRect.top = bounds.top + (bounds.height() - bounds.width()) / 2;
                    } else {
                        side = bounds.height();
                        dstRect.left = bounds.left + (bounds.width() - bounds.height()) / 2;
                        dstRect.top = bounds.top;
                    }

                    dstRect.right = dstRect.left + side;
                    dstRect.bottom = dstRect.top + side;
                    // The filled circle spans the shorter view side; in the example it has radius
                    // 100 at (100,150), so the 180 px image circle drawn over it leaves a 10 px
                    // ring of borderColor.
                    if (borderWidth != 0) {
                        final int w = getWidth();
                        final int h = getHeight();
                        int r = w < h ? w / 2 : h / 2;
                        paint.setColor(borderColor);
                        canvas.drawCircle(w / 2, h / 2, r, paint);
                        paint.setXfermode(srcOverMode);
                    }
                    canvas.drawBitmap(bm, srcRect, dstRect, paint);
                }
            }
        } else if (shape == 2) {
            final Drawable drawable = getDrawable();

            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                final int w = getWidth();
                final int h = getHeight();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                final Bitmap bm = cropToSize(bitmapDrawable.getBitmap(), w, h);
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = w;
                dstRect.bottom = h;
                canvas.drawBitmap(bm, null, dstRect, paint);
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }

        // Clears the xfermode, color and stroke style that the helpers left on the shared Paint,
        // so the next draw starts from defaults.
        paint.reset();
    }

    /**
     * Returns a new bitmap the size of the source, holding the source clipped to its largest
     * centered circle and transparent outside it; the red fill matters only for its opacity.
     */
    private Bitmap toCircleBitmap(Bitmap source) {
        final int w = source.getWidth();
        final int h = source.getHeight();
        final Bitmap target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);
        int r = w < h ? w / 2 : h / 2;
        paint.setColor(Color.RED);
        canvas.drawCircle(w / 2, h / 2, r, paint);

        paint.setXfermode(srcInMode);
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = w;
        dstRect.bottom = h;
        canvas.drawBitmap(source, null, dstRect, paint);

        paint.setXfermode(null);

        return target;
    }

    private Bitmap cropToSize(Bitmap src, int w, int h) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = w;
        bounds.bottom = h;

        final Bitmap target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);
        roundRectF.set(bounds);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(roundRectF, roundRadius, roundRadius, paint);

        int cropW = src.getWidth();
        int cropH = src.getHeight();

        //scale to size
        int scaleW = w;
        int scaleH = h;

        // Finds the largest source region with the view's aspect ratio. For a 400x300 source in a
        // 200x100 view, scaledH is 200, so the full width and rows 50 to 250 are used. In a
        // 100x200 view, scaledH would be 800, so it falls back to 150 columns starting at column
        // 125.
        int scaledH = cropW * scaleH / scaleW;
        int scaledW;
        if (scaledH > cropH) {
            scaledW = cropH * scaleW / scaleH;
            scaledH = cropH;
        } else {
            scaledW = cropW;
        }

        if (scaledW == cropW) {
            srcRect.left = 0;
            srcRect.right = scaledW;
            srcRect.top = (int) (((float) cropH - scaledH) / 2.0f + .5f);
            srcRect.bottom = srcRect.top + scaledH;
        } else {
            srcRect.top = 0;
            srcRect.bottom = scaledH;
            srcRect.left = (int) (((float) cropW - scaledW) / 2.0f + .5f);
            srcRect.right = srcRect.left + scaledW;
        }

        paint.setXfermode(srcInMode);
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = w;
        dstRect.bottom = h;
        canvas.drawBitmap(src, srcRect, dstRect, paint);

        // The stroke is centered on the rounded edge. Because SRC_IN is still set, only the part
        // lying over the opaque image inside the shape is kept.
        if (borderWidth != 0) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(roundRectF, roundRadius, roundRadius, paint);
        }

        paint.setXfermode(null);

        return target;
    }

    private void computeSquareRect(Bitmap bitmap, Rect outRect) {
        int side;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < h) {
            side = w;
            outRect.left = 0;
            outRect.top = (h - side) / 2;
            outRect.right = outRect.left + side;
            outRect.bottom = outRect.top + side;
        } else {
            side = h;
            outRect.left = (w - side) / 2;
            outRect.top = 0;
            outRect.right = outRect.left + side;
            outRect.bottom = outRect.top + side;
        }

    }

    private int dp2px(Context context, float valueInDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (valueInDp * scale + .5f);
    }
}
