/*
 * Shows one product and what comes with it during a step of the MandatoryActivity flow. The list
 * includes mandatory items, checked optional items, and recommended opt-out and opt-in groups.
 * onCreateView reads the parcelled cartMandatoryItemsResponse and the isEdit flag from the
 * arguments and binds views with ButterKnife. It chooses labels from the host's tabs and
 * currentStep, then builds two recycler lists and an expandable list. The quantity buttons write
 * QTY back into the response object and call updatePrices, which redraws the line price and asks
 * the host activity for the overall total. The toggle, expand and child-click listeners receive
 * this fragment and work through its public fields.
 */
package com.welvivel.hkionline.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapters.MandatoryItemAdapter;
import app.adapters.MandatoryListAdapter;
import app.client.core.callbacks.CartHost;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.MandatoryItemsToggleListener;
import app.ui.fragment.MandatoryOptionsToggleListener;
import app.ui.fragment.RecommendedChildClickListener;
import app.ui.fragment.RecommendedGroupCollapseListener;
import app.ui.fragment.RecommendedGroupExpandListener;
import app.util.AppUtils;
import app.image.ImageLoader;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.Tabs;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;
import com.welvivel.hkionline.utils.NonScrollExpandableListView;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Relies on MandatoryActivity for currentStep, tabs and getTotalPrice, so it only works when that
 * activity hosts it.
 */
public class RecommendedItemsFragment extends BaseHomeFragment {

    @BindView(R.id.item_quantity)
    public CustomTextView quantityTextView;

    @BindView(R.id.qty_reduce)
    public CustomTextView qtyTextView;

    @BindView(R.id.product_image)
    public ImageView productImage;

    @BindView(R.id.product_name)
    public CustomTextView productName;

    @BindView(R.id.product_qty)
    public CustomTextView productQty;

    @BindView(R.id.non_returnable_product)
    public CustomTextView nonReturnableProductText;

    @BindView(R.id.code_text_view)
    public CustomTextView codeTextView;

    @BindView(R.id.total_amount)
    public CustomTextView totalAmountTextView;

    @BindView(R.id.product_price)
    public CustomTextView productPrice;

    @BindView(R.id.rl_qty)
    public RelativeLayout rlQty;

    @BindView(R.id.final_qty_ll)
    public LinearLayout finalQtyLL;

    @BindView(R.id.price_subtitle_text_view)
    public CustomTextView priceSubtitleText;

    @BindView(R.id.unit_price)
    public CustomTextView unitPriceTextView;

    @BindView(R.id.mandatory_options_main_ll)
    public LinearLayout mandatoryOptionsMainLL;

    @BindView(R.id.mandatory_options_list_ll)
    public LinearLayout mandatoryOptionsListLL;

    @BindView(R.id.mandatory_options_list_tv)
    public CustomTextView mandatoryOptionsListText;

    @BindView(R.id.mandatory_options_list_arrow_iv)
    public ImageView mandatoryOptionsListIV;

    @BindView(R.id.mandatory_items_list_arrow_iv)
    public ImageView mandatoryItemsListIV;

    @BindView(R.id.mandatory_items_list_ll)
    public LinearLayout mandatoryItemsListLL;

    @BindView(R.id.mandatory_items_list_text)
    public CustomTextView mandatoryItemsListText;

    @BindView(R.id.mandatory_items_expandable_listview)
    public NonScrollExpandableListView expandableListView;

    @BindView(R.id.mandatory_items_recycler_view)
    public RecyclerView mandatoryItemsRecyclerView;

    @BindView(R.id.mandatory_options_recycler_view)
    public RecyclerView mandatoryOptionsRecyclerView;


    @BindView(R.id.total_txt)
    public CustomTextView totalTxt;

    @BindView(R.id.list_ll)
    public LinearLayout listLL;

    /**
     * Keys of the recommended map in insertion order: opt-out first, then opt-in, each only if
     * present.
     */
    public List<String> groupTitles;
    /**
     * Both start false, so each section first shows collapsed; the toggle listeners receive this
     * fragment and can change these flags.
     */
    public boolean mandatoryItemsExpanded = false, mandatoryOptionsExpanded = false;
    public View rootView;


    /**
     * Its QTY is changed in place by the quantity buttons and read again by updatePrices.
     */
    public CartMandatoryItemsResponse cartResponse;
    /**
     * Assigned in onAttach from the host activity.
     */
    public CartHost activityListener;
    /**
     * Passed to MandatoryListAdapter as its last argument.
     */
    public boolean editMode = false;
    public MandatoryListAdapter expandableAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires arguments; getArguments() returning null would throw here before any view
        // exists.
        cartResponse = getArguments().getParcelable("cartMandatoryItemsResponse");
        editMode = getArguments().getBoolean("isEdit");
        rootView = inflater.inflate(R.layout.fragment_mandatory_items, container, false);
        ButterKnife.bind(this, rootView);
        int currentStep = ((MandatoryActivity) getActivity()).currentStep;
        productName.setText(cartResponse.getResponseData().getPRODUCTNAME());
        codeTextView.setText(cartResponse.getResponseData().getPARTNUMBER());

