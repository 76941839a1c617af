/*
 * An ImageView that draws its drawable as a circle, scaled to the smaller side of the canvas, on
 * top of a slightly larger circle painted in the border colour. The constructor reads the border
 * flag, width, colour and shadow option from AppAttrs.CircularImageView by index. onDraw turns the
 * current drawable into a bitmap on every pass and stores the diameter, which onMeasure uses as
 * the size when the parent sets no limit.
 */
package com.welvivel.hkionline.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.common.AppAttrs;

import com.welvivel.hkionline.R;

/**It draws Circular Bitmaps with a Border Color provided in attrs xml.
 */
public class CircularImageViewBorder extends ImageView {
    public Paint bitmapPaint,borderPaint;
    public int borderWidth;
    public Bitmap originalBitmap;
    /**
     * Set on each draw to the smaller canvas side, so it is 0 until the first draw and onMeasure's
     * unconstrained case then yields 0.
     */
    public int diameter;//Diameter of the circle image

    public CircularImageViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.circularImageViewStyle);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.CircularImageView,
                R.attr.circularImageViewStyle, 0);
        // Index 0 turns the border on (default true), index 2 is its width in pixels (default 0)
        // and index 1 its colour (default transparent); index 3 adds a shadow (default false).
        if (a.getBoolean(0, true)) {
            int defaultBorderSize = 0;
            setBorderWidth(a.getDimensionPixelOffset(2, defaultBorderSize));
            setBorderColor(a.getColor(1, Color.TRANSPARENT));
        }
        if (a.getBoolean(3, false))
            addShadow();
        a.recycle();
    }

    /**
     * @return the last bitmap taken from the drawable
     */
    public Bitmap getOrignalBitmap(){
        return originalBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // originalBitmap is overwritten on every draw, with null when there is no drawable.
        Bitmap b = getBitmapFromDrawable(getDrawable());
        originalBitmap = b;
        if (b != null && !b.isRecycled()) {
            diameter = canvas.getWidth();
            if (canvas.getHeight() < diameter) {
                diameter = canvas.getHeight();
            }
            // The bitmap is scaled to a square, so a non-square image is stretched rather than
            // cropped.
            Bitmap roundbitmap = Bitmap.createScaledBitmap(b, diameter, diameter, false);
            BitmapShader shader = new BitmapShader(roundbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
            // Example: diameter 100 and borderWidth 5 give radius 45 and centre (50,50); the
            // border circle gets radius 46 and the image circle radius 41, so both sit 4 px inside
            // their nominal sizes and the border shows as a 5 px ring.
            int radius = (diameter - 2 * borderWidth) / 2;
            canvas.drawCircle(radius + borderWidth, radius + borderWidth, (diameter - 2 * borderWidth) / 2 + borderWidth - 4, borderPaint);
            canvas.drawCircle(radius + borderWidth, radius + borderWidth, (diameter - 2 * borderWidth) / 2 - 4, bitmapPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY and AT_MOST both take the offered size, and only UNSPECIFIED falls back to the
        // last drawn diameter.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int width2;
        int height2;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width2 = width;
                break;
            case MeasureSpec.AT_MOST:
                width2 = width;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width2 = diameter;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height2 = height;
                break;
            case MeasureSpec.AT_MOST:
                height2 = height;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height2 = diameter;
                break;
        }
        // The measured height is always 2 px taller than the chosen height.
        setMeasuredDimension(width2, height2 + 2);
    }

    private void addShadow() {
        // The software layer is needed because setShadowLayer on shapes is not rendered with
        // hardware acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 0.0f, -16777216);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.requestLayout();
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null)
            borderPaint.setColor(borderColor);
        this.invalidate();
    }

    /**
     * @param drawable the drawable to convert
     * @return bitmap of the Drawable Image
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new
        // ARGB_8888 bitmap at its intrinsic size, falling back to the view's size when that
        // creation throws, such as for a drawable with no intrinsic size.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;

        try {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A failure while drawing is ignored, and the bitmap is returned as it stands.
        try {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
        }
        return bitmap;
    }
}
