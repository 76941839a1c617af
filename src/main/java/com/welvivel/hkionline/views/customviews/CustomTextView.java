package com.welvivel.hkionline.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.FontLoader;

/**
 * TextView with the app's custom font (FontLoader: the custom_typeface attribute, ARIAL when
 * unset).
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontLoader.applyFont(context, this, attrs, FontLoader.FontType.ARIAL);
        }
    }
}
