/*
 * A button that starts with 18 sp grey text and, outside the layout editor, applies a typeface
 * chosen by the custom_typeface attribute through FontLoader, with Arial Bold when the attribute
 * is unset.
 */
package com.welvivel.hkionline.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.core.common.AppAttrs;
import app.util.FontLoader;

import com.welvivel.hkionline.R;

/**
 * Custom Font Button view
 */
public class CustomButtonView extends androidx.appcompat.widget.AppCompatButton {
    private static final int DEFAULT_TEXT_SIZE = 18;
    public int textSize;

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = DEFAULT_TEXT_SIZE;
        setTextColor(ContextCompat.getColor(context,R.color.color_grey_shade1));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // In the layout preview the font lookup is skipped, so only the default colour and size
        // apply.
        if (!isInEditMode()) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, AppAttrs.custom_typeface, 0, 0);
            int attributeValue = attributeArray.getInt(0, 0);
            attributeArray.recycle();
            // An attribute value of 0 means unset and picks ARIALBOLD; any other value n picks
            // FontType.values()[n - 1], so 1 selects the first enum constant.
            String typeface = 0 != attributeValue
                    ? FontLoader.FontType.values()[attributeValue - 1].toString()
                    : FontLoader.FontType.ARIALBOLD.toString();
            FontLoader.applyFont(context, this, typeface);
        }
    }

}
