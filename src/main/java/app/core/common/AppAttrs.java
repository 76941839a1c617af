package app.core.common;

import com.welvivel.hkionline.R;

/**
 * Attribute sets of the app's custom views, in the index order their constructors read.
 */
public final class AppAttrs {

    /** border (0), border_color (1), border_width (2), shadow (3). */
    public static final int[] CircularImageView = R.styleable.CircularImageView;

    /** custom_typeface (0): 0 unset, else FontLoader.FontType ordinal + 1. */
    public static final int[] custom_typeface = R.styleable.CustomFont;
}
