/*
 * Shows one product with a quantity stepper and one expanded group listing its mandatory items, as
 * a step inside MandatoryActivity. onCreateView reads a CartMandatoryItemsResponse and an isEdit
 * flag from the arguments, binds the layout, and fills the product views. It then hands the
 * quantity, a one-entry map and the flag to a MandatoryListAdapter. The add and subtract buttons
 * change the quantity stored on the response data itself, copy it into adapter.quantity, and
 * refresh prices through updatePriceViews. updatePriceViews also reads the overall total from the
 * activity.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.image.ImageLoader;
import app.adapters.MandatoryListAdapter;
import app.util.AppUtils;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.MandatoryGroupExpandListener;
import app.ui.fragment.MandatoryGroupCollapseListener;
import app.ui.fragment.MandatoryChildClickListener;
import app.client.core.callbacks.CartHost;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.utils.NonScrollExpandableListView;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class MandatoryItemsFragment extends BaseHomeFragment {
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
    @BindView(R.id.non_returnable_product_text)
    public CustomTextView nonReturnableProductText;
    @BindView(R.id.expandableListView)
    public NonScrollExpandableListView expandableListView;
    @BindView(R.id.finalQtyLL)
    public LinearLayout finalQtyLL;
    @BindView(R.id.listLL)
    public LinearLayout listLL;
    public View rootView;
    /**
     * Set in onAttach to the host MandatoryActivity; no method in this class calls it.
     */
    public CartHost listener;
    /**
     * Read from the arguments in onCreateView; onClick changes the quantity in its response data
     * in place, so every later getQTY call sees the latest tap.
     */
    public CartMandatoryItemsResponse response;
    /**
     * Copied from the isEdit argument in onCreateView and passed unchanged as the last adapter
     * argument; the false default holds only before that.
     */
    public boolean isEdit=false;
    public List<String> groupNames;
    /**
     * Created in onCreateView; onClick writes its public quantity field and asks it to redraw.
     */
    public MandatoryListAdapter adapter;

    @OnClick({R.id.qty_add, R.id.qty_subtract})
    public void onClick(View view) {
        // Both buttons share this handler, and the view id tells them apart.
        boolean add = view.getId() == R.id.qty_add;
        int quantity = 1;
        // Keeps the quantity at least 1: subtracting at 1 skips the change and the adapter update,
        // leaving quantity at its initial 1. Example: QTY 3 plus add gives 4; QTY 1 plus subtract
        // stays 1.
        if (!(response.getResponseData().getQTY() == 1 && !add)){
            quantity = response.getResponseData().getQTY();
            if (add)
                quantity++;
            else
                quantity--;
            // The adapter holds its own copy of the quantity from construction, so it must be
            // updated here before it redraws.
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
        // The arguments must be present and hold the response, otherwise the getResponseData calls
        // below throw NullPointerException.
        response = getArguments().getParcelable("cartMandatoryItemsResponse");
        isEdit = getArguments().getBoolean("isEdit");
        rootView = inflater.inflate(R.layout.fragment_mandatory_items, container, false);
        // Binding assigns every annotated field, so it must run before any of them is touched
        // below.
        ButterKnife.bind(this, rootView);
        productName.setText(response.getResponseData().getPRODUCTNAME());
        codeTextView.setText(response.getResponseData().getPARTNUMBER());

        priceSubtitleText.setText(getString(R.string.price_subtitle_mandatory_items));

        if (response.getResponseData().isiSNONRETURNABLE()){
            nonReturnableProductText.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the notice's space, so the layout does not shift
            // between returnable and non-returnable products.
            nonReturnableProductText.setVisibility(View.INVISIBLE);
        }

        // Chooses total or subtotal from the tab count and current step. One tab always gives
        // total, and two tabs give subtotal only at step 1. Any other count gives subtotal at
        // steps 1 and 2. Example: three tabs at step 2 show subtotal, and at step 3 show total.
        if (((MandatoryActivity) getActivity()).tabs.size() == 1 || (((MandatoryActivity) getActivity()).tabs.size() == 2 ? ((MandatoryActivity) getActivity()).currentStep != 1 : ((MandatoryActivity) getActivity()).currentStep != 1 && ((MandatoryActivity) getActivity()).currentStep != 2))
            totalTxt.setText(getString(R.string.total_text));
        else
            totalTxt.setText(getString(R.string.subtotal_text));


        unitPriceTextView.setText(response.getResponseData().getCURRENCYSYMBOL() + " " + response.getResponseData().getPriceText());
        qtyTextView.setText("" + response.getResponseData().getQTY());
        productQty.setText(""+ response.getResponseData().getQTY());
        // Needs the response and the bound price views, so it must come after binding and the
        // reads above.
        updatePriceViews();
        // Hides the options list and the fixed quantity row and shows the stepper, so the quantity
        // can be changed on this tab.
        listLL.setVisibility(View.GONE);
        finalQtyLL.setVisibility(View.INVISIBLE);
        rlQty.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getActivity(), response.getResponseData().getImageFullPath(), productImage);

        // A single-entry map keyed by the included-items heading; its key becomes the only group
        // name, so the adapter shows one group, the one expanded at index 0.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put(getResources().getString(R.string.included_mandatory_items), response.getResponseData().getMandatory());
        groupNames = new ArrayList<>(map.keySet());
        adapter = new MandatoryListAdapter(getActivity(),groupNames,response.getResponseData().getQTY(),map,false, false, isEdit);
        // Setting adpater over expandablelistview
        expandableListView.setAdapter(adapter);
        expandableListView.expandGroup(0);
        adapter.notifyDataSetChanged();
        // Each listener is given this fragment, which exposes public fields such as adapter and
        // expandableListView.
        expandableListView.setOnGroupExpandListener(new MandatoryGroupExpandListener(MandatoryItemsFragment.this));
        // Listview Group collasped listener
        expandableListView.setOnGroupCollapseListener(new MandatoryGroupCollapseListener(MandatoryItemsFragment.this));
        // Listview on child click listener
        expandableListView.setOnChildClickListener(new MandatoryChildClickListener(MandatoryItemsFragment.this));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be MandatoryActivity; any other context ends in a ClassCastException
            // whose message includes the context.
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
        // The line price is QTY times the parsed unit price, shown to two decimals: QTY 3 with
        // price text 12.5 shows 37.50. Price text that is not a number makes Double.parseDouble
        // throw NumberFormatException.
        productPrice.setText(response.getResponseData().getCURRENCYSYMBOL() + " " + String.format("%.2f", response.getResponseData().getQTY() * Double.parseDouble(response.getResponseData().getPriceText())));
        // The grand total comes from the activity, not from this fragment's values; requireNonNull
        // throws if the fragment is no longer attached.
        double totalPrice = ((MandatoryActivity) Objects.requireNonNull(getActivity())).getTotalPrice();
        // The total uses the AppUtils currency symbol, while the line price uses the symbol
        // carried in the response data.
        totalAmountTextView.setText(AppUtils.getCurrencySymbol(getActivity()) + String.format(" %.2f", totalPrice));
    }
}
