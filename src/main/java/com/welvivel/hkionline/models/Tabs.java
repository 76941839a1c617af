/*
 * Lists three tab kinds, each paired with a fixed text key, and maps a key string back to its tab.
 */
package com.welvivel.hkionline.models;

public enum Tabs {
    MANDATORY_ITEMS("MandatoryItems"),
    MANDATORY_OPTIONS("MandatoryOptions"),
    RECOMMENDED_ITEMS("RecommendedItems");
    public String text;

    Tabs(String text) {
        this.text = text;
    }

    /**
     * Getter for text
     * @return text
     */
    public String getText() {
        return this.text;
    }


    /**
     * Scans the values in declaration order and returns the first tab whose text matches ignoring
     * case, so "mandatoryitems" gives MANDATORY_ITEMS. If nothing matches, or if text is null, it
     * returns null.
     */
    public static Tabs fromString(String text) {
        for (Tabs b : Tabs.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
