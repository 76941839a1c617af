package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.common.AppAttrs;

import java.util.EnumMap;
import java.util.Map;

public final class FontLoader {

    public enum FontType {
        ARIAL("fonts/arial.ttf"),
        ARIALBOLD("fonts/arial_bold.ttf");

        public final String path;

        FontType(String fontPath) {
            this.path = fontPath;
        }

        public String getPath() {
            return this.path;
        }

    }

    /**
     * Each typeface is loaded from the assets once and reused on later calls.
     */
    public static final Map<FontType, Typeface> sTypefaceCache =
            new EnumMap<>(FontType.class);

    /**
     * The font the view's custom_typeface attribute names. An unset attribute (0) gives
     * the font passed as unset; a value N picks FontType constant N-1.
     */
    public static void applyFont(Context context, View view, AttributeSet attrs, FontType unset) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, AppAttrs.custom_typeface, 0, 0);
        int attributeValue = attributeArray.getInt(0, 0);
        attributeArray.recycle();
        String typeface = 0 != attributeValue
                ? FontType.values()[attributeValue - 1].toString()
                : unset.toString();
        applyFont(context, view, typeface);
    }

    public static void applyFont(Context context, View root, String fontName) {
        // root must be a TextView. fontName must exactly match a constant name such as "ARIAL", or
        // valueOf throws IllegalArgumentException.
        TextView textView = (TextView) root;

        FontType fontType = FontType.valueOf(fontName);
        String fontPath = fontType.getPath();
        if (!sTypefaceCache.containsKey(fontType)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    fontPath);
            sTypefaceCache.put(fontType, typeface);
        }
        textView.setTypeface(sTypefaceCache.get(fontType));
    }
}
