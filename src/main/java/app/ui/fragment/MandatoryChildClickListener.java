package app.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.MandatoryItemsFragment;

/**
 * Mandatory items come with the product and cannot be unselected: a click on one is consumed and
 * changes nothing.
 */
public class MandatoryChildClickListener implements ExpandableListView.OnChildClickListener {

    public final MandatoryItemsFragment fragment;

    public MandatoryChildClickListener(MandatoryItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }
}
