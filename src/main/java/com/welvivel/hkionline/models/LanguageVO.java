/*
 * Pairs a language code with the field languag as a plain holder; the accessors only read and
 * write these two strings.
 */
package com.welvivel.hkionline.models;

public class LanguageVO {

	public String languageCode;

	public String languag;



    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguag() {
        return languag;
    }

    public void setLanguag(String languag) {
        this.languag = languag;
    }
}
