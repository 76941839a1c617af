/*
 * Gives this text view the typeface chosen by its custom_typeface attribute, read once while the
 * view is built; the layout editor's preview skips it.
 */
package com.welvivel.hkionline.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.common.AppAttrs;
import app.util.FontLoader;

/** Custom TextView with custom font
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, AppAttrs.custom_typeface, 0, 0);
            int attributeValue = attributeArray.getInt(0, 0);
            attributeArray.recycle();
            // Attribute value n picks the nth FontType, so 2 gives values()[1]; 0, meaning unset,
            // falls back to ARIAL.
            String typeface = 0 != attributeValue
                    ? FontLoader.FontType.values()[attributeValue - 1].toString()
                    : FontLoader.FontType.ARIAL.toString();
            FontLoader.applyFont(context, this, typeface);
        }
    }
}
