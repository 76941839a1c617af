/*
 * Shows one product's details, loaded from the "part_number" argument through a
 * ProductDetailCallback bound to a HomeActionHandler presenter. The presenter reports back through
 * the ProductActionsView methods, which record the favourite state and the list of special
 * products used when adding to the cart. onClick handles the quantity stepper, the large image,
 * cart posting, spec-sheet and manual links, the expandable description, related items and the
 * favourite toggle. After the storage permission is granted, downloadFile runs PdfDownloadTask in
 * the background and shares the file name with it through downloadedFileName, then opens the saved
 * file in a PDF viewer. Most click branches read productDetail without a null check; only the
 * image and related-items branches check it.
 */
package app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.ProductDetailResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.activity.LargeImageActivity;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.NonScrollListView;
import com.uxcam.UXCam;

import app.adapters.ProductListAdapter;
import app.bridge.HomeActionHandler;
import app.bridge.ProductDetailCallback;
import app.bridge.RelatedItemsCallback;
import app.callbacks.ProductActionsView;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.util.AppUtils;
import app.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ProductDetailFragment extends BaseHomeFragment implements ProductActionsView, View.OnClickListener, ProductListAdapter.Listener {

    public View rootView;
    public HomeActionHandler presenter;
    public RelativeLayout mainLayout, descriptionLayout;
    public RecyclerView detailRecycler;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public TextView productName, partNumber, manufacturer, dimension, weight, model, price,
            rolloutPrice, manualLink, specSheetLink, viewMore, qtyText, downloadsLabel, partsLabel, selectItems, linkText, discount, videoText;
    public ImageView productImage, subtractButton, addButton, favouriteIcon, promotionIcon;
    /**
     * The loaded detail response that the click, permission and download code read from.
     */
    public ProductDetailResponse productDetail;
    /**
     * Written by PdfDownloadTask.doInBackground and read by its onPostExecute to rebuild the saved
     * file's path.
     */
    public String downloadedFileName;
    /**
     * Together with specialUrl and specialName, set by the add-to-cart lookup in onClick and
     * passed to presenter.postCart.
     */
    public boolean hasSpecial = false;
    public String specialUrl = "";
    public String specialName = "";
    /**
     * Filled by showSpecialProducts; null until the presenter supplies it.
     */
    public ArrayList<SpecialProductVo> specialProducts;
    /**
     * Cart quantity; starts at 1, the subtract button never lowers it below 1, and the add button
     * has no upper limit.
     */
    public int quantity = 1;
    public NonScrollListView kitListView;
    public LinearLayout productKitOuterLayout;
    public LinearLayout parentPartContainer;
    public ArrayList<Drawable> drawables;
    public WebView descriptionWebView;
    /**
     * Chooses what onRequestPermissionsResult downloads: 1 means the spec sheet, and any other
     * value means the manual.
     */
    public int pendingPermissionType = 0;
    /**
     * Local favourite flag; it changes only in onFavoriteAdded and onFavoriteRemoved, not when the
     * icon is tapped.
     */
    public boolean isFavourite = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        activity = (HomeActivity) getActivity();

        mainLayout = rootView.findViewById(R.id.main_layout);
        presenter = new HomeActionHandler(this, mainLayout);
        productName = rootView.findViewById(R.id.product_name);
        productImage = rootView.findViewById(R.id.product_image);
        partNumber = rootView.findViewById(R.id.part_number);
        manufacturer = rootView.findViewById(R.id.manufacturer);
        dimension = rootView.findViewById(R.id.dimension);
        weight = rootView.findViewById(R.id.weight);
        model = rootView.findViewById(R.id.model);
        price = rootView.findViewById(R.id.product_price);
        rolloutPrice = rootView.findViewById(R.id.rollout_price);
        manualLink = rootView.findViewById(R.id.manual);
        specSheetLink = rootView.findViewById(R.id.spec_sheet);
        detailRecycler = rootView.findViewById(R.id.product_detail_recycler_view);
        descriptionLayout = rootView.findViewById(R.id.description_outer_layout);
        viewMore = rootView.findViewById(R.id.view_more);
        subtractButton = rootView.findViewById(R.id.qty_subtract);
        addButton = rootView.findViewById(R.id.qty_add);
        qtyText = rootView.findViewById(R.id.product_qty);
        downloadsLabel = rootView.findViewById(R.id.downloads_label);
        promotionIcon = rootView.findViewById(R.id.promotion_icon);
        partsLabel = rootView.findViewById(R.id.parts_label);
        selectItems = rootView.findViewById(R.id.select_items);
        linkText = rootView.findViewById(R.id.link);
        discount = rootView.findViewById(R.id.discount);
        videoText = rootView.findViewById(R.id.video_tv);
        favouriteIcon = rootView.findViewById(R.id.add_favourite);
        // Called as soon as favouriteIcon is found because the method dereferences it; isFavourite
        // starts false, so the plain icon shows first.
        updateFavouriteIcon();

        kitListView = rootView.findViewById(R.id.product_kit_view);
        kitListView.setExpanded(true);
        parentPartContainer = rootView.findViewById(R.id.parent_part_container);
        productKitOuterLayout = rootView.findViewById(R.id.product_kit_outer_layout);


        ScrollView scrollView = rootView.findViewById(R.id.detail_scroll_view);
        descriptionWebView = rootView.findViewById(R.id.webView);

        // Sets the process default locale and updates this fragment's resources to the chosen
        // language code and the stored mcc, so strings resolved afterwards use that language.
        Locale myLocale = new Locale(AppUtils.getSelectedLanguageCode());
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        config.mcc = PrefsHelper.getInstance().getInt2(activity, "selected_language_mcc");


        getResources().updateConfiguration(config, getResources().getDisplayMetrics());


        detailRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        detailRecycler.setLayoutManager(layoutManager);

        // getArguments() is dereferenced without a null check, so this fragment must always be
        // created with arguments; without the part_number key no request is made.
        if (getArguments().containsKey("part_number")) {
            RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                    .prodDetail(getArguments().getString("part_number"))
                    .request(new ProductDetailCallback(presenter), presenter.fragment.activity, presenter.container, true);
        }

        // Only these three views get this fragment as their click listener here.
        productImage.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        addButton.setOnClickListener(this);


        detailRecycler.setNestedScrollingEnabled(false);

        MainControllerApplication app = (MainControllerApplication) activity.getApplication();
        app.logScreen(activity, "Product Detail Screen");


        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qty_subtract:

                // With quantity at 1 the tap does nothing; at 2 it drops to 1 and the label is
                // refreshed.
                if (quantity > 1) {
                    quantity--;
                    qtyText.setText(String.valueOf(quantity));
                }

                break;
            case R.id.qty_add:

                quantity++;
                qtyText.setText(String.valueOf(quantity));
                break;

            case R.id.product_image:

                // A tap before the detail has loaded does nothing.
                if (productDetail == null) {
                    break;
                }
                Intent intent = new Intent(activity, LargeImageActivity.class);
                intent.putExtra("image_path", productDetail.getResponseData().getImageUrl());
                startActivity(intent);
                break;

            // Builds the cart request from the loaded detail; the unit price comes from
            // AppUtils.valueOrDefault applied to the price and the rollout price.
            case R.id.add_cart:

                CartPostRequest cartItem = new CartPostRequest();
                cartItem.setPartNo(productDetail.getResponseData().getPartNo());
                cartItem.setQuantity(quantity);
                cartItem.setUnitPrice(AppUtils.valueOrDefault(productDetail.getResponseData().getPrice(), productDetail.getResponseData().getRolloutPrice()));
                cartItem.setRolloutProgramCode(productDetail.getResponseData().getIsRollout());
                cartItem.setGlobalPartNo(productDetail.getResponseData().getGlobalPartNo());

                String detailedPartNo = productDetail.getResponseData().getPartNo();

                // Looks for this part in the special products, ignoring case, and stops at the
                // first match. For example, with [A, B] and part B, the first pass sets hasSpecial
                // false and the second sets it true with B's URL and name. With no match
                // hasSpecial ends false, and specialUrl and specialName keep their earlier values.
                // A null or empty list leaves all three unchanged.
                if (specialProducts != null && specialProducts.size() > 0) {
                    for (int i = 0; i < specialProducts.size(); i++) {
                        SpecialProductVo specialProduct = specialProducts.get(i);
                        String partNo = specialProduct.getPartNo();
                        if (detailedPartNo.equalsIgnoreCase(partNo)) {
                            specialUrl = specialProduct.getURL();
                            specialName = specialProduct.getDisplayName();
                            hasSpecial = true;
                            break;
                        } else {
                            hasSpecial = false;
                        }
                    }
                }

                presenter.postCart(cartItem, productDetail.getResponseData().isSpecial(),
                        productDetail.getResponseData().isReturnable(), hasSpecial, specialUrl, specialName);
                break;

            case R.id.spec_sheet:

                // Opens the spec sheet through AppUtils.openUrl only when its name is non-null and
                // not empty.
                if (productDetail.getResponseData().getSpecSheetFileName() != null && !productDetail.getResponseData().getSpecSheetFileName().equals(""))
                    AppUtils.openUrl(getContext(), productDetail.getResponseData().getSpecSheetFileName());


                break;

            case R.id.manual:


                // Same check and open as the spec sheet, for the manual.
                if (productDetail.getResponseData().getManualFileName() != null && !productDetail.getResponseData().getManualFileName().equals(""))
                    AppUtils.openUrl(getContext(), productDetail.getResponseData().getManualFileName());


                break;
            case R.id.view_more:

                // Shows the full description by making its layout visible, letting the web view
                // wrap its content, and hiding the view-more link.
                descriptionLayout.setVisibility(View.VISIBLE);

                descriptionWebView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                viewMore.setVisibility(View.GONE);
                break;

            case R.id.related_item_outer_layout:

                // Requests related items only once the detail has loaded; the results come back
                // through RelatedItemsCallback.
                if (productDetail != null) {
                    RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                            .relatedItems(productDetail.getResponseData().getPartNo())
                            .request(new RelatedItemsCallback(presenter), presenter.fragment.activity, presenter.container, true);
                }
                break;

            case R.id.add_favourite:
                // Sends showError when the product is already a favourite and showMessage when it
                // is not. The icon changes only when the presenter later calls onFavoriteAdded or
                // onFavoriteRemoved.
                if (isFavourite) {
                    presenter.showError(productDetail.getResponseData().getPartNo());
                } else {
                    presenter.showMessage(productDetail.getResponseData().getPartNo());
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProductDetail(String partNo) {
        ProductDetailFragment newFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("part_number", partNo);
        newFragment.setArguments(args);
        activity.addFragmentToTab(activity.mCurrentTabName, newFragment,
                true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    /**
     * Does the same as showProductDetail: it pushes a new detail fragment for partNo onto the
     * current tab.
     */
    public void showProductDetail2(String partNo) {
        ProductDetailFragment newFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("part_number", partNo);
        newFragment.setArguments(args);
        activity.addFragmentToTab(activity.mCurrentTabName, newFragment,
                true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    /**
     * Marks the product as a favourite and redraws the icon.
     */
    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        isFavourite = true;
        updateFavouriteIcon();
    }

    /**
     * Clears the favourite flag and redraws the icon.
     */
    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {
        System.out.println("Add to favorite response in Product Detail");
        isFavourite = false;
        updateFavouriteIcon();
    }

    @Override
    public void addToCart(CartPostRequest cartItem, boolean isSpecial,
                          boolean isReturnable, boolean hasSpecial, String specialUrl, String specialName) {
        // Sends the request straight to the presenter's postCart, the same call the add-cart click
        // makes.
        presenter.postCart(cartItem, isSpecial, isReturnable, hasSpecial, specialUrl, specialName);
    }

    @Override
    public void onCartUpdated(CartPostResponse response) {
        System.out.println("Add to cart response in Product Detail");
    }

    @Override
    public void setCartCount(int size) {

    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
        // Stored for the add-to-cart lookup in onClick; the reference is kept as given.
        this.specialProducts = specialProducts;
    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        // Starts MandatoryActivity from the host activity with request code 1001, so the result
        // goes to the activity rather than to this fragment.
        Intent i = new Intent(getActivity(), MandatoryActivity.class);
        i.putExtra("cartMandatoryItemsResponse", response);
        getActivity().startActivityForResult(i, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Activity.RESULT_OK) {

            if (requestCode == 3) {

                // Runtime permissions exist only on API 23 and later, which is why the check is
                // limited to versions above LOLLIPOP_MR1.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 5 counts as granted only if at least one result came back and the first one
        // is PERMISSION_GRANTED.
        if (requestCode == 5) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (granted) {
                if (pendingPermissionType == 1) {

                    // Saves the spec sheet under the part number plus "_specsheet", for example
                    // part AB12 becomes "AB12_specsheet", with no extension added.
                    if (productDetail.getResponseData().getSpecSheetFileName() != null && !productDetail.getResponseData().getSpecSheetFileName().equals(""))
                        downloadFile(productDetail.getResponseData().getSpecSheetFileName(), productDetail.getResponseData().getPartNo() + "_specsheet");

                } else {

                    // Saves the manual under the part number plus "_manual", with the same
                    // non-empty name check.
                    if (productDetail.getResponseData().getManualFileName() != null && !productDetail.getResponseData().getManualFileName().equals(""))
                        downloadFile(productDetail.getResponseData().getManualFileName(), productDetail.getResponseData().getPartNo() + "_manual");

                }
            }

        }
    }

    /**
     * Starts the background download, then shows a non-cancellable progress dialog stored on the
     * activity. onPostExecute runs later on the main thread and dismisses that dialog through
     * activity.progressDialog.
     */
    public void downloadFile(String url, String fileName) {
        new PdfDownloadTask().execute(url, fileName);
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading File...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    /**
     * Opens the system app-details screen for this package with request code 3, where the user can
     * grant the permission by hand.
     */
    @Override
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }


    /**
     * A non-static inner task, so it reads and writes this fragment's fields and activity. args[0]
     * is the file URL and args[1] is the file name.
     */
    public class PdfDownloadTask extends AsyncTask<String, Void, Void> {

        @Override

        public Void doInBackground(String... args) {
            String fileUrl = args[0];
            String fileName = args[1];
            downloadedFileName = fileName;
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "hki_online");
            // mkdir's result is not checked; if the folder already exists, the download still goes
            // into it.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // A failure to create the file is only printed, and the download below still runs.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Reads back the name that doInBackground stored, to rebuild the same path under
            // external storage.
            String fileName = downloadedFileName;

            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory() + "/hki_online/" + fileName);

            // From API 24 another app may only be handed a content URI, as ChatFragment.openFile does.
            Uri path = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".siqfileprovider", file) : Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            // The grant-read flag lets the PDF viewer open a content URI, which it could not read
            // otherwise.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no app can view PDFs, a snackbar says so; any other exception is ignored.
            try {
                getActivity().startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.txt_no_pdf_app));
            } catch (Exception e) {
            }
        }

        /**
         * Nothing calls publishProgress, so this only passes through to the superclass.
         */
        @Override
        public void onProgressUpdate(Void... voids) {
            super.onProgressUpdate(voids);
        }
    }

    public ProductDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the selected or plain favourite icon to match isFavourite; favouriteIcon must already
     * be looked up before this runs.
     */
    public final void updateFavouriteIcon() {
        if (isFavourite) {
            favouriteIcon.setImageResource(R.drawable.icon_favorite_selected);
        } else {
            favouriteIcon.setImageResource(R.drawable.icon_favorite);
        }
    }
}
