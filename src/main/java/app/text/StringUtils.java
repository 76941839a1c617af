package app.text;

import android.view.LayoutInflater;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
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

    public static int getLength(EditText editText) {
        return getText(editText).length();
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Rows animate as the list changes; the caller's layout manager stays. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void notifyAdapterChanged(RecyclerView recyclerView) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Shows the prefix (the currency symbol) followed by the formatted amount. */
    public static void setPriceText(double amount, StringBuilder prefix, TextView label) {
        label.setText(new StringBuilder(prefix).append(AppUtils.formatPrice(amount)).toString());
    }

    public static OptionalItem getOptionalItem(CartMandatoryItemsResponse response, int index) {
        return response.getResponseData().getOptional().get(index);
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** A card's outline: its border colour and width, corner radius, fill and elevation. */
    public static void setCardStyle(android.content.Context context, int borderColor, int elevation, int backgroundColor, float radius, int strokeWidth, android.widget.LinearLayout card) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, borderColor);
        card.setBackground(shape);
        card.setElevation(elevation);
    }

    public static String appendLong(String text, long value) {
        return text + value;
    }

    /** The decimal number in text times scale, e.g. "2.5" and 1000 give 2500. */
    public static long parseScaled(String text, long scale) {
        return Math.round(Double.parseDouble(text.trim()) * scale);
    }

    /** An intent of the action with two string extras. */
    public static Intent buildIntent(String action, String key1, String value1, String key2, String value2) {
        return new Intent(action).putExtra(key1, value1).putExtra(key2, value2);
    }
}
