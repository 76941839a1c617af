/*
 * Runs a step-by-step add-to-cart flow for one product. onCreate reads a
 * CartMandatoryItemsResponse from the intent and builds an ordered list of up to three steps:
 * mandatory items, mandatory options and recommended items, keeping only steps whose lists hold
 * data. It then shows the first step's fragment. The select button passes the fragment's updated
 * response to advanceStep, which moves currentStep forward and pushes the next fragment, while
 * onBackPressed moves it back; after every move updateStepViews redraws the buttons, step tabs and
 * subtitle. cartResponse, tabs, currentStep and isEdit are shared state, read by the price methods
 * and by addToCart, which posts the selections and closes with RESULT_OK after a non-empty reply.
 */
package com.welvivel.hkionline.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.text.StringUtils;
import com.google.gson.Gson;
import app.network.CheckoutResponseCallback;
import app.network.RetrofitClient;
import app.client.core.callbacks.CartHost;
import app.util.AppUtils;

import com.google.gson.JsonIOException;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.Tabs;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.AddToCartRelationResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.welvivel.hkionline.views.fragments.MandatoryItemsFragment;
import com.welvivel.hkionline.views.fragments.OptionsFragment;
import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Implements CartHost so step fragments can hold this activity as their listener; onItemClicked
 * casts that listener back to MandatoryActivity to reach advanceStep.
 */
public class MandatoryActivity extends BaseActivity implements CartHost {

