/*
 * Describes one item tied to a product: part numbers, group id and name, price and price text,
 * currency code and symbol, quantities, image path, and flags for optional, non-returnable and
 * checked. Gson fills it from the JSON keys named in the SerializedName annotations, and it is the
 * element type of the lists in OptionalItem and Recommended. For Android Parcelable, writeToParcel
 * writes the twenty fields in one order, and both the Parcel constructor and readFromParcel read
 * them back in that order, so all three must change together.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <h1>Mandatory Item</h1>
 * This class is data class for MandatoryList Item
 *
 */
public class MandatoryItem implements Parcelable {

    @SerializedName("GroupName")
    public String groupName;

    @SerializedName("Status")
    public String status;

    @SerializedName("PartNumber")
    public String partNumber;

    /**
     * The JSON keys mix upper-case and mixed-case spellings. Gson matches each annotation exactly
     * as written, so the annotation must keep the server's key even where the field name looks
     * odd.
     */
    @SerializedName("SUBPARTNUMBER")
    public String sUBPARTNUMBER;

    /**
     * Booleans are carried in the Parcel as one byte each, 1 for true and 0 for false.
     */
    @SerializedName("ISNONRETURNABLE")
    public boolean iSNONRETURNABLE;

    @SerializedName("PRODUCTTYPEID")
    public int pRODUCTTYPEID;

    @SerializedName("CURRENCYSYMBOL")
    public String cURRENCYSYMBOL;

    @SerializedName("PriceText")
    public String priceText;

    @SerializedName("PRODUCTNAME")
    public String pRODUCTNAME;

    @SerializedName("ImageFullPath")
    public String imageFullPath;

    @SerializedName("CURRENCYCODE")
    public String cURRENCYCODE;

    @SerializedName("GroupId")
    public int groupId;

    @SerializedName("RollOutCode")
    public String rollOutCode;

    /**
     * price is kept as a String next to priceText, so no numeric parsing or formatting happens in
     * this class.
     */
    @SerializedName("Price")
    public String price;

    @SerializedName("PrimaryPartNumber")
    public String primaryPartNumber;

    /**
     * qTY and bASEQTY are plain ints with no range check. A key missing from the JSON leaves them
     * at 0, since the fields have no initializers.
     */
    @SerializedName("QTY")
    public int qTY;

    @SerializedName("BASEQTY")
    public int bASEQTY;

    @SerializedName("GlobalPartNo")
    public String globalPartNo;

    @SerializedName("ISOPTIONAL")
    public boolean iSOPTIONAL;

    /**
     * isChecked is read from JSON like the other fields but is also parcelled and has a setter, so
     * a changed selection is kept when the item is passed in a Parcel.
     */
    @SerializedName("IsChecked")
    public boolean isChecked;

    /**
     * Prints all twenty fields for logging, with strings in single quotes and numbers and booleans
     * bare. A null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "MandatoryItem{" +
                "groupName='" + groupName + '\'' +
                ", status='" + status + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", sUBPARTNUMBER='" + sUBPARTNUMBER + '\'' +
                ", iSNONRETURNABLE=" + iSNONRETURNABLE +
                ", pRODUCTTYPEID=" + pRODUCTTYPEID +
                ", cURRENCYSYMBOL='" + cURRENCYSYMBOL + '\'' +
                ", priceText='" + priceText + '\'' +
                ", pRODUCTNAME='" + pRODUCTNAME + '\'' +
                ", imageFullPath='" + imageFullPath + '\'' +
                ", cURRENCYCODE='" + cURRENCYCODE + '\'' +
                ", groupId=" + groupId +
                ", rollOutCode='" + rollOutCode + '\'' +
                ", price='" + price + '\'' +
                ", primaryPartNumber='" + primaryPartNumber + '\'' +
                ", qTY=" + qTY +
                ", bASEQTY=" + bASEQTY +
                ", globalPartNo='" + globalPartNo + '\'' +
                ", iSOPTIONAL=" + iSOPTIONAL +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Reads the twenty values in exactly the order writeToParcel writes them. For example, the
     * fifth value is the non-returnable byte, so adding or moving a read before it would make
     * every later field pick up the wrong data. A byte other than 0 becomes true, so the 1 written
     * for true reads back as true.
     */
    public MandatoryItem(Parcel in) {
        groupName = in.readString();
        status = in.readString();
        partNumber = in.readString();
        sUBPARTNUMBER = in.readString();
        iSNONRETURNABLE = in.readByte() != 0;
        pRODUCTTYPEID = in.readInt();
        cURRENCYSYMBOL = in.readString();
        priceText = in.readString();
        pRODUCTNAME = in.readString();
        imageFullPath = in.readString();
        cURRENCYCODE = in.readString();
        groupId = in.readInt();
        rollOutCode = in.readString();
        price = in.readString();
        primaryPartNumber = in.readString();
        qTY = in.readInt();
        bASEQTY = in.readInt();
        globalPartNo = in.readString();
        iSOPTIONAL = in.readByte() != 0;
        isChecked = in.readByte() != 0;
    }