        if (cartResponse.getResponseData().isiSNONRETURNABLE()) {
            nonReturnableProductText.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between returnable and non-returnable products.
            nonReturnableProductText.setVisibility(View.INVISIBLE);

        }


        // Only the last tab shows the total; earlier tabs show a subtotal
        if (((MandatoryActivity) getActivity()).tabs.size() == 1) {
            totalTxt.setText(getString(R.string.total_text));
        } else if (((MandatoryActivity) getActivity()).tabs.size() == 2) {
            // With two tabs, step 1 shows the subtotal label and step 2 shows the total label.
            if (((MandatoryActivity) getActivity()).currentStep == 1) {
                totalTxt.setText(getString(R.string.subtotal_text));
            } else {
                totalTxt.setText(getString(R.string.total_text));
            }
        } else if (((MandatoryActivity) getActivity()).currentStep == 1 || ((MandatoryActivity) getActivity()).currentStep == 2) {
            // With any other tab count, steps 1 and 2 show the subtotal label and later steps show
            // the total label. For example, with three tabs, step 3 shows the total label.
            totalTxt.setText(getString(R.string.subtotal_text));
        } else {
            totalTxt.setText(getString(R.string.total_text));
        }

        // Unit price is the response's own currency symbol, a space, then priceText unchanged.
        String text = cartResponse.getResponseData().getCURRENCYSYMBOL() + " " + cartResponse.getResponseData().getPriceText();
        unitPriceTextView.setText(text);
        qtyTextView.setText(cartResponse.getResponseData().getQTY() + "");
        productQty.setText(cartResponse.getResponseData().getQTY() + "");

        // Runs after the quantity views are filled, and needs priceText to parse as a number.
        updatePrices();

        // Only step 1 lets the user edit the quantity; later steps show the fixed quantity row
        // instead.
        if (currentStep == 1) {
            rlQty.setVisibility(View.VISIBLE);
            finalQtyLL.setVisibility(View.INVISIBLE);
            priceSubtitleText.setText(getString(R.string.price_subtitle_recommended_items_as_tab_1));
        } else if (currentStep == 2) {

            // At step 2 this reads index 0, the first tab. If that tab is MANDATORY_ITEMS, the
            // with-mandatory subtitle is shown; otherwise the with-option subtitle is shown.
            if (((MandatoryActivity) getActivity()).tabs.get(currentStep - 2) == Tabs.MANDATORY_ITEMS) {
                priceSubtitleText.setText(getString(R.string.price_subtitle_recommended_items_as_tab_2_with_mandatory));
            } else {
                priceSubtitleText.setText(getString(R.string.price_subtitle_recommended_items_as_tab_2_with_option));
            }

            rlQty.setVisibility(View.INVISIBLE);
            finalQtyLL.setVisibility(View.VISIBLE);

        } else {
            priceSubtitleText.setText(getString(R.string.price_subtitle_recommended_items_as_tab_3));
            rlQty.setVisibility(View.INVISIBLE);
            finalQtyLL.setVisibility(View.VISIBLE);
        }

        quantityTextView.setText(cartResponse.getResponseData().getQTY() + "");
        ImageLoader.loadImage(getActivity(), cartResponse.getResponseData().getImageFullPath(), productImage);
        // The section appears only for a non-empty list, with its count in the title; for example,
        // three items give the mandatory-items label followed by "(3)".
        if (cartResponse.getResponseData().getMandatory() != null && cartResponse.getResponseData().getMandatory().size() > 0) {
            mandatoryItemsListLL.setVisibility(View.VISIBLE);
            listLL.setVisibility(View.VISIBLE);
            mandatoryItemsListText.setText(getString(R.string.mandatory_items) + " (" + cartResponse.getResponseData().getMandatory().size() + ")");
            if (mandatoryItemsExpanded) {
                mandatoryItemsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mandatoryItemsRecyclerView.setVisibility(View.GONE);
            }

            MandatoryItemAdapter mandatoryAdapter = new MandatoryItemAdapter(cartResponse.getResponseData().getMandatory());
            mandatoryItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mandatoryItemsRecyclerView.setAdapter(mandatoryAdapter);

        } else {
            mandatoryItemsListLL.setVisibility(View.GONE);
            // listLL is hidden here, but the options block below can show it again, so this block
            // must run first.
            listLL.setVisibility(View.GONE);
        }
        // Attached even when the section is hidden, so it is always in place if the view is later
        // shown.
        mandatoryItemsListLL.setOnClickListener(new MandatoryItemsToggleListener(this));


        // Collect the checked options of every optional group
        ArrayList<MandatoryItem> optionsList = new ArrayList<>();

