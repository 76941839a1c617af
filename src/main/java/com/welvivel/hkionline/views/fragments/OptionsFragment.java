/*
 * Shows one product with its optional item groups, a collapsible summary of its mandatory items,
 * and either a quantity stepper or a fixed quantity, depending on the activity's current step. It
 * inflates the same layout as MandatoryItemsFragment and shares its quantity handling and price
 * refresh. It differs in building one expandable group per optional item group and expanding all
 * of them. On step 1 the add and subtract buttons change the quantity stored on the response data,
 * copy it to the options adapter, and refresh the line price and the activity's total. On later
 * steps the stepper is hidden and the stored quantity is only displayed.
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

import app.image.ImageLoader;
import app.adapters.MandatoryListAdapter;
import app.adapters.MandatoryItemAdapter;
import app.util.AppUtils;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.MandatoryExpandListener;
import app.shop.core.ui.fragment.OptionsGroupExpandListener;
import app.shop.core.ui.fragment.OptionsGroupCollapseListener;
import app.ui.fragment.MandatoryItemClickListener;
import app.client.core.callbacks.CartHost;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.OptionalItem;
import com.welvivel.hkionline.utils.NonScrollExpandableListView;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class OptionsFragment extends BaseHomeFragment {
    @BindView(R.id.product_image)
    public ImageView productImage;
    @BindView(R.id.product_name)
    public CustomTextView productName;
    @BindView(R.id.code_text_view)
    public CustomTextView codeTextView;
    @BindView(R.id.unit_price_text_view)
    public CustomTextView unitPriceTextView;
    @BindView(R.id.qty_text_view)
    public CustomTextView qtyTextView;
    @BindView(R.id.product_price)
    public CustomTextView productPrice;
    @BindView(R.id.product_qty)
    public CustomTextView productQty;
    @BindView(R.id.rl_qty)
    public RelativeLayout rlQty;
    @BindView(R.id.total_txt)
    public CustomTextView totalTxt;
    @BindView(R.id.total_amount_text_view)
    public CustomTextView totalAmountTextView;
    @BindView(R.id.price_subtitle_text)
    public CustomTextView priceSubtitleText;
    @BindView(R.id.quantityTextView)
    public CustomTextView quantityTextView;
    @BindView(R.id.expandableListView)
    public NonScrollExpandableListView expandableListView;
    @BindView(R.id.finalQtyLL)
    public LinearLayout finalQtyLL;
    @BindView(R.id.listLL)
    public LinearLayout listLL;
    @BindView(R.id.non_returnable_product_text)
    public CustomTextView nonReturnableProductText;
    @BindView(R.id.mandatoryItemsListIV)
    public ImageView mandatoryItemsListIV;
    @BindView(R.id.mandatoryItemsListText)
    public CustomTextView mandatoryItemsListText;
    @BindView(R.id.mandatoryItemsListLL)
    public LinearLayout mandatoryItemsListLL;
    public View rootView;
    /**
     * Set in onAttach to the host MandatoryActivity; no method in this class calls it.
     */
    public CartHost listener;
    public CartMandatoryItemsResponse response;
    public boolean isEdit=false;
    public List<String> groupNames;
    /**
     * Holds the options adapter built in onCreateView, whose quantity onClick writes; the
     * MandatoryItemAdapter in onCreateView is a separate local variable.
     */
    public MandatoryListAdapter adapter;
    /**
     * Starts false, so the mandatory items list is collapsed when the view is first built;
     * onCreateView reads it to choose the list's visibility.
     */
    public boolean mandatoryItemsVisible = false;
    @BindView(R.id.mandatoryItemsRecyclerView)
    public RecyclerView mandatoryItemsRecyclerView;

    @OnClick({R.id.qty_add, R.id.qty_subtract})
    public void onClick(View view) {
        // Both buttons share this handler, and the view id tells them apart.
        boolean add = view.getId() == R.id.qty_add;
        int quantity = 1;
        // Keeps quantity at least 1: subtracting at 1 leaves quantity at 1 and the adapter
        // untouched. Example: QTY 2 plus subtract gives 1, and a further subtract stays at 1.
        if (!(response.getResponseData().getQTY() == 1 && !add)){
            quantity = response.getResponseData().getQTY();
            if (add)
                quantity++;
            else
                quantity--;
            // The options adapter holds its own quantity, so it is updated before redrawing.
            adapter.quantity=quantity;
            adapter.notifyDataSetChanged();
        }
        // Written back even in the floor case, so the response, the shown count and the prices
        // agree after every tap.
        response.getResponseData().setQTY(quantity);
        productQty.setText(""+quantity);
        updatePriceViews();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must carry the response; without it every getResponseData call below
        // throws.
        response = getArguments().getParcelable("cartMandatoryItemsResponse");
        isEdit = getArguments().getBoolean("isEdit");
        // Same layout as MandatoryItemsFragment; the options binding also requires the
        // mandatory-items header, list and fixed-quantity views inside it.
        rootView = inflater.inflate(R.layout.fragment_mandatory_items, container, false);
        ButterKnife.bind(this, rootView);

        productName.setText(response.getResponseData().getPRODUCTNAME());
        codeTextView.setText(response.getResponseData().getPARTNUMBER());


        if (response.getResponseData().isiSNONRETURNABLE()){
            nonReturnableProductText.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the notice's space, so the layout does not shift between returnable
            // and non-returnable products.
            nonReturnableProductText.setVisibility(View.INVISIBLE);
        }

        unitPriceTextView.setText(response.getResponseData().getCURRENCYSYMBOL() + " " + response.getResponseData().getPriceText());
        qtyTextView.setText("" + response.getResponseData().getQTY());
        productQty.setText(""+ response.getResponseData().getQTY());
        updatePriceViews();
        // Unlike MandatoryItemsFragment, the options list is shown here.
        listLL.setVisibility(View.VISIBLE);

        // Same rule as MandatoryItemsFragment: one tab gives total, two tabs give subtotal only at
        // step 1, and any other count gives subtotal at steps 1 and 2.
        if (((MandatoryActivity) getActivity()).tabs.size() == 1 || (((MandatoryActivity) getActivity()).tabs.size() == 2 ? ((MandatoryActivity) getActivity()).currentStep != 1 : ((MandatoryActivity) getActivity()).currentStep != 1 && ((MandatoryActivity) getActivity()).currentStep != 2))
            totalTxt.setText(getString(R.string.total_text));
        else
            totalTxt.setText(getString(R.string.subtotal_text));
        // At step 1 the stepper is shown so the quantity can change. At other steps the stepper is
        // made INVISIBLE, keeping its space, and finalQtyLL shows the stored quantity through
        // quantityTextView.
        if (((MandatoryActivity) getActivity()).currentStep == 1) {
            rlQty.setVisibility(View.VISIBLE);
            finalQtyLL.setVisibility(View.INVISIBLE);
            priceSubtitleText.setText(getString(R.string.price_subtitle_mandatory_options_as_tab_1));
        }
        else {
            priceSubtitleText.setText(getString(R.string.price_subtitle_mandatory_options_as_tab_2));
            rlQty.setVisibility(View.INVISIBLE);
            finalQtyLL.setVisibility(View.VISIBLE);
        }
        quantityTextView.setText(""+ response.getResponseData().getQTY());
        ImageLoader.loadImage(getActivity(), response.getResponseData().getImageFullPath(), productImage);

        // The mandatory summary appears only for a non-null, non-empty list, and its header shows
        // the count: three items give the heading followed by (3).
        if (response.getResponseData().getMandatory() != null && response.getResponseData().getMandatory().size() > 0) {
            mandatoryItemsListLL.setVisibility(View.VISIBLE);
            mandatoryItemsListText.setText(getString(R.string.mandatory_items) + " (" + response.getResponseData().getMandatory().size() + ")");

            // Applies the stored expanded state each time the view is built.
            if (mandatoryItemsVisible) {
                mandatoryItemsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mandatoryItemsRecyclerView.setVisibility(View.GONE);
            }

            // This local shadows the field of the same name; the field gets the options adapter
            // further down.
            MandatoryItemAdapter adapter = new MandatoryItemAdapter(response.getResponseData().getMandatory());
            mandatoryItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mandatoryItemsRecyclerView.setAdapter(adapter);
        } else
            mandatoryItemsListLL.setVisibility(View.GONE);

        // Attached even when the header is GONE, where it receives no taps.
        mandatoryItemsListLL.setOnClickListener(new MandatoryExpandListener(OptionsFragment.this));

        // One entry per optional group in list order, keyed by the select-option prompt plus the
        // group name. Two groups with the same name give the same key, so the later option list
        // replaces the earlier one and the entry keeps the first position.
        LinkedHashMap map = new LinkedHashMap<>();
        for (int i = 0; i < response.getResponseData().getOptional().size(); i++) {
            map.put(getResources().getString(R.string.mandatory_options_select_option) + " " + ((OptionalItem) response.getResponseData().getOptional().get(i)).getGroupName(), ((OptionalItem) response.getResponseData().getOptional().get(i)).getOptionItemList());
        }
        groupNames = new ArrayList<>(map.keySet());
        // Built with the initial quantity; onClick keeps adapter.quantity in step afterwards.
        adapter = new MandatoryListAdapter(getActivity(),groupNames,response.getResponseData().getQTY(),map,true, false, isEdit);
        // Setting adpater over expandablelistview
        expandableListView.setAdapter(adapter);
        // Opens groups by index so all options show at once; the indices match the adapter's
        // groups when every group name differs.
        for (int i = 0; i < response.getResponseData().getOptional().size(); i++) {
            expandableListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
        expandableListView.setOnGroupExpandListener(new OptionsGroupExpandListener(OptionsFragment.this));
        // Listview Group collasped listener
        expandableListView.setOnGroupCollapseListener(new OptionsGroupCollapseListener(OptionsFragment.this));
        // Listview on child click listener
        expandableListView.setOnChildClickListener(new MandatoryItemClickListener(OptionsFragment.this, map));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching to any host other than MandatoryActivity fails here with a
            // ClassCastException that includes the context.
            listener = (MandatoryActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MandatoryOptionsClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void updatePriceViews(){
        // The line price is QTY times the parsed unit price, to two decimals: QTY 2 with price
        // text 9.99 shows 19.98. Non-numeric price text throws NumberFormatException.
        productPrice.setText(response.getResponseData().getCURRENCYSYMBOL() + " " + String.format("%.2f", response.getResponseData().getQTY() * Double.parseDouble(response.getResponseData().getPriceText())));
        // The total comes from the activity; requireNonNull throws if the fragment is no longer
        // attached.
        double totalPrice = ((MandatoryActivity) Objects.requireNonNull(getActivity())).getTotalPrice();
        // The total uses the AppUtils currency symbol, while the line price uses the symbol in the
        // response data.
        totalAmountTextView.setText(AppUtils.getCurrencySymbol(getActivity()) + String.format(" %.2f", totalPrice));
    }
}
