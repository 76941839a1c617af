/*
 * Drives the indicator from scroll events. Every scroll delta refreshes the fractional position
 * through PagerHelper. When scrolling comes to rest, the dot count is reset and the dot of the
 * page lying inside the item slot becomes current.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

public class PagerScrollListener extends RecyclerView.OnScrollListener {
    public final PagerHelper pager;
    public final PagerScrollingIndicator dotIndicator;

    public PagerScrollListener(PagerHelper pager, PagerScrollingIndicator dotIndicator) {
        this.pager = pager;
        this.dotIndicator = dotIndicator;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Acts only at rest and only when some child lies fully inside the slot; -1 equals
        // RecyclerView.NO_POSITION.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pager.findCenteredPosition() != -1) {
            int centeredPosition = pager.findCenteredPosition();
            if (centeredPosition != -1) {
                dotIndicator.setDotCount(pager.adapter.getItemCount());
                // A position at or past the item count is never made current.
                if (centeredPosition < pager.adapter.getItemCount()) {
                    dotIndicator.setCurrentPosition(centeredPosition);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        pager.updateIndicator();
    }
}
