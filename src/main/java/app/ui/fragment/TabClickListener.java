/*
 * Passes the tapped tab's label, trimmed, to showProductDetail2 on the product detail fragment
 * given at construction.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.TextView;

public class TabClickListener implements View.OnClickListener {

    public final ProductDetailFragment fragment;

    public TabClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is only set on TextViews; any other view type throws
        // ClassCastException.
        TextView t = (TextView) v;
        if (t.getText() != null) {
            fragment.showProductDetail2(t.getText().toString().trim());
        }
    }
}
