/*
 * Fills the product detail screen from a product-detail response. On success it posts one
 * UI-thread task that, when the response carries data, stores the response on
 * ProductDetailFragment and then sets text, visibility, images, adapters and click listeners on
 * the fragment's public views. It finishes by showing the main layout and calling the fragment
 * presenter's reload. A response with no data changes nothing, and an error is only logged. The
 * fragment itself is registered as the click listener for several of these views.
 */
package app.bridge;

import app.image.ImageLoader;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProductKitVO;
import com.welvivel.hkionline.models.response.ProductDetailResponse;

import java.util.ArrayList;

import retrofit2.Response;

import app.adapters.ProductKitAdapter;
import app.adapters.SparePartsAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.ProductDetailFragment;
import app.ui.fragment.ProductLinkClickListener;
import app.ui.fragment.TabClickListener;
import app.ui.fragment.VideoClickListener;
import app.util.AppUtils;

public class ProductDetailCallback implements ResponseCallback<ProductDetailResponse> {

    public final HomeActionHandler holder;

    public ProductDetailCallback(HomeActionHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<ProductDetailResponse> response) {

        // Every view change happens inside this task, because Android views may only be changed on
        // the UI thread.
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProductDetailResponse productDetailResponse =
                        response.body();
                // When getResponseData is null the whole task is skipped: the main layout stays
                // hidden and reload is not called.
                if (productDetailResponse.getResponseData() != null) {
                    ProductDetailFragment fragment = holder.fragment;
                    ProductDetailResponse.ProductDetailResponseData data = productDetailResponse.getResponseData();
                    // spareparts
                    ArrayList<ProductDetailResponse.ProductDetailResponseData.ProductsAllSpareParts> spareParts =
                            data.getmProductsAllSparePartsArrayList();
                    // kits
                    ArrayList<ProductKitVO> kits = data.getmProductsKitsListArrList();
                    // currency symbol
                    String currencySymbol = AppUtils.getCurrencySymbol(fragment.getActivity());
                    // This must be stored before the description check below, which reads
                    // fragment.productDetail rather than data.
                    fragment.productDetail = productDetailResponse;

                    // A positive companion count reveals the related-items row and routes its taps
                    // to the fragment; zero or less hides it.
                    if (data.getCompanionCount() > 0) {
                        fragment.rootView.findViewById(R.id.related_item_outer_layout).setVisibility(View.VISIBLE);
                        fragment.rootView.findViewById(R.id.related_item_outer_layout).setOnClickListener(fragment);
                    } else {
                        fragment.rootView.findViewById(R.id.related_item_outer_layout).setVisibility(View.GONE);
                    }
                    fragment.productName.setText(data.getProductName());

                    // A null status leaves the part number text as it was. Status "o", in any
                    // letter case, marks an obsolete part.
                    if (data.getStatus() != null) {
                        if (!data.getStatus().equalsIgnoreCase("o")) {
                            fragment.partNumber.setText(data.getPartNo());
                        } else {
                            // Obsolete part: strike through the old number and show its replacement
                            String replacedText = data.getPartNo() + " "
                                    + fragment.getResources().getString(R.string.replaced_by) + " "
                                    + AppUtils.selectIfOverride(data.getPartNo(), data.getSubPart(), data.getStatus());
                            // The text is set as SPANNABLE so getText can be cast to Spannable
                            // below. The strikethrough runs from 0 to the old part number's
                            // length, so for part "AB12" only the first four characters are
                            // struck.
                            fragment.partNumber.setText(replacedText, TextView.BufferType.SPANNABLE);
                            ((Spannable) fragment.partNumber.getText())
                                    .setSpan(new StrikethroughSpan(), 0, data.getPartNo().length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Reads the stored response, which is the same object as
                    // productDetailResponse; a null or whitespace-only description hides the
                    // WebView.
                    if (fragment.productDetail.getResponseData().getHtmlDesc() != null
                            && !fragment.productDetail.getResponseData().getHtmlDesc().trim().equals("")) {
                        WebView webView = fragment.descriptionWebView;
                        String htmlDesc = data.getHtmlDesc();
                        // Body tags are added only when missing, checked in lower case, and the
                        // end check looks for "</body" without its closing bracket. For example
                        // "<p>Hi</p>" loads as the style block followed by
                        // "<body><p>Hi</p></body>".
                        boolean needsBodyStart = !htmlDesc.toLowerCase().contains("<body>");
                        boolean needsBodyEnd = !htmlDesc.toLowerCase().contains("</body");
                        // The style block is always placed first. The markup is passed as plain
                        // UTF-8 text, with the assets folder as the base URL.
                        webView.loadDataWithBaseURL("file:///android_asset/", new StringBuilder("<style type=\"text/css\">@font-face {font-family: CustomFont;src: url(\"file:///android_asset/fonts/open-sans.regular.ttf\")}body {font-family: CustomFont;font-size: small;text-align: justify;}</style>")
                                        .append(needsBodyStart ? "<body>" : "")
                                        .append(htmlDesc)
                                        .append(needsBodyEnd ? "</body>" : "")
                                        .toString(),
                                "text/html", "UTF-8", null);
                        fragment.descriptionWebView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.descriptionWebView.setVisibility(View.GONE);
                    }

                    fragment.manufacturer.setText(data.getVendorName());

                    // The badge list is rebuilt on every response in the order stainless, special,
                    // rollout, returnable; the rollout badge needs a non-blank rollout string.
                    fragment.drawables = new ArrayList<>();
                    if (data.isStainless()) {
                        fragment.drawables.add(fragment.activity.getResources().getDrawable(R.drawable.ic_stainless_surcharge));
                    }
                    if (data.isSpecial()) {
                        fragment.drawables.add(fragment.activity.getResources().getDrawable(R.drawable.ic_special_product));
                    }
                    if (data.getIsRollout() != null && !data.getIsRollout().trim().equals("")) {
                        fragment.drawables.add(fragment.activity.getResources().getDrawable(R.drawable.ic_rollout_sign));
                    }
                    if (data.isReturnable()) {
                        fragment.drawables.add(fragment.activity.getResources().getDrawable(R.drawable.ic_non_refundable));
                    }
                    // No badges hides the image. One badge is set directly, and two or more are
                    // cycled through animateFrames.
                    if (fragment.drawables.size() == 0) {
                        fragment.promotionIcon.setVisibility(View.GONE);
                    } else {
                        if (fragment.drawables.size() == 1) {
                            fragment.promotionIcon.setImageDrawable(fragment.drawables.get(0));
                        } else {
                            AppUtils.animateFrames(fragment.promotionIcon, fragment.drawables);
                        }
                        fragment.promotionIcon.setVisibility(View.VISIBLE);
                    }

                    // Rollout pricing wins. A non-zero rollout price that differs from the price
                    // becomes the main price, with the regular price struck through beside it. For
                    // example, price 120 with rollout 99 shows 99 and a struck 120. The discount
                    // view is not touched on this path.
                    if (data.getRolloutPrice() != 0.0 && data.getRolloutPrice() != data.getPrice()) {
                        fragment.price.setText(currencySymbol + AppUtils.formatPrice(data.getRolloutPrice()));
                        fragment.rolloutPrice.setText(currencySymbol + AppUtils.formatPrice(data.getPrice()));
                        fragment.rolloutPrice.setPaintFlags(
                                fragment.rolloutPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (data.getRolloutPrice() == 0.0 || data.getRolloutPrice() == data.getPrice()) {
                        // Otherwise the discount type decides. Type 0 shows the plain price and
                        // clears the second price, 1 is a percentage and 2 a fixed value. Any
                        // other type leaves the price views unchanged.
                        if (data.getDiscountType() == 0) {
                            fragment.discount.setVisibility(View.GONE);
                            fragment.price.setText(currencySymbol + AppUtils.formatPrice(data.getPrice()));
                            fragment.rolloutPrice.setText("");
                        } else if (data.getDiscountType() == 1) {
                            // Percentage discount
                            fragment.discount.setVisibility(View.VISIBLE);
                            double price = data.getPrice();
                            // The discount value is first rounded to a whole percent. Price 200
                            // with value 14.6 rounds to 15, gives a fraction of 0.15 and shows
                            // 170, labelled "15" followed by the percent_off text.
                            double discountFraction = Math.round(data.getDiscountValue()) / 100.0;
                            fragment.price.setText(currencySymbol + AppUtils.formatPrice(price - price * discountFraction));
                            fragment.rolloutPrice.setText(currencySymbol + AppUtils.formatPrice(data.getPrice()));
                            fragment.discount.setText(Math.round(data.getDiscountValue())
                                    + fragment.getContext().getResources().getString(R.string.percent_off));
                            fragment.rolloutPrice.setPaintFlags(
                                    fragment.rolloutPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else if (data.getDiscountType() == 2) {
                            fragment.discount.setVisibility(View.GONE);
                            // Type 2 shows the discount value itself as the selling price, with
                            // the regular price struck through beside it.
                            fragment.price.setText(AppUtils.formatPrice(data.getDiscountValue()));
                            fragment.rolloutPrice.setText(currencySymbol + AppUtils.formatPrice(data.getPrice()));
                            fragment.rolloutPrice.setPaintFlags(
                                    fragment.rolloutPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }

                    if (data.isStainless()) {
                        // Runs after every pricing branch, so the asterisk follows whichever price
                        // was chosen; the current text is turned into a plain string and parsed
                        // again as HTML.
                        fragment.price.setText(Html.fromHtml(fragment.price.getText() + "<sup>*</sup>\t"));
                    }

                    // A null weight or "na" in any case shows the empty_str resource; otherwise
                    // weight and unit are joined by a space, e.g. "2.5 kg".
                    if (data.getWeight() != null && !data.getWeight().trim().equalsIgnoreCase("na")) {
                        fragment.weight.setText(data.getWeight() + " " + data.getWeightuom());
                    } else {
                        fragment.weight.setText(fragment.getResources().getString(R.string.empty_str));
                    }

                    if (data.getModel() != null && !data.getModel().trim().equals("")) {
                        fragment.model.setText(data.getModel());
                    } else {
                        fragment.model.setText(fragment.getResources().getString(R.string.empty_str));
                    }

                    // The spare parts label and list are only hidden here and never made visible,
                    // so they keep their layout visibility when parts exist.
                    if (spareParts == null || spareParts.size() == 0) {
                        fragment.partsLabel.setVisibility(View.GONE);
                        fragment.detailRecycler.setVisibility(View.GONE);
                    }

                    // The downloads heading hides only when both the spec sheet and the manual
                    // names are null or blank; each link is then hidden on its own.
                    if ((data.getSpecSheetFileName() == null || data.getSpecSheetFileName().trim().equals(""))
                            && (data.getManualFileName() == null || data.getManualFileName().trim().equals(""))) {
                        fragment.downloadsLabel.setVisibility(View.GONE);
                    }
                    if (data.getSpecSheetFileName() == null || data.getSpecSheetFileName().trim().equals("")) {
                        fragment.specSheetLink.setVisibility(View.GONE);
                    }
                    if (data.getManualFileName() == null || data.getManualFileName().trim().equals("")) {
                        fragment.manualLink.setVisibility(View.GONE);
                    }

                    // Dimensions show when any one of length, width or height is non-null and not
                    // "na", because && binds tighter than ||. Only the given values are shown, and
                    // a missing unit is left out.
                    if (data.getLength() != null && !data.getLength().trim().equalsIgnoreCase("na")
                            || data.getWidth() != null && !data.getWidth().trim().equalsIgnoreCase("na")
                            || data.getHeight() != null && !data.getHeight().trim().equalsIgnoreCase("na")) {
                        // A null unit becomes empty. "inches" and "feet", compared trimmed and in
                        // lower case, become the inch and foot marks, and any other unit is
                        // appended as given. Width 10, length "na" and height 5 in inches show as
                        // 10" X 5".
                        String dimensionuom = data.getDimensionuom() == null ? "" : data.getDimensionuom();
                        if (dimensionuom.toLowerCase().trim().equals("inches")) {
                            dimensionuom = "\"";
                        } else if (dimensionuom.toLowerCase().trim().equals("feet")) {
                            dimensionuom = "'";
                        }
                        StringBuilder dimensionText = new StringBuilder();
                        // Values are listed as width, length, height, which is not the order
                        // tested above.
                        for (String value : new String[]{data.getWidth(), data.getLength(), data.getHeight()}) {
                            if (value != null && !value.trim().equalsIgnoreCase("na")) {
                                if (dimensionText.length() > 0) {
                                    dimensionText.append(" X ");
                                }
                                dimensionText.append(value).append(dimensionuom);
                            }
                        }
                        fragment.dimension.setText(dimensionText.toString());
                    } else {
                        fragment.dimension.setText(fragment.getResources().getString(R.string.empty_str));
                    }

                    ImageLoader.load(fragment.getContext(), data.getImageUrl(), fragment.productImage);

                    // The link and video rows appear only for non-empty names; their listeners
                    // receive the full response.
                    if (data.getLinkName() != null && !data.getLinkName().equals("")) {
                        fragment.linkText.setVisibility(View.VISIBLE);
                        fragment.linkText.setOnClickListener(new ProductLinkClickListener(fragment, productDetailResponse));
                    } else {
                        fragment.linkText.setVisibility(View.GONE);
                    }

                    if (data.getVideoName() != null && !data.getVideoName().equals("")) {
                        fragment.videoText.setVisibility(View.VISIBLE);
                        fragment.videoText.setOnClickListener(new VideoClickListener(fragment, productDetailResponse));
                    } else {
                        fragment.videoText.setVisibility(View.GONE);
                    }

                    // The adapter is built even when the spare parts list is null or empty, after
                    // the visibility check above.
                    fragment.adapter = new SparePartsAdapter(fragment.activity.getBaseContext(), spareParts, fragment);
                    fragment.detailRecycler.setAdapter(fragment.adapter);

                    // The fragment receives taps for add-to-cart, favourite, view-more, spec sheet
                    // and manual; hidden links keep their listener.
                    fragment.rootView.findViewById(R.id.add_cart).setOnClickListener(fragment);
                    fragment.favouriteIcon.setOnClickListener(fragment);
                    fragment.viewMore.setOnClickListener(fragment);
                    fragment.rootView.findViewById(R.id.view_more).setOnClickListener(fragment);
                    fragment.specSheetLink.setOnClickListener(fragment);
                    fragment.manualLink.setOnClickListener(fragment);

                    // The kit section appears only when there is at least one kit, and its adapter
                    // is created fresh for each response.
                    if (kits.size() > 0) {
                        fragment.productKitOuterLayout.setVisibility(View.VISIBLE);
                        ProductKitAdapter kitAdapter = new ProductKitAdapter(fragment.activity.getBaseContext(), kits, fragment);
                        fragment.kitListView.setAdapter(kitAdapter);
                    } else {
                        fragment.productKitOuterLayout.setVisibility(View.GONE);
                    }

                    // Parent part numbers are comma-separated and split without trimming, so "A1,
                    // B2" yields "A1" and " B2". Each becomes an underlined TextView appended to
                    // the container, which is not cleared first.
                    String parentPartNo = data.getParentPartNo();
                    if (parentPartNo != null && !parentPartNo.trim().equals("")) {
                        fragment.parentPartContainer.setVisibility(View.VISIBLE);
                        for (String partNo : parentPartNo.split(",")) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            TextView partView = new TextView(fragment.activity);
                            partView.setLayoutParams(params);
                            partView.setText(partNo);
                            partView.setPadding(0, 10, 0, 10);
                            partView.setClickable(false);
                            partView.setPaintFlags(partView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            partView.setTextColor(fragment.getResources().getColor(R.color.color_grey_shade1));
                            partView.setTextAppearance(fragment.activity, R.style.text_small_grey_shade1_arial);
                            // Setting a click listener makes the view clickable again, so taps
                            // reach TabClickListener despite setClickable(false) above.
                            partView.setOnClickListener(new TabClickListener(fragment));
                            fragment.parentPartContainer.addView(partView);
                        }
                    } else {
                        fragment.parentPartContainer.setVisibility(View.GONE);
                    }

                    // The main layout appears only after every view is filled, and reload runs
                    // last.
                    fragment.mainLayout.setVisibility(View.VISIBLE);
                    fragment.presenter.reload();
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        // An error leaves the screen as it is; only a log entry records it.
        Log.e("error", error);
    }
}
