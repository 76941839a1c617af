package app.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.MandatoryItemsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is expanded by the user.
 */
public class MandatoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final MandatoryItemsFragment fragment;

    public MandatoryGroupExpandListener(MandatoryItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.adapter.notifyDataSetChanged();
    }
}
