/*
 * Links a horizontal RecyclerView to a PagerScrollingIndicator. Method a attaches a scroll
 * listener and an adapter observer, and both call back into this helper. The helper finds the page
 * that crosses the item slot's left edge and passes its position and fractional offset to the
 * indicator. The layout math uses an item width taken from the first measured child and then
 * cached. When centered, the slot offset places one item width in the middle of the list. Method a
 * must run before any other method, because it fills the shared fields they read.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

public class PagerHelper implements PagerScrollingIndicator.b_2<RecyclerView> {

    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter<?> adapter;
    public RecyclerView recyclerView;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.AdapterDataObserver adapterObserver;
    public PagerScrollingIndicator dotIndicator;
    public final int offset;
    public final boolean centered;

    /**
     * Zero means not measured yet; getItemWidth keeps scanning until some child has a nonzero
     * width.
     */
    public int cachedItemWidth = 0;

    /**
     * This constructor always sets centered with a zero offset, so the fixed offset field has no
     * effect on the layout math.
     */
    public PagerHelper() {
        offset = 0;
        centered = true;
    }

    /** Follows the list's scrolling and its adapter's changes with the indicator's dots. */
    @Override
    public void a(PagerScrollingIndicator indicator, RecyclerView pager) {
        dotIndicator = indicator;
        recyclerView = pager;
        // The cast assumes a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        layoutManager = (LinearLayoutManager) pager.getLayoutManager();
        adapter = pager.getAdapter();
        scrollListener = new PagerScrollListener(this, indicator);
        adapterObserver = new PagerAdapterObserver(this, indicator);
        pager.addOnScrollListener(scrollListener);
        adapter.registerAdapterDataObserver(adapterObserver);
        // Sets the initial count, since the observer reacts only to later changes.
        indicator.setDotCount(adapter.getItemCount());
    }

    // Adapter position of the first child lying fully inside the centered item slot
    public final int findCenteredPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);

            // Example: with a 1080-pixel list and 800-pixel items the slot spans 140 to 940, so a
            // child qualifies when it starts at or after 140 and ends at or before 940.
            if (child.getX() >= getCenterOffset()) {
                float endX = (float) child.getX() + (float) child.getMeasuredWidth();
                // Gives the same value as getCenterOffset; this local name hides the offset field.
                float offset = centered ? ((float) recyclerView.getMeasuredWidth() - getItemWidth()) / 2F : (float) this.offset;

                if (endX <= getItemWidth() + offset) {
                    RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(child);
                    if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        return holder.getAdapterPosition();
                    }
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    // Reports the leftmost visible page and how far it has scrolled past the center offset
    public final void updateIndicator() {
        // Does nothing until some child is laid out.
        if (layoutManager.getChildCount() == 0) return;

        View closestChild = null;
        int closestChildX = Integer.MAX_VALUE;

        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);

            int childX = (int) child.getX();
            if (childX + child.getMeasuredWidth() < closestChildX && childX + child.getMeasuredWidth() > getCenterOffset()) {
                closestChildX = childX;
                closestChild = child;
            }
        }

        if (closestChild == null) {
            return;
        }

        int childPosition = recyclerView.getChildAdapterPosition(closestChild);

        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int itemCount = adapter.getItemCount();

        if (childPosition >= itemCount && itemCount != 0) {
            // Wraps positions past the item count back into range, so 7 with 5 items becomes 2;
            // with zero items the position is left as is and the check below skips the update.
            childPosition = childPosition % itemCount;
        }

        // Gives the fraction of the chosen child already past the slot start. With the slot at 140
        // and an 800-wide child at x=-260, (140+260)/800 = 0.5.
        float currentPositionOffset = (getCenterOffset() - closestChild.getX()) / closestChild.getMeasuredWidth();

        // Updates only when the fraction lies in [0,1] and the position is below the item count.
        if (currentPositionOffset >= 0 && currentPositionOffset <= 1 && childPosition < itemCount) {
            dotIndicator.d(childPosition, currentPositionOffset);
        }
    }

    // Width of the first measured child, cached once found
    public final float getItemWidth() {
        if (cachedItemWidth == 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);

                if (child.getMeasuredWidth() != 0) {
                    cachedItemWidth = child.getMeasuredWidth();
                    return cachedItemWidth;
                }
            }
        } else {
            return cachedItemWidth;
        }

        // Still 0 when no child has a measured width, so getCenterOffset then gives half the list
        // width.
        return cachedItemWidth;
    }

    /**
     * Left edge of the item slot: half the spare width when centered, otherwise the fixed offset.
     */
    public final float getCenterOffset() {
        return centered ? ((float) recyclerView.getMeasuredWidth() - getItemWidth()) / 2F : offset;
    }
}
