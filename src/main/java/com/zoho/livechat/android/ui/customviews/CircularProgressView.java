package com.zoho.livechat.android.ui.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.chat.widgets.ProgressHeightUpdater;
import app.chat.widgets.ProgressOffsetUpdater;
import app.chat.widgets.ProgressStrokeUpdater;
import app.chat.widgets.ProgressSweepUpdater;

/**
 * The ring the chat's file, image and audio rows show while a transfer runs: an arc that fills with
 * the progress, or that spins while the size is not known (indeterminate).
 */
public class CircularProgressView extends View {

    /** The arc's start angle, its sweep, and how far the start has travelled back to the top. */
    public float h = -90f, i, p;
    public boolean indeterminate;
    int maxProgress = 100;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    Animator animation;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /** Fills the arc to the progress, its start going back to the top. */
    public void setProgress(int progress) {
        ValueAnimator sweep = ValueAnimator.ofFloat(i, 360f * Math.min(progress, maxProgress) / Math.max(maxProgress, 1));
        sweep.addUpdateListener(new ProgressStrokeUpdater(this));
        ValueAnimator start = ValueAnimator.ofFloat(p, 0f);
        start.addUpdateListener(new ProgressOffsetUpdater(this, -90f, 0f));
        play(sweep, start);
    }

    /** An indeterminate arc spins and breathes until stopAnimation. */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (!indeterminate) {
            stopAnimation();
            return;
        }
        ValueAnimator spin = ValueAnimator.ofFloat(-90f, 270f);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.addUpdateListener(new ProgressHeightUpdater(this));
        ValueAnimator sweep = ValueAnimator.ofFloat(30f, 270f);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.addUpdateListener(new ProgressSweepUpdater(this));
        p = 0f;
        play(spin, sweep);
    }

    void play(Animator... animators) {
        if (animation != null) {
            animation.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(indeterminate ? 1500 : 300);
        set.playTogether(animators);
        animation = set;
        set.start();
    }

    public void stopAnimation() {
        indeterminate = false;
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        h = -90f;
        p = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, h, i, false, paint);
    }
}