        // Walks every optional group and keeps only the items whose isIsChecked is true. Groups
        // with a null or empty item list are skipped.
        if (cartResponse.getResponseData().getOptional() != null && cartResponse.getResponseData().getOptional().size() > 0) {
            for (int i = 0; i < cartResponse.getResponseData().getOptional().size(); i++) {
                if (cartResponse.getResponseData().getOptional().get(i).getOptionItemList() != null && cartResponse.getResponseData().getOptional().get(i).getOptionItemList().size() > 0) {
                    for (int j = 0; j < cartResponse.getResponseData().getOptional().get(i).getOptionItemList().size(); j++) {
                        if (cartResponse.getResponseData().getOptional().get(i).getOptionItemList().get(j).isIsChecked()) {
                            optionsList.add(cartResponse.getResponseData().getOptional().get(i).getOptionItemList().get(j));

                        }

                    }
                }
            }

        }
        if (optionsList.size() > 0) {
            listLL.setVisibility(View.VISIBLE);
            mandatoryOptionsMainLL.setVisibility(View.VISIBLE);
            mandatoryOptionsListText.setText(getString(R.string.mandatory_options) + " (" + optionsList.size() + ")");
            if (mandatoryOptionsExpanded) {
                mandatoryOptionsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mandatoryOptionsRecyclerView.setVisibility(View.GONE);
            }

            MandatoryItemAdapter optionsAdapter = new MandatoryItemAdapter(optionsList);
            mandatoryOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mandatoryOptionsRecyclerView.setAdapter(optionsAdapter);

        } else {
            // listLL is left as the mandatory block set it.
            mandatoryOptionsMainLL.setVisibility(View.GONE);
        }
        mandatoryOptionsListLL.setOnClickListener(new MandatoryOptionsToggleListener(this));


        // LinkedHashMap keeps the put order, which becomes the group order in the expandable list.
        LinkedHashMap<String, List<MandatoryItem>> listDataChild = new LinkedHashMap<>();

        // Each pass puts the same key and list, so the map ends with one opt-out group when the
        // list has items and none when it is empty; getRecommended() must not be null.
        for (int i = 0; i < cartResponse.getResponseData().getRecommended().getRecommendedOptOut().size(); i++) {
            listDataChild.put(getString(R.string.opt_out), cartResponse.getResponseData().getRecommended().getRecommendedOptOut());
        }

        for (int i = 0; i < cartResponse.getResponseData().getRecommended().getRecommendedOptIn().size(); i++) {
            listDataChild.put(getString(R.string.opt_in), cartResponse.getResponseData().getRecommended().getRecommendedOptIn());
        }


        groupTitles = new ArrayList<>(listDataChild.keySet());

        int selectionType = 1;

        expandableAdapter = new MandatoryListAdapter(getActivity(), groupTitles, selectionType, listDataChild, true, true, editMode);
        expandableListView.setAdapter(expandableAdapter);

        // Every group starts expanded.
        for (int i = 0; i < groupTitles.size(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableAdapter.notifyDataSetChanged();


        expandableListView.setOnGroupExpandListener(new RecommendedGroupExpandListener(this));
        expandableListView.setOnGroupCollapseListener(new RecommendedGroupCollapseListener(this));
        // The click listener gets the same map the adapter shows, so child positions resolve
        // against identical lists.
        expandableListView.setOnChildClickListener(new RecommendedChildClickListener(this, listDataChild));


        return rootView;
    }

    /**
     * Stores the host as the CartHost listener; a host that is not a MandatoryActivity makes
     * attachment fail with a ClassCastException carrying a message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activityListener = (MandatoryActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MandatoryOptionsClickListener");
        }

    }

    /**
     * Handles both buttons, picking the direction by view id. Examples: QTY 3 with reduce gives 2,
     * QTY 1 with reduce stays 1, and QTY 1 with add gives 2.
     */
    @OnClick(value = {R.id.qty_add, R.id.qty_reduce})
    public void onClick(View view) {
        boolean isAdd = view.getId() == R.id.qty_add;
        int qty;
        // Quantity is never reduced below 1
        if (cartResponse.getResponseData().getQTY() == 1 && !isAdd) {
            qty = 1;
        } else {
            qty = cartResponse.getResponseData().getQTY();

            if (isAdd) qty = qty + 1;
            else qty = qty - 1;
        }
        // Written back into the shared response object so updatePrices and later reads see the new
        // quantity.
        cartResponse.getResponseData().setQTY(qty);
        productQty.setText(qty + "");

        updatePrices();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Line price is QTY times priceText, formatted to two decimals; for example, QTY 3 and
     * priceText "12.50" show the symbol and "37.50". A non-numeric priceText throws
     * NumberFormatException. The total comes from the host activity, not from this line price.
     */
    public final void updatePrices() {
        productPrice.setText(cartResponse.getResponseData().getCURRENCYSYMBOL() + " " + String.format("%.2f", ((double) cartResponse.getResponseData().getQTY() * Double.parseDouble(cartResponse.getResponseData().getPriceText()))));

        // requireNonNull throws if the fragment is no longer attached to an activity.
        double totalPrice = ((MandatoryActivity) Objects.requireNonNull(getActivity())).getTotalPrice();

        // The total uses AppUtils' currency symbol rather than the response's, and the format
        // string adds the space after it.
        totalAmountTextView.setText(AppUtils.getCurrencySymbol(getActivity()) + String.format(" %.2f", totalPrice));

    }

}