    /**
     * Bound by ButterKnife.bind in onCreate; title is visible only on step 1, and subTitle text is
     * chosen in updateStepViews from tab count and step position.
     */
    @BindView(R.id.lblTitle)
    public TextView title;
    @BindView(R.id.lblSubTitle)
    public TextView subTitle;
    /**
     * Shown only from step 2 onward; its click goes through onBackPressed, so it steps back
     * exactly like the system back key.
     */
    @BindView(R.id.btn_previous)
    public CustomTextView btnPrevious;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatory_items);
        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout and are used by every following step.
        ButterKnife.bind(this);
        // cartResponse is the shared model that advanceStep later replaces and that every price
        // method reads.
        cartResponse = getIntent().getExtras().getParcelable("cartMandatoryItemsResponse");
        // isEdit makes the price methods use each item's base quantity instead of its quantity; it
        // is also passed on to every step fragment. A missing extra reads as false.
        isEdit=getIntent().getExtras().getBoolean("isEdit");
        int optionListLen= cartResponse.getResponseData().getMandatory() != null ? cartResponse.getResponseData().getMandatory().size() : 0;
        // Closing with the cross finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        crossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String tag;
        // Tabs are appended in a fixed order, so list positions become step numbers: mandatory,
        // then options, then recommended. Each visible tab gets the drawable for its position. For
        // example, with no mandatory items, options becomes tab 1 (selected_1) and recommended tab
        // 2 (selected_2); hidden tabs keep their layout but are GONE.
        if (cartResponse.getResponseData().getMandatory() != null && cartResponse.getResponseData().getMandatory().size() > 0) {
            tabs.add(Tabs.MANDATORY_ITEMS);
            mandatoryItemsLl.setVisibility(View.VISIBLE);
            tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, getStepDrawableRes(tabs.size()), 0, 0);
        } else
            mandatoryItemsLl.setVisibility(View.GONE);
        if (cartResponse.getResponseData().getOptional() != null && cartResponse.getResponseData().getOptional().size() > 0) {
            tabs.add(Tabs.MANDATORY_OPTIONS);
            mandatoryOptionsLl.setVisibility(View.VISIBLE);
            tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, getStepDrawableRes(tabs.size()), 0, 0);
        } else
            mandatoryOptionsLl.setVisibility(View.GONE);
        // Recommended needs a non-null recommended object plus a non-empty opt-in or opt-out list.
        // Those two lists are read from the response data itself, not from the recommended object.
        if (cartResponse.getResponseData().getRecommended() != null && (cartResponse.getResponseData().getRecommendedOptIn().size()>0 || cartResponse.getResponseData().getRecommendedOptOut().size()>0) ){
            tabs.add(Tabs.RECOMMENDED_ITEMS);
            recommendedItemsLl.setVisibility(View.VISIBLE);
            tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, getStepDrawableRes(tabs.size()), 0, 0);
        } else
            recommendedItemsLl.setVisibility(View.GONE);
        // The first fragment gets the response and the edit flag under the same keys that
        // advanceStep uses for later steps.
        Bundle bundle = new Bundle();
        bundle.putParcelable("cartMandatoryItemsResponse", cartResponse);
        bundle.putBoolean("isEdit",isEdit);
        // Each Tabs value the three checks above can add has a case, so currentFragment is
        // assigned before setArguments.
        switch (tabs.get(0)) {
            case MANDATORY_ITEMS:
                currentFragment = new MandatoryItemsFragment();
                break;
            case MANDATORY_OPTIONS:
                currentFragment = new OptionsFragment();
                break;
            case RECOMMENDED_ITEMS:
                currentFragment = new RecommendedItemsFragment();
                break;
        }
        currentFragment.setArguments(bundle);
        // The tab's text doubles as the fragment tag, matching the tags that advanceStep passes to
        // showFragment.
        tag = tabs.get(0).getText();
        fragmentManager = getSupportFragmentManager();
        // The first fragment is added without a back stack entry. A back press on step 1 therefore
        // leaves the activity instead of popping a fragment.
        fragmentManager.beginTransaction().add(R.id.fragment_container, currentFragment, tag).commit();
        // Draws the buttons, tabs and subtitle for step 1.
        updateStepViews();
    }

    @OnClick({R.id.btn_continue_shopping, R.id.btn_previous, R.id.btn_select_mandatory_options,R.id.btn_view_cart})
    public void onItemClicked(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.btn_continue_shopping:
                addToCart(false);

                break;
            case R.id.btn_view_cart:
                addToCart(true);
                break;
            case R.id.btn_previous:
                onBackPressed();
                break;
            case R.id.btn_select_mandatory_options:
                // The fragment in the container tells which step is showing, and its response
                // carries the user's selections into advanceStep.
                fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof MandatoryItemsFragment) {
                    MandatoryItemsFragment mandatoryFragment = (MandatoryItemsFragment) fragment;
                    // The listener is cast to MandatoryActivity, so this path relies on the
                    // fragment's CartHost being this activity.
                    CartHost listener = mandatoryFragment.listener;
                    CartMandatoryItemsResponse response = mandatoryFragment.response;
                    ((MandatoryActivity) listener).advanceStep(response);
                } else if (fragment instanceof OptionsFragment) {
                    OptionsFragment optionsFragment = (OptionsFragment) fragment;
                    CartHost listener = optionsFragment.listener;
                    CartMandatoryItemsResponse response = optionsFragment.response;
                    ((MandatoryActivity) listener).advanceStep(response);
                } else if (fragment instanceof RecommendedItemsFragment) {
                    addToCart(false);
                }
                break;
        }
    }

    /**
     * Sends cartResponse's response data, with every step's selections, to the add-to-cart
     * relation endpoint. isFinishingCart goes back to the caller as the "openCart" extra: true
     * from view cart, false from the other submit paths.
     */
    public final void addToCart(boolean isFinishingCart) {
        ApiRequest apiInterface = RetrofitClient.createService(MandatoryActivity.this, ApiRequest.class);
            apiInterface.addToCartProductRelation(cartResponse.getResponseData()).request(new CheckoutResponseCallback<AddToCartRelationResponse>() {
                @Override
                public void onSuccess(Response<AddToCartRelationResponse> response) {
                    // The body touches views and finishes the activity, so it runs on the main
                    // thread. A null body shows nothing and leaves the activity open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                AppUtils.showSnackbar(btnLayout,getResources().getString(R.string.add_cart_success));
                                AddToCartRelationResponse addToCartRelationResponse = response.body();
                                // The number of primary and related products in the returned cart
                                // is stored in the global AppUtils.cartCount.
                                int count=countArray((ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem>) addToCartRelationResponse.getResponseData().getShoppingCartModelWithPrimarySecondaryData());
                                AppUtils.cartCount=count;
                                Gson jsonHelper = new Gson();
                                StringWriter stringWriter = new StringWriter();
                                try {
                                    // Serialize the response into the writer
                                    jsonHelper.toJson(addToCartRelationResponse, AddToCartRelationResponse.class, jsonHelper.newJsonWriter(stringWriter));
                                } catch (IOException e) {
                                    // Writer failures are rethrown unchecked as Gson's
                                    // JsonIOException, which escapes the Runnable.
                                    throw new JsonIOException(e);
                                }
                                String stringObj = stringWriter.toString();
                                final Intent returnIntent = new Intent();
                                returnIntent.putExtra("openCart", isFinishingCart);
                                // The one-second delay keeps the activity and its success snackbar
                                // on screen before setResult and finish run on the main looper.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK, returnIntent);
                                        finish();

                                    }
                                }, 1000);
                            }
                        }
                    });

                }

                @Override
                public void onError(String errorMsg) {
                    // A failure logs the message and shows the failure snackbar; the activity
                    // stays open with its current selections.
                    Log.e("error",errorMsg);
                    AppUtils.showSnackbar(recommendedItemsLl,getResources().getString(R.string.add_cart_fail));
                }

                @Override
                public void onCheckoutError(CheckoutErrorResponse errorResponse) {

                }
            }, MandatoryActivity.this, recommendedItemsLl, true);
    }
    /**
     * Counts one for each cart entry's primary product, plus the sizes of its mandatory, optional,
     * opt-in and opt-out lists, treating null lists as empty. For example, two entries, the first
     * with 2 mandatory items and 1 optional item and the second with none, give 1+2+1 + 1 = 5. An
     * empty list gives 0.
     */
    private int countArray(ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> productRelationsResponse){
        int count=0;
        for(int i=0;i<productRelationsResponse.size();i++)
        {
            PrimaryProduct primaryProduct=productRelationsResponse.get(i).getPrimaryProduct();
            count++;
            List<PrimaryProduct> mandatoryProductList=productRelationsResponse.get(i).getMandatory();
            if(mandatoryProductList!=null&&mandatoryProductList.size()>0){
                for(int j=0;j<mandatoryProductList.size();j++){
                   count++;
                }
            }
            List<PrimaryProduct> opotionalProductList=productRelationsResponse.get(i).getOptional();
            if(opotionalProductList!=null&&opotionalProductList.size()>0){
                for(int j=0;j<opotionalProductList.size();j++){
                    count++;
                }
            }
            List<PrimaryProduct> recommendedOptInList=productRelationsResponse.get(i).getRecommendedOptIn();
            if(recommendedOptInList!=null&&recommendedOptInList.size()>0){
                for(int j=0;j<recommendedOptInList.size();j++){
                    count++;
                }
            }

            List<PrimaryProduct> recommendedOptOutList=productRelationsResponse.get(i).getRecommendedOptOut();
            if(recommendedOptOutList!=null&&recommendedOptOutList.size()>0){
                for(int j=0;j<recommendedOptOutList.size();j++){
                    count++;
                }
            }

        }
       return count;
    }
    /**
     * For each checked mandatory item, adds unit price times item quantity times the main
     * product's quantity; item quantity is the base quantity when isEdit is set. For example, main
     * QTY 2, item QTY 3 and price text "5.00" add 2*3*5.00 = 30. A price text that is not a number
     * makes parseDouble throw NumberFormatException.
     */
    public final double addMandatoryPrice(double totalPrice) {
        if (cartResponse.getResponseData().getMandatory() != null && cartResponse.getResponseData().getMandatory().size() > 0) {
            for (int i = 0; i < cartResponse.getResponseData().getMandatory().size(); i++) {
                if (cartResponse.getResponseData().getMandatory().get(i).isIsChecked()) {

                    double qty=isEdit?cartResponse.getResponseData().getMandatory().get(i).getbASEQTY():cartResponse.getResponseData().getMandatory().get(i).getQTY();
                    qty=cartResponse.getResponseData().getQTY()*qty;
                    double priceItem = Double.parseDouble(cartResponse.getResponseData().getMandatory().get(i).getPriceText())*qty;

                    totalPrice = totalPrice + priceItem;
                }
            }
        }
        return totalPrice;
    }

    public final double addOptionalPrice(double totalPrice) {
        if (cartResponse.getResponseData().getOptional() != null && cartResponse.getResponseData().getOptional().size() > 0) {
            for (int i = 0; i < cartResponse.getResponseData().getOptional().size(); i++) {
                // Optional items sit one level deeper: each optional group i yields an option list
                // through StringUtils.getOptionalItem, and only checked entries are added.
                for (int j = 0; j < StringUtils.getOptionalItem(cartResponse, i).getOptionItemList().size(); j++) {
                    if (StringUtils.getOptionalItem(cartResponse, i).getOptionItemList().get(j).isIsChecked()) {
                        double qty=isEdit?StringUtils.getOptionalItem(cartResponse, i).getOptionItemList().get(j).getbASEQTY():StringUtils.getOptionalItem(cartResponse, i).getOptionItemList().get(j).getQTY();
                        // Optional quantities are scaled by the main product's quantity, the same
                        // as mandatory ones.
                        qty=cartResponse.getResponseData().getQTY()*qty;
                        double priceItem = Double.parseDouble(StringUtils.getOptionalItem(cartResponse, i).getOptionItemList().get(j).getPriceText())*qty;
                        totalPrice = totalPrice + priceItem;
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Adds only the selections of the step now showing. currentStep is 1-based, hence the -1, and
     * any tab other than mandatory items or options falls to the recommended branch.
     */
    public final double addCurrentTabPrice(double totalPrice) {
        if (tabs.get(currentStep - 1) == Tabs.MANDATORY_ITEMS) {
            totalPrice = addMandatoryPrice(totalPrice);
        } else if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
            totalPrice = addOptionalPrice(totalPrice);
        } else {
            totalPrice = addRecommendedPrice(totalPrice);
        }
        return totalPrice;
    }

    /**
     * Opt-in and opt-out items are read from the nested recommended object. Unlike the mandatory
     * and optional sums, item quantity is not multiplied by the main product's quantity: price
     * "4.00" with QTY 2 adds 8, whatever the main quantity is.
     */
    public final double addRecommendedPrice(double totalPrice) {
        if (cartResponse.getResponseData().getRecommended() != null) {
            if (cartResponse.getResponseData().getRecommended().getRecommendedOptIn() != null && cartResponse.getResponseData().getRecommended().getRecommendedOptIn().size() > 0) {
                for (int i = 0; i < cartResponse.getResponseData().getRecommended().getRecommendedOptIn().size(); i++) {
                    if (cartResponse.getResponseData().getRecommended().getRecommendedOptIn().get(i).isIsChecked()) {
                        double qty=isEdit?cartResponse.getResponseData().getRecommended().getRecommendedOptIn().get(i).getbASEQTY():cartResponse.getResponseData().getRecommended().getRecommendedOptIn().get(i).getQTY();
                        double priceItem = Double.parseDouble(cartResponse.getResponseData().getRecommended().getRecommendedOptIn().get(i).getPriceText())*qty;
                        totalPrice = totalPrice + priceItem;
                    }
                }
            }
            if (cartResponse.getResponseData().getRecommended().getRecommendedOptOut() != null && cartResponse.getResponseData().getRecommended().getRecommendedOptOut().size() > 0) {
                for (int j = 0; j < cartResponse.getResponseData().getRecommended().getRecommendedOptOut().size(); j++) {
                    if (cartResponse.getResponseData().getRecommended().getRecommendedOptOut().get(j).isIsChecked()) {
                        double qty=isEdit?cartResponse.getResponseData().getRecommended().getRecommendedOptOut().get(j).getbASEQTY():cartResponse.getResponseData().getRecommended().getRecommendedOptOut().get(j).getQTY();
                        double priceItem = Double.parseDouble(cartResponse.getResponseData().getRecommended().getRecommendedOptOut().get(j).getPriceText())*qty;
                        totalPrice = totalPrice + priceItem;
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Starts from main quantity times main price, then adds the checked selections of every step
     * up to and including the current one. For example, with three tabs on step 2, main QTY 1 at
     * "100", a checked mandatory item worth 10 and a checked option worth 5, the result is 100 +
     * 10 + 5 = 115.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        double qty= cartResponse.getResponseData().getQTY();
        totalPrice += qty*Double.parseDouble(cartResponse.getResponseData().getPriceText());
        // With a single tab, only that tab's selections count.
        if (tabs.size() == 1) {
            totalPrice = addCurrentTabPrice(totalPrice);
        } else if (tabs.size() == 2) {
            // With two tabs, step 1 adds its own tab; step 2 adds the first tab's selections and
            // then the second's, for whichever pair the build order produced.
            if (currentStep == 1) {
                totalPrice = addCurrentTabPrice(totalPrice);
            } else {
                // On step 2, tabs.get(currentStep - 2) is the first tab.
                if (tabs.get(currentStep - 2) == Tabs.MANDATORY_ITEMS) {
                    totalPrice = addMandatoryPrice(totalPrice);
                    if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                        totalPrice = addOptionalPrice(totalPrice);
                    } else if (tabs.get(currentStep - 1) == Tabs.RECOMMENDED_ITEMS) {
                        totalPrice = addRecommendedPrice(totalPrice);
                    }
                } else if (tabs.get(currentStep - 2) == Tabs.MANDATORY_OPTIONS) {
                    // When options come first, the second of two tabs can only be recommended
                    // items.
                    totalPrice = addOptionalPrice(totalPrice);
                    totalPrice = addRecommendedPrice(totalPrice);
                }
            }
        } else {
            // Three tabs always run mandatory, options, recommended in that order, so the sum
            // grows one list per step.
            if (currentStep == 1) {
                totalPrice = addMandatoryPrice(totalPrice);
            } else if (currentStep == 2) {
                totalPrice = addMandatoryPrice(totalPrice);
                totalPrice = addOptionalPrice(totalPrice);
            } else {
                totalPrice = addMandatoryPrice(totalPrice);
                totalPrice = addOptionalPrice(totalPrice);
                totalPrice=addRecommendedPrice(totalPrice);
            }
        }
        return totalPrice;
    }

    /**
     * Set only in onCreate, to the first step's fragment; later steps are found through the
     * fragment manager instead.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    /**
     * The steps present for this product, in display order. The 1-based currentStep indexes it as
     * currentStep - 1, and its size decides the button layout, tab styling and which sums
     * getTotalPrice adds.
     */
    public List<Tabs> tabs = new ArrayList<>();
    public boolean isEdit=false;


    @BindView(R.id.layoutSteps)
    public LinearLayout layoutSteps;

    @BindView(R.id.mandatory_items_ll)
    public LinearLayout mandatoryItemsLl;

    @BindView(R.id.mandatory_options_ll)
    public LinearLayout mandatoryOptionsLl;

    @BindView(R.id.recommended_items_ll)
    public LinearLayout recommendedItemsLl;

    @BindView(R.id.tab_mandatory_items)
    public CustomTextView tabMandatoryItems;
    @BindView(R.id.tab_mandatory_options)
    public CustomTextView tabMandatoryOptions;
    @BindView(R.id.tab_recommended_items)
    public CustomTextView tabRecommendedItems;
    @BindView(R.id.btn_continue_shopping)
    public CustomTextView btn_continue_shopping;
    @BindView(R.id.btn_view_cart)
    public CustomTextView btnViewCart;
    @BindView(R.id.cross)
    public ImageView crossImageView;

    @BindView(R.id.btn_select_mandatory_options)
    public CustomTextView btnSelectMandatoryOptions;
    @BindView(R.id.btnLayout)
    public RelativeLayout btnLayout;

    /**
     * Replaced by advanceStep with the response handed back by the current fragment, so later
     * steps and price sums see the selections made earlier.
     */
    public CartMandatoryItemsResponse cartResponse;

    /**
     * 1-based position in tabs of the step showing. advanceStep raises it and onBackPressed lowers
     * it, keeping it within 1..tabs.size().
     */
    public int currentStep = 1;

    /**
     * On the last step it only relabels the select button. Otherwise the next tab can only be
     * options or recommended, because mandatory items is always first when present. The new
     * fragment gets the updated response and the edit flag and is pushed on the back stack.
     */
    public void advanceStep(CartMandatoryItemsResponse response) {
        this.cartResponse = response;
        Fragment fragment;
        String tag;
        Bundle bundle = new Bundle();
        if (tabs.size() == currentStep) {
            btnSelectMandatoryOptions.setText(getString(R.string.continue_shopping));
        } else if (tabs.size() > currentStep) {
            if (tabs.get(currentStep)==Tabs.MANDATORY_OPTIONS) {
                // currentStep is raised before the tag is read, so tabs.get(currentStep - 1) names
                // the step being opened.
                currentStep++;
                // Views are redrawn for the new step before the fragment replacement is committed.
                updateStepViews();
                fragment = new OptionsFragment();
                tag = tabs.get(currentStep - 1).getText();
                bundle.putParcelable("cartMandatoryItemsResponse", cartResponse);
                bundle.putBoolean("isEdit",isEdit);
                fragment.setArguments(bundle);
                showFragment(fragment, tag, true);
            } else if (tabs.get(currentStep)== Tabs.RECOMMENDED_ITEMS) {
                currentStep++;
                updateStepViews();
                fragment = new RecommendedItemsFragment();
                tag = tabs.get(currentStep - 1).getText();
                bundle.putParcelable("cartMandatoryItemsResponse", cartResponse);
                bundle.putBoolean("isEdit",isEdit);
                fragment.setArguments(bundle);
                showFragment(fragment, tag, true);
            }
        }
    }

    /**
     * Redraws everything that depends on currentStep and tabs: button visibility and label, the
     * step strip, tab colours and drawables, title and subtitle. It runs after every step change,
     * including back presses.
     */
    public void updateStepViews() {
        // On the last step, continue shopping and view cart replace the select button; previous
        // appears from step 2 on.
        if (currentStep == 1) {
            if (tabs.size() == 1) {
                btnSelectMandatoryOptions.setVisibility(View.GONE);
                btn_continue_shopping.setVisibility(View.VISIBLE);
                btnViewCart.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.GONE);
            } else if (tabs.size() > 1) {
                btnSelectMandatoryOptions.setVisibility(View.VISIBLE);
                btn_continue_shopping.setVisibility(View.GONE);
                btnViewCart.setVisibility(View.GONE);
                btnPrevious.setVisibility(View.GONE);
            }
        } else if (currentStep == 2) {
            if (tabs.size() == 2) {
                btnSelectMandatoryOptions.setVisibility(View.GONE);
                btn_continue_shopping.setVisibility(View.VISIBLE);
                btnViewCart.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.VISIBLE);
            } else if (tabs.size() > 2) {
                btnSelectMandatoryOptions.setVisibility(View.VISIBLE);
                btn_continue_shopping.setVisibility(View.GONE);
                btnViewCart.setVisibility(View.GONE);
                btnPrevious.setVisibility(View.VISIBLE);
            }

        } else if (currentStep == 3) {
            // Only a three-tab flow reaches step 3, so no other size needs handling here.
            if (tabs.size() == 3) {
                btnSelectMandatoryOptions.setVisibility(View.GONE);
                btn_continue_shopping.setVisibility(View.VISIBLE);
                btnViewCart.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.VISIBLE);
            }
        }
        // The select button reads "continue shopping" on the last step and "next" when a later
        // step exists.
        if (tabs.size() == currentStep) {
            btnSelectMandatoryOptions.setText(getString(R.string.continue_shopping));
        } else if (tabs.size() > currentStep) {
            if (tabs.get(currentStep)==Tabs.MANDATORY_OPTIONS || tabs.get(currentStep)== Tabs.RECOMMENDED_ITEMS)
                btnSelectMandatoryOptions.setText(getString(R.string.next));
        }
        // A single step needs no step strip.
        if (tabs.size() == 1) {
            layoutSteps.setVisibility(View.GONE);
        } else {
            layoutSteps.setVisibility(View.VISIBLE);
        }
        // Step 1 paints the first tab golden yellow with selected_1 and greys the others with
        // their position numbers. Later steps mark earlier tabs with available and paint the
        // current tab golden with its numbered selected drawable.
        if (currentStep == 1) {
            title.setVisibility(View.VISIBLE);
            if (tabs.get(currentStep - 1) == Tabs.MANDATORY_ITEMS) {
                if (tabs.size() == 3) {
                    tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.goldenYellow));
                    tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteEight));
                    tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteEight));
                    tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
                    tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_2, 0, 0);
                    tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_3, 0, 0);
                    tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                    tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                    tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                } else if (tabs.size() == 2) {
                    // With two tabs, tabs.get(currentStep) is the second tab, which decides which
                    // tab view gets unselected_2.
                    if (tabs.get(currentStep) == Tabs.MANDATORY_OPTIONS) {
                        tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.goldenYellow));
                        tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteEight));
                        tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
                        tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_2, 0, 0);
                        tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                        tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                    } else if (tabs.get(currentStep) == Tabs.RECOMMENDED_ITEMS) {
                        tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.goldenYellow));
                        tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteEight));
                        tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
                        tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_2, 0, 0);
                        tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                        tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                    }
                }
            } else if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.goldenYellow));
                tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteEight));
                tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
                tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_2, 0, 0);
                tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
            } else if (tabs.get(currentStep - 1) == Tabs.RECOMMENDED_ITEMS) {
                tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.goldenYellow));
                tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
                tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
            }
        } else if (currentStep == 2) {
            // The title shows only on step 1.
            title.setVisibility(View.GONE);
            if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
                tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.golden));
                tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
                tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
                tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_2, 0, 0);
                tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_3, 0, 0);
                tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.dark50));
            } else if (tabs.get(currentStep - 1) == Tabs.RECOMMENDED_ITEMS) {
                Tabs lastTab;
                // The tab before the recommended one decides which view is marked as available.
                if (tabs.get(currentStep - 2) == Tabs.MANDATORY_ITEMS) {
                    lastTab = Tabs.RECOMMENDED_ITEMS;
                    tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
                    tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.golden));
                    tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
                    tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_2, 0, 0);
                    tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                    tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                } else if (tabs.get(currentStep - 2) == Tabs.MANDATORY_OPTIONS) {
                    lastTab = Tabs.RECOMMENDED_ITEMS;
                    tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
                    tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.golden));
                    tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
                    tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_2, 0, 0);
                    tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.black_50));
                    tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
                }
            }
        } else if (currentStep == 3) {
            // Step 3 exists only with all three tabs, so the last tab is always recommended items.
            title.setVisibility(View.GONE);
            Tabs lastTab = Tabs.RECOMMENDED_ITEMS;
            tabMandatoryItems.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
            tabMandatoryOptions.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteNine));
            tabRecommendedItems.setBackgroundColor(ContextCompat.getColor(this, R.color.golden));
            tabMandatoryItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
            tabMandatoryOptions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
            tabRecommendedItems.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_3, 0, 0);
            tabMandatoryItems.setTextColor(ContextCompat.getColor(this, R.color.black_50));
            tabMandatoryOptions.setTextColor(ContextCompat.getColor(this, R.color.black_50));
            tabRecommendedItems.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));

        }
        // Subtitle text depends on tab count and position. With only a recommended tab, a
        // non-empty opt-in list selects the opt-in text; otherwise the opt-out text is used.
        if (tabs.size() == 1) {
            if (tabs.get(currentStep - 1) == Tabs.MANDATORY_ITEMS) {
                subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_items_only));
            } else if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_options_only));
            } else {
                if (cartResponse.getResponseData().getRecommendedOptIn().size()>0) {
                    subTitle.setText(getString(R.string.finalise_purchase_title_recommended_items_in));

                } else {
                    cartResponse.getResponseData().getRecommendedOptOut().size();
                    subTitle.setText(getString(R.string.finalise_purchase_title_recommended_items_out));
                }
            }
        } else if (tabs.size() == 2) {
            if (currentStep == 1) {
                if (tabs.get(currentStep - 1) == Tabs.MANDATORY_ITEMS) {
                    subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_items_as_tab_1));
                } else if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                    subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_options_as_tab_1));
                }
            } else {
                if (tabs.get(currentStep - 1) == Tabs.MANDATORY_OPTIONS) {
                    subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_options_as_tab_2));

                } else if (tabs.get(currentStep - 1) == Tabs.RECOMMENDED_ITEMS) {
                    subTitle.setText(getString(R.string.finalise_purchase_title_recommended_items_in_as_tab_2));
                }
            }
        } else {
            // With three tabs, the subtitle follows currentStep alone, since the tab order is
            // fixed.
            if (currentStep == 1) {
                subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_items_as_tab_1));

            } else if (currentStep == 2) {
                subTitle.setText(getString(R.string.finalise_purchase_title_mandatory_options_as_tab_1));

            } else {
                subTitle.setText(getString(R.string.finalise_purchase_title_recommended_items_in_as_tab_2));

            }

        }
    }


    /**
     * Replaces the container's fragment. With addToBackStack set, the entry is named by the tag,
     * so a later back press pops to the previous step's fragment.
     */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (currentStep > 1) {
            currentStep--;
            updateStepViews();
        }
        super.onBackPressed();
    }

    /**
     * Maps a 1-based tab position to its numbered selected drawable. Any other number returns 0,
     * which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    public int getStepDrawableRes(int tabNum) {
        if (tabNum == 1) {
            return R.drawable.selected_1;
        } else if (tabNum == 2) {
            return R.drawable.selected_2;
        } else if (tabNum == 3) {
            return R.drawable.selected_3;
        } else return 0;
    }
}
