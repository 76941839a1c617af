/*
 * Handles a click in the recommended list. It flips the checked flag of the clicked item in the
 * group-keyed map, copies the fragment's cart response onto the host MandatoryActivity, then
 * redraws the list and recomputes prices.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A click on a recommended item selects or unselects it; the host's cart response follows, and
 * the list and prices are refreshed.
 */
public class RecommendedChildClickListener implements ExpandableListView.OnChildClickListener {

    public final RecommendedItemsFragment fragment;
    /**
     * Keyed by group title. The fragment's groupTitles turns a group position into a key, so both
     * must list the same groups in the same order.
     */
    public final LinkedHashMap<String, List<MandatoryItem>> itemsByGroup;

    public RecommendedChildClickListener(RecommendedItemsFragment fragment, LinkedHashMap<String, List<MandatoryItem>> itemsByGroup) {
        this.fragment = fragment;
        this.itemsByGroup = itemsByGroup;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The lookup goes by title, not index. For example, with groupTitles [A, B] and
        // groupPosition 1, the item is itemsByGroup.get("B").get(childPosition).
        MandatoryItem item = itemsByGroup.get(fragment.groupTitles.get(groupPosition)).get(childPosition);
        item.setIsChecked(!item.isIsChecked());
        ((MandatoryActivity) fragment.activityListener).cartResponse = fragment.cartResponse;
        fragment.expandableAdapter.notifyDataSetChanged();
        fragment.updatePrices();
        // Returning true consumes the click, so ExpandableListView's default child handling is
        // skipped.
        return true;
    }
}
