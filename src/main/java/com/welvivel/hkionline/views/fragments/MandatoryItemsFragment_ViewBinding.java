/*
 * Connects MandatoryItemsFragment's fields and quantity buttons to the views of its inflated
 * layout. ButterKnife.bind in the fragment's onCreateView runs this constructor. The constructor
 * looks up each id under the root view, assigns the fragment's public fields, and routes taps on
 * the add and subtract images to the fragment's onClick. Several lookups are kept only in unused
 * locals or discarded, so they only require those views to exist with the expected type.
 */
package com.welvivel.hkionline.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.utils.NonScrollExpandableListView;
import com.welvivel.hkionline.views.customviews.CustomTextView;

public class MandatoryItemsFragment_ViewBinding implements Unbinder {

    @UiThread
    public MandatoryItemsFragment_ViewBinding(final MandatoryItemsFragment fragment, View view) {
        // Each findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has another type, so the layout must contain every id looked up here.
        fragment.productImage = Utils.findRequiredViewAsType(view, R.id.product_image, "field 'productImage'", ImageView.class);
        // Kept only in a local that is never read, so this lookup just requires the image
        // container to exist as a RelativeLayout.
        RelativeLayout imgContainer = Utils.findRequiredViewAsType(view, R.id.img_container, "field 'imgContainer'", RelativeLayout.class);
        fragment.productName = Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productName'", CustomTextView.class);
        CustomTextView codeTxt = Utils.findRequiredViewAsType(view, R.id.code_txt, "field 'codeTxt'", CustomTextView.class);
        fragment.codeTextView = Utils.findRequiredViewAsType(view, R.id.code_text_view, "field 'codeTextView'", CustomTextView.class);
        CustomTextView unitTxt = Utils.findRequiredViewAsType(view, R.id.unit_txt, "field 'unitTxt'", CustomTextView.class);
        fragment.unitPriceTextView = Utils.findRequiredViewAsType(view, R.id.unit_price_text_view, "field 'unitPriceTextView'", CustomTextView.class);
        CustomTextView qtyTxt = Utils.findRequiredViewAsType(view, R.id.qty_txt, "field 'qtyTxt'", CustomTextView.class);
        fragment.qtyTextView = Utils.findRequiredViewAsType(view, R.id.qty_text_view, "field 'qtyTextView'", CustomTextView.class);
        fragment.productPrice = Utils.findRequiredViewAsType(view, R.id.product_price, "field 'productPrice'", CustomTextView.class);
        // Fetched as a plain View so the same reference can take the click listener, while
        // castView separately checks that it is an ImageView.
        View subtract = Utils.findRequiredView(view, R.id.qty_subtract, "field 'qtySubtract' and method 'onClick'");
        ImageView qtySubtract = Utils.castView(subtract, R.id.qty_subtract, "field 'qtySubtract'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap changes the quantity only once.
        subtract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same fragment method, which uses the view id to choose
                // between add and subtract.
                fragment.onClick(v);
            }
        });
        // Bound here, between the two buttons, because onClick writes the new quantity into this
        // text.
        fragment.productQty = Utils.findRequiredViewAsType(view, R.id.product_qty, "field 'productQty'", CustomTextView.class);
        View add = Utils.findRequiredView(view, R.id.qty_add, "field 'qtyAdd' and method 'onClick'");
        ImageView qtyAdd = Utils.castView(add, R.id.qty_add, "field 'qtyAdd'", ImageView.class);
        add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.rlQty = Utils.findRequiredViewAsType(view, R.id.rl_qty, "field 'rlQty'", RelativeLayout.class);
        fragment.nonReturnableProductText = Utils.findRequiredViewAsType(view, R.id.non_returnable_product_text, "field 'nonReturnableProductText'", CustomTextView.class);
        // Another unused local; the lookup only requires the child container to exist as a
        // RelativeLayout.
        RelativeLayout childContainer = Utils.findRequiredViewAsType(view, R.id.child_container, "field 'childContainer'", RelativeLayout.class);
        // The result is discarded; only the divider's presence is required.
        Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        fragment.totalTxt = Utils.findRequiredViewAsType(view, R.id.total_txt, "field 'totalTxt'", CustomTextView.class);
        fragment.totalAmountTextView = Utils.findRequiredViewAsType(view, R.id.total_amount_text_view, "field 'totalAmountTextView'", CustomTextView.class);
        fragment.priceSubtitleText = Utils.findRequiredViewAsType(view, R.id.price_subtitle_text, "field 'priceSubtitleText'", CustomTextView.class);
        fragment.finalQtyLL = Utils.findRequiredViewAsType(view, R.id.finalQtyLL, "field 'finalQtyLL'", LinearLayout.class);
        fragment.listLL = Utils.findRequiredViewAsType(view, R.id.listLL, "field 'listLL'", LinearLayout.class);
        // The fragment sets the adapter and listeners on this list right after binding, so it must
        // be a NonScrollExpandableListView.
        fragment.expandableListView = Utils.findRequiredViewAsType(view, R.id.expandableListView, "field 'expandableListView'", NonScrollExpandableListView.class);
    }

    /**
     * Does nothing, so the fragment's fields and the click listeners stay set after unbinding.
     */
    public void unbind() {
    }
}
