package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.widgets.ZoomableImageTouchListener;

/**
 * An image viewer's picture: fitted to the view, zoomed by pinching (up to 4 times) or a double
 * tap, and panned within its edges (ZoomableImageTouchListener moves it).
 */
public class ZoomableImageView extends AppCompatImageView {

    /** Told when the picture is back at its fitted size, and when it is zoomed. */
    public interface ZoomListener {
        void onNormalScale();

        void onZoomed();
    }

    public final Matrix a = new Matrix();
    public final float[] k = new float[9];
    public final PointF d = new PointF(), e = new PointF();
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ScaleGestureDetector z;
    public final GestureDetector A;
    public ZoomListener B;
    /** What is behind the picture (darkened while it is dragged); null for none. */
    public View q;
    /** The drag state (1 dragging, 0 not), the steps of the slide back, the time of the last touch down. */
    public int b, j;
    public long r_2;
    /** The scale now; the fitted picture's width and height; the view's; how far it may move right and down. */
    public float s = 1f, v, w, n, o, t, u;
    /** The picture is at its fitted size and being dragged as a whole. */
    public boolean g;
    public boolean zoomEnabled = true;
    static final float MAX_SCALE = 4f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        z = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        A = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (s > 1f) {
                    resetZoom();
                } else {
                    zoomBy(2f, event.getX(), event.getY());
                }
                return true;
            }
        });
        setOnTouchListener(new ZoomableImageTouchListener(this));
    }

    void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomEnabled) {
            return;
        }
        float scale = Math.max(1f, Math.min(MAX_SCALE, s * factor));
        factor = scale / s;
        s = scale;
        a.postScale(factor, factor, focusX, focusY);
        t = v * s - n;
        u = w * s - o;
        if (s == 1f) {
            fit();
        }
        if (B != null) {
            if (s == 1f) {
                B.onNormalScale();
            } else {
                B.onZoomed();
            }
        }
        setImageMatrix(a);
    }

    /** The picture fitted and centred again. */
    public void resetZoom() {
        s = 1f;
        fit();
        if (B != null) {
            B.onNormalScale();
        }
    }

    void fit() {
        Drawable picture = getDrawable();
        n = getWidth();
        o = getHeight();
        if (picture == null || picture.getIntrinsicWidth() <= 0 || n == 0) {
            return;
        }
        float scale = Math.min(n / picture.getIntrinsicWidth(), o / picture.getIntrinsicHeight());
        v = picture.getIntrinsicWidth() * scale;
        w = picture.getIntrinsicHeight() * scale;
        a.setScale(scale, scale);
        a.postTranslate((n - v) / 2f, (o - w) / 2f);
        t = 0f;
        u = 0f;
        setImageMatrix(a);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resetZoom();
    }

    /** A picture shown can be zoomed (a page waiting for its picture can't). */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomEnabled = drawable != null;
        resetZoom();
    }
}
