/*
 * Lists four cart item categories, each with a text label, and maps a label back to its constant.
 */
package com.welvivel.hkionline.models;

public enum CartItemType {

    MANDATORY_ITEMS("MandatoryItems"),
    MANDATORY_OPTIONS("MandatoryOptions"),
    RECOMMENDED_IN_ITEMS("RecommendedInItems"),
    RECOMMENDED_OUT_ITEMS("RecommendedOutItems");
    public String text;

    CartItemType(String text) {
        this.text = text;
    }

    /**
     * Runs a linear, case-insensitive search; for example, "mandatoryoptions" returns
     * MANDATORY_OPTIONS. An unmatched or null label returns null, so callers must check the
     * result.
     */
    public static CartItemType fromString(String text) {
        for (CartItemType cartItemType : CartItemType.values()) {
            if (cartItemType.text.equalsIgnoreCase(text)) {
                return cartItemType;
            }
        }
        return null;
    }

    public String getText() {
        return this.text;
    }
}
