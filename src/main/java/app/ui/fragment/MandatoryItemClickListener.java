/*
 * Handles taps on child rows of the options list so that each group behaves as a single-choice
 * set. The tapped item is found by group name, marked checked, and written back into both the
 * group map and the matching optional group of the fragment's response. The response is then
 * handed to the host MandatoryActivity, and the list and prices are refreshed.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.fragments.OptionsFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class MandatoryItemClickListener implements ExpandableListView.OnChildClickListener {

    public final OptionsFragment fragment;
    /**
     * Keys are group names; the key for a row is the entry of fragment.groupNames at that row's
     * group position.
     */
    public final LinkedHashMap<String, List<MandatoryItem>> itemsByGroup;


    public MandatoryItemClickListener(OptionsFragment optionsFragment, LinkedHashMap<String, List<MandatoryItem>> itemsByGroup) {
        this.fragment = optionsFragment;
        this.itemsByGroup = itemsByGroup;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
        MandatoryItem item = itemsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition);
        // Only an unchecked item can be selected; selecting it clears the other items of the group
        if (!item.isIsChecked()) {
            item.setIsChecked(!item.isIsChecked());
            for (int i = 0; i < itemsByGroup.get(fragment.groupNames.get(groupPosition)).size(); i++) {
                if (i != childPosition) {
                    MandatoryItem mandatoryItem = itemsByGroup.get(fragment.groupNames.get(groupPosition)).get(i);
                    mandatoryItem.setIsChecked(false);
                    Objects.requireNonNull(itemsByGroup.get(fragment.groupNames.get(groupPosition))).set(i, mandatoryItem);
                }
            }
        }
        Objects.requireNonNull(itemsByGroup.get(fragment.groupNames.get(groupPosition))).set(childPosition, item);
        // The response's optional groups are indexed by the same group position, so their order
        // has to match groupNames.
        List<MandatoryItem> list = fragment.response.getResponseData().getOptional().get(groupPosition).getOptionItemList();
        list.set(childPosition, item);
        ((MandatoryActivity) fragment.listener).cartResponse = fragment.response;
        fragment.adapter.notifyDataSetChanged();
        fragment.updatePriceViews();
        // Returning false reports the child click as not handled.
        return false;
    }
}
