/*
 * Pairs a card code with a card type and makes the pair Parcelable. writeToParcel writes cardCode
 * and then cardType, and the Parcel constructor reads them back in that order, so both sides must
 * change together.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CardVo implements Parcelable {

    public String cardCode;
    public String cardType;

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Leaves both strings null until the setters or the public fields are used.
     */
    public CardVo() {

    }

    /**
     * Reads cardCode first and cardType second, mirroring writeToParcel.
     */
    public CardVo(Parcel in) {
        cardCode = in.readString();
        cardType = in.readString();
    }

    public static final Creator<CardVo> CREATOR = new Creator<CardVo>() {
        @Override
        public CardVo createFromParcel(Parcel in) {
            return new CardVo(in);
        }

        @Override
        public CardVo[] newArray(int size) {
            return new CardVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cardCode);
        parcel.writeString(cardType);
    }
}
