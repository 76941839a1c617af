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

    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final PointF lastPoint = new PointF(), downPoint = new PointF();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public ZoomListener zoomListener;
    /** What is behind the picture (darkened while it is dragged); null for none. */
    public View background;
    /** The drag state (1 dragging, 0 not), the steps of the slide back, the time of the last touch down. */
    public int dragMode, slideStep;
    public long downTime;
    /** The scale now; the fitted picture's width and height; the view's; how far it may move right and down. */
    public float scale = 1f, fittedWidth, fittedHeight, viewWidth, viewHeight, maxPanX, maxPanY;
    /** The picture is at its fitted size and being dragged as a whole. */
    public boolean draggedWhole;
    public boolean zoomEnabled = true;
    static final float MAX_SCALE = 4f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (scale > 1f) {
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
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        matrix.postScale(factor, factor, focusX, focusY);
        maxPanX = fittedWidth * scale - viewWidth;
        maxPanY = fittedHeight * scale - viewHeight;
        if (scale == 1f) {
            fit();
        }
        if (zoomListener != null) {
            if (scale == 1f) {
                zoomListener.onNormalScale();
            } else {
                zoomListener.onZoomed();
            }
        }
        setImageMatrix(matrix);
    }

    /** The picture fitted and centred again. */
    public void resetZoom() {
        scale = 1f;
        fit();
        if (zoomListener != null) {
            zoomListener.onNormalScale();
        }
    }

    void fit() {
        Drawable picture = getDrawable();
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (picture == null || picture.getIntrinsicWidth() <= 0 || viewWidth == 0) {
            return;
        }
        float fitScale = Math.min(viewWidth / picture.getIntrinsicWidth(), viewHeight / picture.getIntrinsicHeight());
        fittedWidth = picture.getIntrinsicWidth() * fitScale;
        fittedHeight = picture.getIntrinsicHeight() * fitScale;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - fittedWidth) / 2f, (viewHeight - fittedHeight) / 2f);
        maxPanX = 0f;
        maxPanY = 0f;
        setImageMatrix(matrix);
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
