/*
 * Carries two lists of MandatoryItem, which Gson fills from the RecommendedOptOut and
 * RecommendedOptIn keys. Parcelling writes the opt-out list before the opt-in list, and both the
 * Parcel constructor and readFromParcel read them back in that order. Swapping either side would
 * put each list's items into the other list.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Recommended implements Parcelable {


    @SerializedName("RecommendedOptOut")
    public List<MandatoryItem> recommendedOptOut;

    @SerializedName("RecommendedOptIn")
    public List<MandatoryItem> recommendedOptIn;

    /**
     * Each list is created empty before readList, which appends into the list it is given.
     * MandatoryItem's class loader lets the elements be rebuilt.
     */
    public Recommended(Parcel in) {
        recommendedOptOut = new ArrayList<>();
        in.readList(recommendedOptOut, MandatoryItem.class.getClassLoader());
        recommendedOptIn = new ArrayList<>();
        in.readList(recommendedOptIn, MandatoryItem.class.getClassLoader());
    }

    public static final Creator<Recommended> CREATOR = new Creator<Recommended>() {
        @Override
        public Recommended createFromParcel(Parcel in) {
            return new Recommended(in);
        }

        @Override
        public Recommended[] newArray(int size) {
            return new Recommended[size];
        }
    };

    public List<MandatoryItem> getRecommendedOptOut() {
        return recommendedOptOut;
    }

    public void setRecommendedOptOut(List<MandatoryItem> recommendedOptOut) {
        this.recommendedOptOut = recommendedOptOut;
    }

    public List<MandatoryItem> getRecommendedOptIn() {
        return recommendedOptIn;
    }

    public void setRecommendedOptIn(List<MandatoryItem> recommendedOptIn) {
        this.recommendedOptIn = recommendedOptIn;
    }

    /**
     * Refills an existing instance with the same two reads as the constructor, each into a new
     * list, so old entries are dropped.
     */
    public void readFromParcel(Parcel source) {
        recommendedOptOut = new ArrayList<>();
        source.readList(recommendedOptOut, MandatoryItem.class.getClassLoader());

        recommendedOptIn = new ArrayList<>();
        source.readList(recommendedOptIn, MandatoryItem.class.getClassLoader());

    }

    public Recommended() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these two writes must match the reads in the constructor and readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.recommendedOptOut);
        dest.writeList(this.recommendedOptIn);
    }
    /**
     * Prints both lists through their own toString, which shows each MandatoryItem's fields.
     */
    @Override
    public String toString() {
        return "Recommended{" +
                "recommendedOptOut = '" + recommendedOptOut + '\'' +
                ",recommendedOptIn = '" + recommendedOptIn + '\'' +
                "}";
    }
}
