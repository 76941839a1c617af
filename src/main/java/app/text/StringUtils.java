package app.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.OptionalItem;

/**
 * Small text, field and list helpers that the screens share.
 */
public final class StringUtils {

    /** The field's text, trimmed. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isEmpty(EditText editText) {
        return getText(editText).isEmpty();
    }

    public static int length(EditText editText) {
        return getText(editText).length();
    }

    public static int getLength(EditText editText) {
        return length(editText);
    }

    public static String padLeft(String pad, int value) {
        return pad + value;
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public static void notifyAdapterChanged(RecyclerView recyclerView) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Shows the prefix (the currency symbol) followed by the formatted amount. */
    public static void setPriceText(double amount, StringBuilder prefix, TextView label) {
        label.setText(prefix.append(AppUtils.formatPrice(amount)).toString());
    }

    public static OptionalItem getOptionalItem(CartMandatoryItemsResponse response, int index) {
        return response.getResponseData().getOptional().get(index);
    }
}
