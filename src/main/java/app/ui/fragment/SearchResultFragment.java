/*
 * Shows product search results inside HomeActivity and lets the user narrow, sort and filter them.
 * A key from the fragment arguments, or a key plus the filters returned from FiltersActivity, is
 * sent to ProductSearchHandler, which is built with this fragment as its view. Typing in the inner
 * search bar instead filters the ProductListAdapter locally, and when that leaves no products the
 * key is sent as a new full search. Filter strings go to FiltersActivity and back under request
 * code 1. Sort choices go straight to the adapter, while toggleSortOptions keeps the sort panel
 * and its ticks in step.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ProductSearchHandler;

import app.adapters.ProductListAdapter;
import app.callbacks.ProductActionsView;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.views.activity.FiltersActivity;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.CustomEditText;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.Locale;

public class SearchResultFragment extends BaseHomeFragment implements ProductActionsView, View.OnClickListener {


    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ProductVo> products = new ArrayList<>();
    public CustomTextView emptyText;
    public CustomTextView sortPartAsc, sortPartDesc;
    public CustomTextView sortDescriptionAsc, sortDescriptionDesc;
    public CustomTextView sortPriceAsc, sortPriceDesc;
    public CustomTextView sortOrderText;
    public TextView resultCountText;
    public RelativeLayout sortContainer;
    public RelativeLayout mainLayout;
    public RelativeLayout filterContainer;
    public RelativeLayout sortChildContainer;
    public RelativeLayout transparentBackground;
    public RelativeLayout searchContainer;
    public CustomEditText searchBar;
    public TextView selectedSortView;
    public View rootView;
    public ProductSearchHandler presenter;
    /**
     * Key from the "search_key" argument; refreshSearchFilter falls back to it for the header when
     * neither search box has text.
     */
    public String searchKey;
    public ImageButton searchButton;
    /**
     * Set by refreshSearchFilter and consumed by setCartCount, so only a locally filtered list
     * with no results triggers the fallback search.
     */
    public boolean awaitingResults = false;

    /**
     * Filter selections passed to FiltersActivity and to presenter.searchProducts; onCreateView
     * and applySearchKey reset them to empty strings.
     */
    public String storeAreas, equipmentTypes, vendors;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one openFilters uses.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                storeAreas = data.getExtras().getString("store_areas");
                equipmentTypes = data.getExtras().getString("equipment_types");
                vendors = data.getExtras().getString("vendors");
                // The search is rerun with the activity search view's query plus the returned
                // filters; a blank query leaves the header empty instead of showing quotes.
                if (activity.searchView.getQuery() != null) {
                    String searchedKey = activity.searchView.getQuery().toString().trim();
                    String text = "";
                    if (!searchedKey.equals("")) {
                        text = "<font color='#1f699f'>" + " \"" + searchedKey + "\"" + "</font >";
                        resultCountText.setText(
                                Html.fromHtml(getResources().getString(R.string.search_result) + " " + text));

                    } else {
                        resultCountText.setText(text);
                    }
                    presenter.searchProducts(searchedKey, storeAreas, equipmentTypes, vendors);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        // The presenter is given this fragment and the main layout.
        presenter = new ProductSearchHandler(this, mainLayout);
        mRecyclerView = rootView.findViewById(R.id.search_result_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // A fresh view starts with no filters applied.
        storeAreas = "";
        equipmentTypes = "";
        vendors = "";
        sortContainer = rootView.findViewById(R.id.sort_container);
        sortChildContainer = rootView.findViewById(R.id.sortby_child_container);
        sortPartAsc = rootView.findViewById(R.id.sort_part_asc);
        sortPartDesc = rootView.findViewById(R.id.sort_part_des);
        sortDescriptionAsc = rootView.findViewById(R.id.sort_description_asc);
        sortDescriptionDesc = rootView.findViewById(R.id.sort_description_des);
        sortPriceAsc = rootView.findViewById(R.id.sort_price_asc);
        sortPriceDesc = rootView.findViewById(R.id.sort_price_des);
        sortOrderText = rootView.findViewById(R.id.sort_order);
        transparentBackground = rootView.findViewById(R.id.bg_transparent);
        searchBar = rootView.findViewById(R.id.txt_search_bar);
        emptyText = rootView.findViewById(R.id.empty_txt);
        searchContainer = rootView.findViewById(R.id.inner_search_container);
        resultCountText = rootView.findViewById(R.id.search_result_filter);
        filterContainer = rootView.findViewById(R.id.filter_container);
        searchButton = rootView.findViewById(R.id.search_btn);

        sortContainer.setOnClickListener(this);
        sortPartAsc.setOnClickListener(this);
        sortPartDesc.setOnClickListener(this);
        sortDescriptionAsc.setOnClickListener(this);
        sortDescriptionDesc.setOnClickListener(this);
        sortPriceAsc.setOnClickListener(this);
        sortPriceDesc.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        View filterLabel = rootView.findViewById(R.id.filter_label);
        filterLabel.setOnClickListener(this);

        // applySearchKey is called only after every view and the presenter are bound, because it
        // writes the header, hides panels and starts the search.
        if (getArguments() != null && getArguments().containsKey("search_key")) {
            searchKey = getArguments().getString("search_key");
            applySearchKey(searchKey);
        }
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is consumed; other actions return false so
                // default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refreshSearchFilter();
                    AppUtils.hideKeyboard(
                            SearchResultFragment.this.activity);
                    return true;
                }
                return false;
            }
        });

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Search Result Screen");

        return rootView;
    }

    public final void refreshSearchFilter() {
        // The text is lowercased with the default locale before it is passed to the adapter's
        // updateList.
        String searchKey = searchBar.getText().toString().toLowerCase(Locale.getDefault());
        // Nothing happens until the adapter exists.
        if (adapter != null) {
            awaitingResults = true;
            StringBuilder headerKey = new StringBuilder();
            // The header takes its key in this order: non-blank bar text, then the activity search
            // view's query, then the argument key. For example, a blank bar and a query of pump
            // give a header ending in pump in quotes.
            if (searchKey.trim().length() > 0) {
                headerKey.append(" \"").append(searchKey);
            } else if (activity.searchView.getQuery() != null && activity.searchView.getQuery().toString().length() > 0) {
                headerKey.append(" \"").append(activity.searchView.getQuery().toString().trim());
            } else {
                headerKey.append(" \"").append(this.searchKey);
            }
            headerKey.append("\"");
            String text = "<font color='#1f699f'>" + headerKey.toString() + "</font >";
            resultCountText.setText(
                    Html.fromHtml(getResources().getString(R.string.search_result) + " " + text));
            ((ProductListAdapter) adapter).updateList(searchKey);
            AppUtils.hideKeyboard(activity);
        }
    }


    public void applySearchKey(String searchKey) {
        String text;
        // A null or empty key clears the header and is replaced by an empty string, so the
        // presenter always receives a non-null key.
        if (searchKey != null && !searchKey.equals("")) {
            text = "<font color='#333333'>" + "\"" + searchKey + "\"" + "</font >";
            resultCountText.setText(
                    Html.fromHtml(getResources().getString(R.string.search_result) + " " + text));
        } else {
            resultCountText.setText("");
            searchKey = "";
        }
        // Each new search drops any filters chosen earlier.
        storeAreas = "";
        equipmentTypes = "";
        vendors = "";
        presenter.searchProducts(searchKey, storeAreas, equipmentTypes, vendors);
        sortChildContainer.setVisibility(View.GONE);
        transparentBackground.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        // Resets the sort label and the ticked option, so a new result list starts with no sort
        // shown as selected.
        if (selectedSortView != null) {
            sortOrderText.setText(getResources().getString(R.string.sort_order));
            selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_normal, 0);
            selectedSortView = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the sort header does nothing here; it only reaches toggleSortOptions below.
            case R.id.sort_container:
                break;
            case R.id.sort_part_asc:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByPartNo();
                }
                break;
            case R.id.sort_part_des:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByPartNoDesc();
                }
                break;
            case R.id.sort_description_asc:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByName();
                }
                break;
            // With no adapter, this option returns before the panel is toggled, while the other
            // sort options still toggle it.
            case R.id.sort_description_des:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByNameDesc();
                } else {
                    return;
                }
                break;
            case R.id.sort_price_asc:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByPriceAsc();
                }
                break;
            case R.id.sort_price_des:
                if (adapter != null) {
                    ((ProductListAdapter) adapter).sortByPriceDesc();
                }
                break;
            case R.id.filter_container:
            case R.id.filter_label:
                openFilters();
                break;
            case R.id.search_btn:
                refreshSearchFilter();
                break;
            // Views not listed here return without toggling anything.
            default:
                return;
        }
        // Only sort views reach toggleSortOptions; the filter and search buttons leave the panel
        // as it is.
        if (v.getId() != R.id.filter_container && v.getId() != R.id.filter_label && v.getId() != R.id.search_btn) {
            toggleSortOptions(v);
        }
    }

    public final void openFilters() {

        // The current filters are sent so FiltersActivity starts from them; the result comes back
        // to onActivityResult under request code 1.
        Intent filterIntent = new Intent(getActivity().getApplicationContext(), FiltersActivity.class);
        filterIntent.putExtra("store_areas", storeAreas);
        filterIntent.putExtra("equipment_types", equipmentTypes);
        filterIntent.putExtra("vendors", vendors);
        startActivityForResult(filterIntent, 1);
        // Called right after starting the activity so the slide animations apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public final void toggleSortOptions(View v) {
        // The panel and its transparent backdrop are always shown or hidden together.
        if (sortChildContainer.getVisibility() == View.VISIBLE) {
            sortChildContainer.setVisibility(View.GONE);
            transparentBackground.setVisibility(View.GONE);
        } else {
            sortChildContainer.setVisibility(View.VISIBLE);
            transparentBackground.setVisibility(View.VISIBLE);
        }
        // The sort container is a RelativeLayout, so tapping it only toggles the panel; TextView
        // options also move the tick.
        if (v instanceof TextView) {
            TextView selectedOption = ((TextView) v);
            // Options are compared by trimmed label text. Picking a different option updates the
            // label, ticks it and unticks the previous one; picking the current one again leaves
            // everything as it is.
            if (selectedSortView == null ||
                    !selectedSortView.getText().toString().trim().equals(selectedOption.getText().toString().trim())) {
                sortOrderText.setText(selectedOption.getText().toString());
                selectedOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_selected, 0);
                if (selectedSortView != null) {
                    selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_normal, 0);
                }
                selectedSortView = selectedOption;
            } else {
                return;
            }
        }

    }


    @Override
    public void showProductDetail(String selectedPartNo) {

        Fragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("part_number", selectedPartNo);
        fragment.setArguments(args);
        // "prodDetailFragmentTag" is one of the tags BaseHomeFragment.handle recognises, mapping
        // it to code 3.
        activity.addFragmentToTab(activity.mCurrentTabName, fragment, true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    @Override
    public void addToCart(CartPostRequest request, boolean isMandatoryItemsExists, boolean isOptionalItemsExists, boolean comesFromWebScreen, String color, String cableType) {

        presenter.addToCart(request, isMandatoryItemsExists, isOptionalItemsExists, comesFromWebScreen, color, cableType);
    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
        ((ProductListAdapter) adapter).setSpecialProducts(specialProducts);
    }

    @Override
    public void showMessage(String message) {
        presenter.removeFromCart(message);
    }

    @Override
    public void setCartCount(int count) {
        // The count is appended to the header text set earlier, so a search for pump with 12 hits
        // ends with the quoted key followed by 12 and the products_found string.
        resultCountText.append(" " + count + " " + getResources().getString(R.string.products_found));
        // The flag is cleared before applySearchKey so the count from that follow-up search does
        // not start another one. For example, a local filter for valve with 0 matches copies valve
        // into the activity search view without submitting it and then starts a presenter search
        // for it.
        if (count <= 0 && awaitingResults) {
            awaitingResults = false;
            activity.searchView.setQuery(searchBar.getText().toString().trim(), false);
            applySearchKey(searchBar.getText().toString().trim());
        }
    }

    @Override
    public void onCartUpdated(CartPostResponse response) {
    }

    @Override
    public void showToast(String message) {
        presenter.updateCartItem(message);
    }

    /**
     * The adapter receives true for a removed favourite and false for an added one, keyed by the
     * part number in the response.
     */
    @Override
    public void onFavoriteRemoved(FavoritePostResponse message) {
        ((ProductListAdapter) adapter).updateFavorite(message.getResponseData().getPartNo(), true);
    }

    @Override
    public void onFavoriteAdded(FavoritePostResponse value) {
        ((ProductListAdapter) adapter).updateFavorite(value.getResponseData().getPartNo(), false);
    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        Intent intent = new Intent(getActivity(), MandatoryActivity.class);
        intent.putExtra("cartMandatoryItemsResponse", response);
        // The activity is started from the host activity, so the 1001 result goes to the host's
        // onActivityResult rather than to this fragment's.
        getActivity().startActivityForResult(intent, 1001);
    }
}
