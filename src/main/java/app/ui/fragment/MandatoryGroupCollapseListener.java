package app.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.MandatoryItemsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is collapsed by the user.
 */
public class MandatoryGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final MandatoryItemsFragment fragment;

    public MandatoryGroupCollapseListener(MandatoryItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        fragment.adapter.notifyDataSetChanged();
    }
}
