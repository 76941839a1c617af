/*
 * Draws a track of evenly spaced tick dots with one thumb, or two bounding a range, and moves them
 * to the tick nearest each touch. The thumbs are kept as tick indices in low and high: touches
 * update them, onDraw turns them into pixel positions through x(), and getValues turns them back
 * into labels. setTickMarkTextArray reads the mode when it resets the thumbs, so setSeekBarMode
 * has to come first for a new range to span every tick. After each touch the listener receives the
 * two indices as floats, not the labels.
 */
package com.zoho.livechat.android.ui.customviews.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The slider card's bar: its tick labels, one thumb (mode 1) or two bounding a range (mode 2),
 * each snapping to a tick; the values picked are the labels under the thumbs.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangeListener {
        void onRangeChange(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    public int progressColor = Color.DKGRAY, thumbColor = Color.DKGRAY;
    int mode = 1, dotColor = Color.GRAY, dotColorLight = Color.LTGRAY, indicatorColor = Color.DKGRAY, indicatorMode;
    float progressHeight = 8f, rangeInterval;
    String[] ticks = new String[0];
    /** The ticks under the thumbs: the start (mode 2) and the end. */
    int low, high;
    Drawable thumb;
    OnRangeChangeListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(96);
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setTickMarkTextArray(String[] ticks) {
        this.ticks = ticks;
        low = 0;
        // In mode 2 the range starts out covering every tick, so with 5 ticks low is 0 and high is
        // 4; in mode 1 the single thumb starts on the first tick, and an empty array leaves both
        // at 0.
        high = mode == 2 ? Math.max(ticks.length - 1, 0) : 0;
        invalidate();
    }

    public void setRangeInterval(float interval) {
        rangeInterval = interval;
    }

    public void setIndicatorShowMode(int mode) {
        indicatorMode = mode;
    }

    public void setIndicatorBackgroundColor(int color) {
        indicatorColor = color;
    }

    public void setDotColor(int color) {
        dotColor = color;
    }

    public void setDotColorLight(int color) {
        dotColorLight = color;
    }

    public void setProgressHeight(float height) {
        progressHeight = height;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumb = drawable;
    }

    public void updateColors() {
        invalidate();
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /** The labels under the thumbs: one in mode 1, the start and end in mode 2. */
    public ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        if (ticks.length == 0) {
            return values;
        }
        if (mode == 2) {
            values.add(ticks[low]);
        }
        values.add(ticks[high]);
        return values;
    }

    /**
     * Maps a tick index to a pixel x, inset 24 px inside each padding edge and spread evenly
     * across the rest. For example, a width of 548 with no padding leaves 500 px, so with 5 ticks
     * tick 2 lands at 24 + 500 * 2 / 4 = 274; with fewer than two ticks every index lands on the
     * left inset.
     */
    float x(int tick) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 48f;
        return getPaddingLeft() + 24f + (ticks.length < 2 ? 0f : width * tick / (ticks.length - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ticks.length == 0 || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // Linear scan for the tick closest to the touch; the strict comparison keeps the lower
        // index when two ticks are equally close.
        int nearest = 0;
        for (int i = 1; i < ticks.length; i++) {
            if (Math.abs(x(i) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                nearest = i;
            }
        }
        // In mode 2 the thumb nearer in index moves, and a touch left of low always moves low;
        // ties go to high. With low 1, high 4 and nearest 2, the distances are 1 and 2, so low
        // becomes 2; the min and max keep low from passing high.
        if (mode == 2 && Math.abs(nearest - low) < Math.abs(nearest - high) || mode == 2 && nearest < low) {
            low = Math.min(nearest, high);
        } else {
            high = mode == 2 ? Math.max(nearest, low) : nearest;
        }
        invalidate();
        if (listener != null) {
            // The values reported are tick indices, not labels, and low stays 0 throughout mode 1.
            listener.onRangeChange(this, low, high, true);
        }
        // Returning true for the down event keeps the move and up events coming, so dragging keeps
        // snapping the thumb.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(dotColorLight);
        paint.setStrokeWidth(progressHeight);
        // Draws the whole track in the light colour first, so the selected part drawn next covers
        // it.
        canvas.drawLine(x(0), y, x(Math.max(ticks.length - 1, 0)), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(x(mode == 2 ? low : 0), y, x(high), y, paint);
        for (int i = 0; i < ticks.length; i++) {
            // Dots inside the selection, from the first tick in mode 1 or from low in mode 2 up to
            // high, take the dark colour.
            paint.setColor(i >= (mode == 2 ? low : 0) && i <= high ? dotColor : dotColorLight);
            canvas.drawCircle(x(i), y, progressHeight, paint);
        }
        paint.setColor(thumbColor);
        // Thumbs are drawn last, at 2.5 times the track height, so they cover the dots underneath.
        canvas.drawCircle(x(high), y, progressHeight * 2.5f, paint);
        if (mode == 2) {
            canvas.drawCircle(x(low), y, progressHeight * 2.5f, paint);
        }
    }
}
