/*
 * Keeps a dot indicator in step with a pager's adapter. Every kind of data change, whatever range
 * it names, resets the dot count to the adapter's item count and then asks PagerHelper to
 * recompute the selected dot.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

public class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final PagerHelper pager;
    public final PagerScrollingIndicator dotIndicator;

    public PagerAdapterObserver(PagerHelper pager, PagerScrollingIndicator dotIndicator) {
        this.pager = pager;
        this.dotIndicator = dotIndicator;
    }

    @Override
    public void onChanged() {
        // Reads the count through pager.adapter, so PagerHelper must set that field before the
        // adapter reports changes; PagerHelper.a sets it before it registers this observer.
        dotIndicator.setDotCount(pager.adapter.getItemCount());
        pager.updateIndicator();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Range arguments are ignored; each range event falls back to the full refresh.
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
