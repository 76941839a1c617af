/*
 * Groups one primary product with its optional, mandatory, recommended opt-out and recommended
 * opt-in companions. Gson fills it from JSON, and as a Parcelable it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order: optional, primaryProduct, mandatory, recommendedOptOut, recommendedOptIn. Any change to
 * one of them must be mirrored in the other and in readFromParcel, or the fields will be read from
 * the wrong slots.
 */
package com.welvivel.hkionline.models.response.addToCartRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingCartModelWithPrimarySecondaryDataItem implements Parcelable {

	@SerializedName("Optional")
	public List<PrimaryProduct> optional;

	@SerializedName("PrimaryProduct")
	public PrimaryProduct primaryProduct;

	@SerializedName("Mandatory")
	public List<PrimaryProduct> mandatory;

	@SerializedName("RecommendedOptOut")
	public List<PrimaryProduct> recommendedOptOut;

	@SerializedName("RecommendedOptIn")
	public List<PrimaryProduct> recommendedOptIn;

    /**
     * Android uses this static field to rebuild instances from a Parcel. createFromParcel hands
     * over to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<ShoppingCartModelWithPrimarySecondaryDataItem> CREATOR = new Creator<ShoppingCartModelWithPrimarySecondaryDataItem>() {
        @Override
        public ShoppingCartModelWithPrimarySecondaryDataItem createFromParcel(Parcel in) {
            return new ShoppingCartModelWithPrimarySecondaryDataItem(in);
        }

        @Override
        public ShoppingCartModelWithPrimarySecondaryDataItem[] newArray(int size) {
            return new ShoppingCartModelWithPrimarySecondaryDataItem[size];
        }
    };

    public List<PrimaryProduct> getMandatory() {
		return mandatory;
	}

	public void setMandatory(List<PrimaryProduct> mandatory) {
		this.mandatory = mandatory;
	}

	public List<PrimaryProduct> getOptional() {
		return optional;
	}

	public void setOptional(List<PrimaryProduct> optional) {
		this.optional = optional;
	}

	public PrimaryProduct getPrimaryProduct(){
		return primaryProduct;
	}

	public void setPrimaryProduct(PrimaryProduct primaryProduct) {
		this.primaryProduct = primaryProduct;
	}

	public List<PrimaryProduct> getRecommendedOptOut(){return recommendedOptOut;}

	public List<PrimaryProduct> getRecommendedOptIn(){return recommendedOptIn;}

	public void setRecommendedOptIn(List<PrimaryProduct> recommendedOptIn){
		this.recommendedOptIn = recommendedOptIn;
	}

	public void setRecommendedOptOut(List<PrimaryProduct> recommendedOptOut){
		this.recommendedOptOut = recommendedOptOut;
	}

	@Override
 	public String toString(){
		return 
			"ShoppingCartModelWithPrimarySecondaryDataItem{" + 
			"optional = '" + optional + '\'' + 
			",primaryProduct = '" + primaryProduct + '\'' + 
			",mandatory = '" + mandatory + '\'' +
			",recommendedOptOut = '" + recommendedOptOut + '\'' +
			",recommendedOptIn = '" + recommendedOptIn + '\'' +
			"}";
		}

    /**
     * Reads the fields in the exact order writeToParcel wrote them. A list written as null by
     * writeTypedList comes back as null from createTypedArrayList, not as an empty list.
     */
    public ShoppingCartModelWithPrimarySecondaryDataItem(Parcel in) {
        optional = in.createTypedArrayList(PrimaryProduct.CREATOR);
        primaryProduct = in.readParcelable(PrimaryProduct.class.getClassLoader());
        mandatory = in.createTypedArrayList(PrimaryProduct.CREATOR);
        recommendedOptOut = in.createTypedArrayList(PrimaryProduct.CREATOR);
        recommendedOptIn = in.createTypedArrayList(PrimaryProduct.CREATOR);
    }

    /**
     * Repeats the constructor's reads so an existing instance can be refilled from a Parcel. It
     * must keep the same order as writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        optional = in.createTypedArrayList(PrimaryProduct.CREATOR);
        primaryProduct = in.readParcelable(PrimaryProduct.class.getClassLoader());
        mandatory = in.createTypedArrayList(PrimaryProduct.CREATOR);
        recommendedOptOut = in.createTypedArrayList(PrimaryProduct.CREATOR);
        recommendedOptIn = in.createTypedArrayList(PrimaryProduct.CREATOR);
    }

    /**
     * A no-argument constructor lets Gson and callers create an empty instance, with all five
     * fields null until they are set.
     */
    public ShoppingCartModelWithPrimarySecondaryDataItem() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here fixes the read order. PrimaryProduct must itself be Parcelable for
     * writeParcelable and writeTypedList to accept it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(optional);
        dest.writeParcelable(primaryProduct, flags);
        dest.writeTypedList(mandatory);
        dest.writeTypedList(recommendedOptOut);
        dest.writeTypedList(recommendedOptIn);
    }
}
