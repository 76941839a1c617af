/*
 * Opens the product's link in an external viewer by sending an ACTION_VIEW intent from the product
 * detail fragment. The link name is taken from the response given at construction.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvivel.hkionline.models.response.ProductDetailResponse;

public class ProductLinkClickListener implements View.OnClickListener {
    public final ProductDetailFragment presenter;
    public final ProductDetailResponse response;
    public ProductLinkClickListener(ProductDetailFragment presenter, ProductDetailResponse response) {
        this.presenter = presenter;
        this.response = response;
    }
    @Override
    public void onClick(View v) {
        String url = "http://" + response.getResponseData().getLinkName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        presenter.startActivity(i);
    }
}
