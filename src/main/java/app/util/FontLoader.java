/*
 * Sets a TextView's typeface from a font asset chosen by enum constant name. Each Typeface is
 * cached after it is first loaded, so later calls with the same font reuse it instead of reading
 * the asset again.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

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

    public static final Map<FontType, Typeface> sTypefaceCache =
            new EnumMap<>(FontType.class);

    public static void applyFont(Context context, View root, String fontName) {
        // root must be a TextView, or the cast throws ClassCastException.
        TextView textView = (TextView) root;

        // fontName must exactly match a constant name such as "ARIAL". Any other value makes
        // valueOf throw IllegalArgumentException.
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
