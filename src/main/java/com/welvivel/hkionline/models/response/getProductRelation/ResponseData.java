/*
 * Holds one product-relation record. Gson fills its public fields from the JSON keys named in the
 * SerializedName annotations, and the Parcelable methods let the same record pass between Android
 * components. writeToParcel, the Parcel constructor and readFromParcel all walk the twenty fields
 * in one fixed order, which differs from declaration order, so the three must be changed together.
 * The four item lists and the nested Recommended object are flattened through their own CREATOR
 * and Parcelable code. The getters and setters only read or replace a field, with no checks or
 * copying.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData implements Parcelable {

    /**
     * Gson matches these keys case-sensitively, so each upper-case spelling must match the JSON
     * exactly; a key absent from the JSON leaves its field at the Java default.
     */
    @SerializedName("PARTNUMBER")
    public String pARTNUMBER;
    @SerializedName("GlobalPartNo")
    public String globalPartNo;
    @SerializedName("CURRENCYCODE")
    public String cURRENCYCODE;
    /**
     * A single nested object, unlike the four related-item lists, so it is parceled with
     * writeParcelable and readParcelable rather than as a typed list.
     */
    @SerializedName("Recommended")
    public Recommended recommended;
    @SerializedName("SUBPARTNUMBER")
    public String sUBPARTNUMBER;
    @SerializedName("ImageFullPath")
    public String imageFullPath;
    @SerializedName("RecommendedOptIn")
    public List<RecommendedOptInItem> recommendedOptIn;
    @SerializedName("PRODUCTNAME")
    public String pRODUCTNAME;
    @SerializedName("Optional")
    public List<OptionalItem> optional;
    @SerializedName("CURRENCYSYMBOL")
    public String cURRENCYSYMBOL;
    @SerializedName("Cid")
    public String cid;
    @SerializedName("Status")
    public String status;
    @SerializedName("Pdid")
    public String pdid;
    @SerializedName("EncPartNo")
    public String encPartNo;
    /**
     * A missing JSON key leaves this false; in a parcel it takes one byte, 1 for true and 0 for
     * false.
     */
    @SerializedName("ISNONRETURNABLE")
    public boolean iSNONRETURNABLE;
    /**
     * Primitive, so an absent QTY key gives 0, not null.
     */
    @SerializedName("QTY")
    public int qTY;
    @SerializedName("RecommendedOptOut")
    public List<RecommendedOptOutItem> recommendedOptOut;
    @SerializedName("Mandatory")
    public List<MandatoryItem> mandatory;
    @SerializedName("RollOutCode")
    public String rollOutCode;
    @SerializedName("PriceText")
    public String priceText;

    /**
     * Rebuilds a record from a parcel written by writeToParcel. A parcel carries no field names,
     * so each read must line up with the matching write; one swapped or missing read shifts every
     * value after it.
     */
    public ResponseData(Parcel in) {
        status = in.readString();
        encPartNo = in.readString();
        // Builds the list through OptionalItem.CREATOR; a list written as null comes back as null,
        // not as an empty list.
        optional = in.createTypedArrayList(OptionalItem.CREATOR);
        sUBPARTNUMBER = in.readString();
        // The Recommended class loader lets the parcel load the class whose name writeParcelable
        // stored ahead of the object's data.
        recommended = in.readParcelable(Recommended.class.getClassLoader());
        cURRENCYSYMBOL = in.readString();
        pdid = in.readString();
        priceText = in.readString();
        pRODUCTNAME = in.readString();
        imageFullPath = in.readString();
        cURRENCYCODE = in.readString();
        rollOutCode = in.readString();
        recommendedOptOut = in.createTypedArrayList(RecommendedOptOutItem.CREATOR);
        pARTNUMBER = in.readString();
        qTY = in.readInt();
        // Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
        iSNONRETURNABLE = in.readByte() != 0;
        globalPartNo = in.readString();
        recommendedOptIn = in.createTypedArrayList(RecommendedOptInItem.CREATOR);
        cid = in.readString();
        mandatory = in.createTypedArrayList(MandatoryItem.CREATOR);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for Gson or the setters to fill.
     */
    public ResponseData() {

    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild single
     * ResponseData objects and arrays of them from a parcel.
     */
    public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ResponseData[size];
        }
    };

    public String getCURRENCYCODE() {
        return cURRENCYCODE;
    }

    public void setCURRENCYCODE(String cURRENCYCODE) {
        this.cURRENCYCODE = cURRENCYCODE;
    }

    public String getPRODUCTNAME() {
        return pRODUCTNAME;
    }

    public void setPRODUCTNAME(String pRODUCTNAME) {
        this.pRODUCTNAME = pRODUCTNAME;
    }

    public String getImageFullPath() {
        return imageFullPath;
    }

    public void setImageFullPath(String imageFullPath) {
        this.imageFullPath = imageFullPath;
    }

    public String getSUBPARTNUMBER() {
        return sUBPARTNUMBER;
    }

    public void setSUBPARTNUMBER(String sUBPARTNUMBER) {
        this.sUBPARTNUMBER = sUBPARTNUMBER;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public boolean isiSNONRETURNABLE() {
        return iSNONRETURNABLE;
    }

    public void setiSNONRETURNABLE(boolean iSNONRETURNABLE) {
        this.iSNONRETURNABLE = iSNONRETURNABLE;
    }

    public String getRollOutCode() {
        return rollOutCode;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public List<OptionalItem> getOptional() {
        return optional;
    }

    /**
     * Stores the given list itself, not a copy, so later edits by the caller show through
     * getOptional and writeToParcel.
     */
    public void setOptional(List<OptionalItem> optional) {
        this.optional = optional;
    }

    public List<MandatoryItem> getMandatory() {
        return mandatory;
    }

    public void setMandatory(List<MandatoryItem> mandatory) {
        this.mandatory = mandatory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEncPartNo() {
        return encPartNo;
    }

    public void setEncPartNo(String encPartNo) {
        this.encPartNo = encPartNo;
    }

    public Recommended getRecommended() {
        return recommended;
    }

    public void setRecommended(Recommended recommended) {
        this.recommended = recommended;
    }

    public String getCURRENCYSYMBOL() {
        return cURRENCYSYMBOL;
    }

    public void setCURRENCYSYMBOL(String cURRENCYSYMBOL) {
        this.cURRENCYSYMBOL = cURRENCYSYMBOL;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getQTY() {
        return qTY;
    }

    public void setQTY(int qTY) {
        this.qTY = qTY;
    }

    public String getPARTNUMBER() {
        return pARTNUMBER;
    }

    public void setPARTNUMBER(String pARTNUMBER) {
        this.pARTNUMBER = pARTNUMBER;
    }

    public List<RecommendedOptInItem> getRecommendedOptIn() {
        return recommendedOptIn;
    }

    public void setRecommendedOptIn(List<RecommendedOptInItem> recommendedOptIn) {
        this.recommendedOptIn = recommendedOptIn;
    }

    public List<RecommendedOptOutItem> getRecommendedOptOut() {
        return recommendedOptOut;
    }

    public void setRecommendedOptOut(List<RecommendedOptOutItem> recommendedOptOut) {
        this.recommendedOptOut = recommendedOptOut;
    }

    /**
     * Zero reports that no file descriptors are written; every field is a string, number, boolean,
     * list or nested parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the exact order that the constructor and readFromParcel read. For example, qTY 3
     * followed by iSNONRETURNABLE true goes out as int 3 then byte 1, and reads back as 3 and
     * true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(encPartNo);
        // writeTypedList stores the element count and then each item's own parcel data, without
        // class names, which is why the reader must supply OptionalItem.CREATOR.
        dest.writeTypedList(optional);
        dest.writeString(sUBPARTNUMBER);
        // Unlike the lists, this writes the class name ahead of the data and passes the caller's
        // flags on to Recommended.
        dest.writeParcelable(recommended, flags);
        dest.writeString(cURRENCYSYMBOL);
        dest.writeString(pdid);
        dest.writeString(priceText);
        dest.writeString(pRODUCTNAME);
        dest.writeString(imageFullPath);
        dest.writeString(cURRENCYCODE);
        dest.writeString(rollOutCode);
        dest.writeTypedList(recommendedOptOut);
        dest.writeString(pARTNUMBER);
        dest.writeInt(qTY);
        dest.writeByte((byte) (iSNONRETURNABLE ? 1 : 0));
        dest.writeString(globalPartNo);
        dest.writeTypedList(recommendedOptIn);
        dest.writeString(cid);
        dest.writeTypedList(mandatory);
    }

    /**
     * Overwrites every field of an existing instance in the constructor's order, so the parcel
     * must be positioned at the start of this record's data.
     */
    public void readFromParcel(Parcel in) {
         status = in.readString();
         encPartNo = in.readString();
         optional = in.createTypedArrayList(OptionalItem.CREATOR);
         sUBPARTNUMBER = in.readString();
         recommended = in.readParcelable(Recommended.class.getClassLoader());
         cURRENCYSYMBOL = in.readString();
         pdid = in.readString();
         priceText = in.readString();
         pRODUCTNAME = in.readString();
         imageFullPath = in.readString();
         cURRENCYCODE = in.readString();
         rollOutCode = in.readString();
         recommendedOptOut = in.createTypedArrayList(RecommendedOptOutItem.CREATOR);
         pARTNUMBER = in.readString();
         qTY = in.readInt();
         iSNONRETURNABLE = in.readByte() != 0;
         globalPartNo = in.readString();
         recommendedOptIn = in.createTypedArrayList(RecommendedOptInItem.CREATOR);
         cid = in.readString();
         mandatory = in.createTypedArrayList(MandatoryItem.CREATOR);
    }


    /**
     * Lists and the Recommended object print through their own toString; string fields are wrapped
     * in quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "status='" + status + '\'' +
                ", encPartNo='" + encPartNo + '\'' +
                ", optional=" + optional +
                ", sUBPARTNUMBER='" + sUBPARTNUMBER + '\'' +
                ", recommended=" + recommended +
                ", cURRENCYSYMBOL='" + cURRENCYSYMBOL + '\'' +
                ", pdid='" + pdid + '\'' +
                ", priceText='" + priceText + '\'' +
                ", pRODUCTNAME='" + pRODUCTNAME + '\'' +
                ", imageFullPath='" + imageFullPath + '\'' +
                ", cURRENCYCODE='" + cURRENCYCODE + '\'' +
                ", rollOutCode='" + rollOutCode + '\'' +
                ", recommendedOptOut=" + recommendedOptOut +
                ", pARTNUMBER='" + pARTNUMBER + '\'' +
                ", qTY=" + qTY +
                ", iSNONRETURNABLE=" + iSNONRETURNABLE +
                ", globalPartNo='" + globalPartNo + '\'' +
                ", recommendedOptIn=" + recommendedOptIn +
                ", cid='" + cid + '\'' +
                ", mandatory=" + mandatory +
                '}';
    }
}
