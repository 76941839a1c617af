/*
 * A text input field that applies a typeface from the custom_typeface attribute through
 * FontLoader, with Arial as the default, and sets a 16 sp text size.
 */
package com.welvivel.hkionline.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.core.common.AppAttrs;
import app.util.FontLoader;

import com.google.android.material.textfield.TextInputEditText;

/** Custom EditText with custom font
 */
public class CustomEditText extends TextInputEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, AppAttrs.custom_typeface, 0, 0);
            int attributeValue = attributeArray.getInt(0, 0);
            attributeArray.recycle();
            // Uses the same mapping as CustomButtonView: 0 gives ARIAL, and n picks
            // FontType.values()[n - 1].
            String typeface = 0 != attributeValue
                    ? FontLoader.FontType.values()[attributeValue - 1].toString()
                    : FontLoader.FontType.ARIAL.toString();
            FontLoader.applyFont(context, this, typeface);
        }
        // The field initialiser below runs before this constructor body, right after super
        // returns, so textSize is already 16 here.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private static final int DEFAULT_TEXT_SIZE = 16;
    public int textSize = DEFAULT_TEXT_SIZE;
}
