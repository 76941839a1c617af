package app.shop.core.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.OptionsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is collapsed by the user.
 */
public class OptionsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final OptionsFragment fragment;

    public OptionsGroupCollapseListener(OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        fragment.adapter.notifyDataSetChanged();
    }
}
