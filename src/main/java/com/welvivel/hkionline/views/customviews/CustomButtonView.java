package com.welvivel.hkionline.views.customviews;

import app.chat.ui.Fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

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
        // Fonts are skipped in the layout preview. An attribute of 0 means unset and selects
        // ARIALBOLD. Any other value N picks FontType constant N-1, so the enum order must match
        // the attribute values.
        if (!isInEditMode()) {
            FontLoader.applyFont(context, this, attrs, FontLoader.FontType.ARIALBOLD);
        }
    }

}