    /**
     * CREATOR rebuilds items from a Parcel, including when OptionalItem and Recommended read their
     * lists with MandatoryItem's class loader.
     */
    public static final Creator<MandatoryItem> CREATOR = new Creator<MandatoryItem>() {
        @Override
        public MandatoryItem createFromParcel(Parcel in) {
            return new MandatoryItem(in);
        }

        @Override
        public MandatoryItem[] newArray(int size) {
            return new MandatoryItem[size];
        }
    };

    /**
     * Gson uses this constructor and then sets fields from JSON. Keys that are absent leave
     * strings null, ints 0 and booleans false.
     */
    public MandatoryItem() {

    }

    /**
     * Refills this instance with the same twenty reads as the Parcel constructor. The two bodies
     * are copies and must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        groupName = source.readString();
        status = source.readString();
        partNumber = source.readString();
        sUBPARTNUMBER = source.readString();
        iSNONRETURNABLE = source.readByte() != 0;
        pRODUCTTYPEID = source.readInt();
        cURRENCYSYMBOL = source.readString();
        priceText = source.readString();
        pRODUCTNAME = source.readString();
        imageFullPath = source.readString();
        cURRENCYCODE = source.readString();
        groupId = source.readInt();
        rollOutCode = source.readString();
        price = source.readString();
        primaryPartNumber = source.readString();
        qTY = source.readInt();
        bASEQTY = source.readInt();
        globalPartNo = source.readString();
        iSOPTIONAL = source.readByte() != 0;
        isChecked = source.readByte() != 0;
    }

    /**
     * The accessors keep the fields' odd capitals, as in getbASEQTY and isiSNONRETURNABLE. The
     * fields are also public, so other code can read or write them without these methods.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getPRODUCTTYPEID() {
        return pRODUCTTYPEID;
    }

    public void setPRODUCTTYPEID(int pRODUCTTYPEID) {
        this.pRODUCTTYPEID = pRODUCTTYPEID;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getPRODUCTNAME() {
        return pRODUCTNAME;
    }

    public void setPRODUCTNAME(String pRODUCTNAME) {
        this.pRODUCTNAME = pRODUCTNAME;
    }

    public boolean isISOPTIONAL() {
        return iSOPTIONAL;
    }

    public void setISOPTIONAL(boolean iSOPTIONAL) {
        this.iSOPTIONAL = iSOPTIONAL;
    }

    public int getbASEQTY() {
        return bASEQTY;
    }

    public void setbASEQTY(int bASEQTY) {
        this.bASEQTY = bASEQTY;
    }

    public String getGlobalPartNo() {
        return globalPartNo;
    }

    public void setGlobalPartNo(String globalPartNo) {
        this.globalPartNo = globalPartNo;
    }

    public String getPrimaryPartNumber() {
        return primaryPartNumber;
    }

    public void setPrimaryPartNumber(String primaryPartNumber) {
        this.primaryPartNumber = primaryPartNumber;
    }

    public String getRollOutCode() {
        return rollOutCode;
    }

    public void setRollOutCode(String rollOutCode) {
        this.rollOutCode = rollOutCode;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getSUBPARTNUMBER() {
        return sUBPARTNUMBER;
    }

    public void setSUBPARTNUMBER(String sUBPARTNUMBER) {
        this.sUBPARTNUMBER = sUBPARTNUMBER;
    }

    public boolean isiSNONRETURNABLE() {
        return iSNONRETURNABLE;
    }

    public void setiSNONRETURNABLE(boolean iSNONRETURNABLE) {
        this.iSNONRETURNABLE = iSNONRETURNABLE;
    }

    public String getCURRENCYSYMBOL() {
        return cURRENCYSYMBOL;
    }

    public void setCURRENCYSYMBOL(String cURRENCYSYMBOL) {
        this.cURRENCYSYMBOL = cURRENCYSYMBOL;
    }

    public String getImageFullPath() {
        return imageFullPath;
    }

    public void setImageFullPath(String imageFullPath) {
        this.imageFullPath = imageFullPath;
    }

    public String getCURRENCYCODE() {
        return cURRENCYCODE;
    }

    public void setCURRENCYCODE(String cURRENCYCODE) {
        this.cURRENCYCODE = cURRENCYCODE;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQTY() {
        return qTY;
    }

    public void setQTY(int qTY) {
        this.qTY = qTY;
    }

    /**
     * Returning 0 tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints and booleans-as-bytes in the fixed sequence both readers expect. For
     * example, isChecked true is written last as byte 1, and the reader turns that 1 back into
     * true because it is not 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeString(this.status);
        dest.writeString(this.partNumber);
        dest.writeString(this.sUBPARTNUMBER);
        dest.writeByte(this.iSNONRETURNABLE ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pRODUCTTYPEID);
        dest.writeString(this.cURRENCYSYMBOL);
        dest.writeString(this.priceText);
        dest.writeString(this.pRODUCTNAME);
        dest.writeString(this.imageFullPath);
        dest.writeString(this.cURRENCYCODE);
        dest.writeInt(this.groupId);
        dest.writeString(this.rollOutCode);
        dest.writeString(this.price);
        dest.writeString(this.primaryPartNumber);
        dest.writeInt(this.qTY);
        dest.writeInt(this.bASEQTY);
        dest.writeString(this.globalPartNo);
        dest.writeByte(this.iSOPTIONAL ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }
}
