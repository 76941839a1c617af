/*
 * Looks up each view the recommended-item fragment uses under the root it is given and stores it
 * in that fragment's fields, cast to the expected widget type. It then attaches debounced click
 * listeners to the reduce and add quantity controls, and both listeners call the fragment's
 * onClick. All of this happens once, in the constructor, which runs on the main thread after the
 * layout is inflated. unbind does nothing, so the views stay referenced until the fragment itself
 * lets them go.
 */
package com.welvivel.hkionline.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.utils.NonScrollExpandableListView;
import com.welvivel.hkionline.views.customviews.CustomTextView;

/**
 * Wires RecommendedItemsFragment's @BindView fields and its @OnClick handler (add and reduce) to
 * views under the given root, as ButterKnife.bind finds it by name. Every lookup is required.
 */
public class RecommendedItemsFragment_ViewBinding implements Unbinder {

    @UiThread
    public RecommendedItemsFragment_ViewBinding(final RecommendedItemsFragment fragment, View view) {
        // Each findRequiredViewAsType call throws with the quoted description when the id is
        // absent under the root or the view is not of the given class. A layout missing any of
        // these ids therefore fails here, rather than later through a null field.
        fragment.quantityTextView = Utils.findRequiredViewAsType(view, R.id.item_quantity, "field 'quantityTextView'", CustomTextView.class);
        // The reduce control is both a field and a click target, so it is found once as a plain
        // View, cast for the field, and reused for the listener. Its description names both uses
        // for the error message.
        View reduce = Utils.findRequiredView(view, R.id.qty_reduce, "field 'qtyTextView' and method 'onClick'");
        fragment.qtyTextView = Utils.castView(reduce, R.id.qty_reduce, "field 'qtyTextView'", CustomTextView.class);
        // ButterKnife's debouncing listeners share one flag. After a click they ignore further
        // clicks until a posted reset runs, so a double tap on reduce or add reaches onClick once.
        reduce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.productImage = Utils.findRequiredViewAsType(view, R.id.product_image, "field 'productImage'", ImageView.class);
        fragment.productName = Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productName'", CustomTextView.class);
        fragment.productQty = Utils.findRequiredViewAsType(view, R.id.product_qty, "field 'productQty'", CustomTextView.class);
        fragment.nonReturnableProductText = Utils.findRequiredViewAsType(view, R.id.non_returnable_product, "field 'nonReturnableProductText'", CustomTextView.class);
        fragment.codeTextView = Utils.findRequiredViewAsType(view, R.id.code_text_view, "field 'codeTextView'", CustomTextView.class);
        fragment.totalAmountTextView = Utils.findRequiredViewAsType(view, R.id.total_amount, "field 'totalAmountTextView'", CustomTextView.class);
        fragment.productPrice = Utils.findRequiredViewAsType(view, R.id.product_price, "field 'productPrice'", CustomTextView.class);
        fragment.rlQty = Utils.findRequiredViewAsType(view, R.id.rl_qty, "field 'rlQty'", RelativeLayout.class);
        fragment.finalQtyLL = Utils.findRequiredViewAsType(view, R.id.final_qty_ll, "field 'finalQtyLL'", LinearLayout.class);
        fragment.priceSubtitleText = Utils.findRequiredViewAsType(view, R.id.price_subtitle_text_view, "field 'priceSubtitleText'", CustomTextView.class);
        fragment.unitPriceTextView = Utils.findRequiredViewAsType(view, R.id.unit_price, "field 'unitPriceTextView'", CustomTextView.class);
        fragment.mandatoryOptionsMainLL = Utils.findRequiredViewAsType(view, R.id.mandatory_options_main_ll, "field 'mandatoryOptionsMainLL'", LinearLayout.class);
        fragment.mandatoryOptionsListLL = Utils.findRequiredViewAsType(view, R.id.mandatory_options_list_ll, "field 'mandatoryOptionsListLL'", LinearLayout.class);
        fragment.mandatoryOptionsListText = Utils.findRequiredViewAsType(view, R.id.mandatory_options_list_tv, "field 'mandatoryOptionsListText'", CustomTextView.class);
        fragment.mandatoryOptionsListIV = Utils.findRequiredViewAsType(view, R.id.mandatory_options_list_arrow_iv, "field 'mandatoryOptionsListIV'", ImageView.class);
        fragment.mandatoryItemsListIV = Utils.findRequiredViewAsType(view, R.id.mandatory_items_list_arrow_iv, "field 'mandatoryItemsListIV'", ImageView.class);
        fragment.mandatoryItemsListLL = Utils.findRequiredViewAsType(view, R.id.mandatory_items_list_ll, "field 'mandatoryItemsListLL'", LinearLayout.class);
        fragment.mandatoryItemsListText = Utils.findRequiredViewAsType(view, R.id.mandatory_items_list_text, "field 'mandatoryItemsListText'", CustomTextView.class);
        fragment.expandableListView = Utils.findRequiredViewAsType(view, R.id.mandatory_items_expandable_listview, "field 'expandableListView'", NonScrollExpandableListView.class);
        fragment.mandatoryItemsRecyclerView = Utils.findRequiredViewAsType(view, R.id.mandatory_items_recycler_view, "field 'mandatoryItemsRecyclerView'", RecyclerView.class);
        fragment.mandatoryOptionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.mandatory_options_recycler_view, "field 'mandatoryOptionsRecyclerView'", RecyclerView.class);
        fragment.totalTxt = Utils.findRequiredViewAsType(view, R.id.total_txt, "field 'totalTxt'", CustomTextView.class);
        fragment.listLL = Utils.findRequiredViewAsType(view, R.id.list_ll, "field 'listLL'", LinearLayout.class);
        // The add control gets no field, only the listener. Add and reduce both pass the tapped
        // view to the same onClick, which can tell them apart by its id.
        Utils.findRequiredView(view, R.id.qty_add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    /**
     * Empty: the fields stay set and the listeners stay attached after unbind.
     */
    public void unbind() {
    }
}
