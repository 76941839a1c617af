/*
 * Click listener that toggles the OptionsFragment's mandatory items list. It flips
 * mandatoryItemsVisible, shows or hides the RecyclerView, and swaps the indicator icon: ic_expand
 * while the list is shown and ic_collapse while it is hidden.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.fragments.OptionsFragment;

public class MandatoryExpandListener implements View.OnClickListener {
    public final OptionsFragment fragment;

    public MandatoryExpandListener(OptionsFragment optionsFragment) {
        this.fragment = optionsFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mandatoryItemsVisible) {
            fragment.mandatoryItemsVisible = false;
            fragment.mandatoryItemsRecyclerView.setVisibility(View.GONE);
            fragment.mandatoryItemsListIV.setImageResource(R.drawable.ic_collapse);

        } else {
            fragment.mandatoryItemsVisible = true;
            fragment.mandatoryItemsRecyclerView.setVisibility(View.VISIBLE);
            fragment.mandatoryItemsListIV.setImageResource(R.drawable.ic_expand);
        }
    }
}
