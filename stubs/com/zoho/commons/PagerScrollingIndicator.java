/*
 * Stand-in for the chat vendor's commons library, which no registry serves: a row of dots under a
 * pager, the current one filled, the fill sliding to the next dot as the page scrolls.
 */
package com.zoho.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerScrollingIndicator extends View {

    /** What follows a pager and tells this indicator how it scrolls. */
    public interface b_2<T> {
        /** Starts following the pager for the indicator. */
        void a(PagerScrollingIndicator indicator, T pager);
    }

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int dotCount;
    int position;
    float offset;

    public PagerScrollingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        dotCount = count;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        offset = 0f;
        invalidate();
    }

    /** Follows the pager through the helper. */
    public <T> void b(T pager, b_2<T> helper) {
        helper.a(this, pager);
    }

    /** The page at position is scrolled by offset (0 to 1) towards the next. */
    public void d(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f, step = radius * 4f;
        float start = (getWidth() - step * (dotCount - 1)) / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
        if (dotCount > 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(start + (position + offset) * step, getHeight() / 2f, radius, paint);
        }
    }
}
