/*
 * Connects the views in MandatoryActivity's layout to its fields and routes taps on four buttons
 * to its onItemClicked method. The constructor must run on the UI thread after the layout is
 * inflated; it looks each view up by id under the source view and casts it to the declared type,
 * and ButterKnife throws with the given description if a view is missing or of the wrong type. The
 * click handlers use DebouncingOnClickListener, which drops repeated clicks that arrive before its
 * reset runs.
 */
package com.welvivel.hkionline.views.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.customviews.CustomTextView;

public class MandatoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public MandatoryActivity_ViewBinding(final MandatoryActivity target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
        target.tabMandatoryItems = Utils.findRequiredViewAsType(source, R.id.tab_mandatory_items, "field 'tabMandatoryItems'", CustomTextView.class);
        target.mandatoryItemsLl = Utils.findRequiredViewAsType(source, R.id.mandatory_items_ll, "field 'mandatoryItemsLl'", LinearLayout.class);
        target.tabMandatoryOptions = Utils.findRequiredViewAsType(source, R.id.tab_mandatory_options, "field 'tabMandatoryOptions'", CustomTextView.class);
        target.mandatoryOptionsLl = Utils.findRequiredViewAsType(source, R.id.mandatory_options_ll, "field 'mandatoryOptionsLl'", LinearLayout.class);
        target.tabRecommendedItems = Utils.findRequiredViewAsType(source, R.id.tab_recommended_items, "field 'tabRecommendedItems'", CustomTextView.class);
        target.recommendedItemsLl = Utils.findRequiredViewAsType(source, R.id.recommended_items_ll, "field 'recommendedItemsLl'", LinearLayout.class);
        target.layoutSteps = Utils.findRequiredViewAsType(source, R.id.layout_steps, "field 'layoutSteps'", LinearLayout.class);
        View view;
        // Each clickable view is first found as a plain View, so the same object is cast into the
        // field and also gets the click listener; the description names both uses for error
        // messages.
        view = Utils.findRequiredView(source, R.id.btn_select_mandatory_options, "field 'btnSelectMandatoryOptions' and method 'onItemClicked'");
        target.btnSelectMandatoryOptions = Utils.castView(view, R.id.btn_select_mandatory_options, "field 'btnSelectMandatoryOptions'", CustomTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four buttons call the same handler with the tapped view, so onItemClicked
                // tells them apart by the view it receives.
                target.onItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue_shopping, "field 'btn_continue_shopping' and method 'onItemClicked'");
        target.btn_continue_shopping = Utils.castView(view, R.id.btn_continue_shopping, "field 'btn_continue_shopping'", CustomTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_view_cart, "field 'btnViewCart' and method 'onItemClicked'");
        target.btnViewCart = Utils.castView(view, R.id.btn_view_cart, "field 'btnViewCart'", CustomTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onItemClicked'");
        target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", CustomTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClicked(v);
            }
        });
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", RelativeLayout.class);
        target.crossImageView = Utils.findRequiredViewAsType(source, R.id.crossImageView, "field 'crossImageView'", ImageView.class);
        // These two lookups fill only local variables, so their only effect is to require both
        // views, with these types, in the layout.
        RelativeLayout mainLayoutRl = Utils.findRequiredViewAsType(source, R.id.main_layout_rl, "field 'mainLayoutRl'", RelativeLayout.class);
        FrameLayout fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    /**
     * unbind is empty, so the target's fields keep their views and the click listeners stay
     * attached.
     */
    public void unbind() {
    }
}
