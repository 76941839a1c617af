/*
 * Holds one recommended opt-out product record that Gson fills from a JSON response through
 * @SerializedName keys identical to those of the opt-in item. It carries the same eighteen fields
 * in the same parcel order, so writeToParcel, the Parcel constructor reached through CREATOR, and
 * readFromParcel must stay in step with one another. Its CREATOR yields only RecommendedOptOutItem
 * objects and its toString uses its own class name as prefix. Accessors read and assign the public
 * fields with no checks.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecommendedOptOutItem implements Parcelable
{
	/**
	 * A key absent from the JSON leaves its field at the Java default, null, 0 or false, because
	 * Gson only assigns keys it finds.
	 */
	@SerializedName("GroupName")
	public String groupName;

	@SerializedName("Status")
	public String status;

	@SerializedName("PartNumber")
	public String partNumber;

	@SerializedName("SUBPARTNUMBER")
	public String sUBPARTNUMBER;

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

	@SerializedName("Price")
	public String price;

	@SerializedName("PrimaryPartNumber")
	public String primaryPartNumber;

	/**
	 * Taken from the JSON "QTY" number; no range check is applied, so zero or negative values pass
	 * through unchanged.
	 */
	@SerializedName("QTY")
	public int qTY;

	@SerializedName("GlobalPartNo")
	public String globalPartNo;

	@SerializedName("ISOPTIONAL")
	public boolean iSOPTIONAL;

	/**
	 * Has a setter, so its value can differ from what the JSON supplied by the time the item is
	 * parceled.
	 */
	@SerializedName("IsChecked")
	public boolean isChecked;

	/**
	 * Each read mirrors one write in writeToParcel at the same position; reordering either side
	 * pairs values with the wrong fields.
	 */
	public RecommendedOptOutItem(Parcel in)
	{
		groupName = in.readString();
		status = in.readString();
		partNumber = in.readString();
		sUBPARTNUMBER = in.readString();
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
		globalPartNo = in.readString();
		// The two booleans come back from single bytes, nonzero meaning true.
		iSOPTIONAL = in.readByte() != 0;
		isChecked = in.readByte() != 0;
	}

	/**
	 * Android looks up this public static field by name when rebuilding items; it hands the parcel
	 * straight to the constructor above.
	 */
	public static final Creator<RecommendedOptOutItem> CREATOR = new Creator<RecommendedOptOutItem>()
	{
		@Override
		public RecommendedOptOutItem createFromParcel(Parcel in)
		{
			return new RecommendedOptOutItem(in);
		}

		@Override
		public RecommendedOptOutItem[] newArray(int size)
		{
			return new RecommendedOptOutItem[size];
		}
	};

	public String getCURRENCYCODE()
	{
		return cURRENCYCODE;
	}

	public String getCURRENCYSYMBOL()
	{
		return cURRENCYSYMBOL;
	}

	public String getGlobalPartNo()
	{
		return globalPartNo;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public String getImageFullPath()
	{
		return imageFullPath;
	}

	public String getPRODUCTNAME()
	{
		return pRODUCTNAME;
	}

	public int getPRODUCTTYPEID()
	{
		return pRODUCTTYPEID;
	}

	public String getPartNumber()
	{
		return partNumber;
	}

	public String getPrice()
	{
		return price;
	}

	public String getPriceText()
	{
		return priceText;
	}

	public String getPrimaryPartNumber()
	{
		return primaryPartNumber;
	}

	public int getQTY()
	{
		return qTY;
	}

	public String getRollOutCode()
	{
		return rollOutCode;
	}

	public String getSUBPARTNUMBER()
	{
		return sUBPARTNUMBER;
	}

	public String getStatus()
	{
		return status;
	}

	public boolean isISOPTIONAL()
	{
		return iSOPTIONAL;
	}

	public boolean isIsChecked()
	{
		return isChecked;
	}

	/**
	 * Gives Gson an object with default field values before it assigns the JSON keys.
	 */
	public RecommendedOptOutItem()
	{
	}

	public void setCURRENCYCODE(String currencyCode)
	{
		this.cURRENCYCODE = currencyCode;
	}

	public void setCURRENCYSYMBOL(String currencySymbol)
	{
		this.cURRENCYSYMBOL = currencySymbol;
	}

	public void setGlobalPartNo(String globalPartNo)
	{
		this.globalPartNo = globalPartNo;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public void setISOPTIONAL(boolean optional)
	{
		this.iSOPTIONAL = optional;
	}

	public void setImageFullPath(String imageFullPath)
	{
		this.imageFullPath = imageFullPath;
	}

	public void setIsChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public void setPRODUCTNAME(String productName)
	{
		this.pRODUCTNAME = productName;
	}

	public void setPRODUCTTYPEID(int productTypeId)
	{
		this.pRODUCTTYPEID = productTypeId;
	}

	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setPriceText(String priceText)
	{
		this.priceText = priceText;
	}

	public void setPrimaryPartNumber(String primaryPartNumber)
	{
		this.primaryPartNumber = primaryPartNumber;
	}

	public void setQTY(int qty)
	{
		this.qTY = qty;
	}

	public void setRollOutCode(String rollOutCode)
	{
		this.rollOutCode = rollOutCode;
	}

	public void setSUBPARTNUMBER(String subPartNumber)
	{
		this.sUBPARTNUMBER = subPartNumber;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * Returns 0 as the item carries no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the eighteen fields in fixed order; flags play no part, and null strings survive the
	 * round trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(groupName);
		dest.writeString(status);
		dest.writeString(partNumber);
		dest.writeString(sUBPARTNUMBER);
		dest.writeInt(pRODUCTTYPEID);
		dest.writeString(cURRENCYSYMBOL);
		dest.writeString(priceText);
		dest.writeString(pRODUCTNAME);
		dest.writeString(imageFullPath);
		dest.writeString(cURRENCYCODE);
		dest.writeInt(groupId);
		dest.writeString(rollOutCode);
		dest.writeString(price);
		dest.writeString(primaryPartNumber);
		dest.writeInt(qTY);
		dest.writeString(globalPartNo);
		// One byte per boolean, 1 or 0, so readByte on the other side maps it back.
		dest.writeByte((byte) (iSOPTIONAL ? 1 : 0));
		dest.writeByte((byte) (isChecked ? 1 : 0));
	}

	/**
	 * Reloads this existing instance from the parcel in constructor order, replacing all current
	 * values.
	 */
	public void readFromParcel(Parcel in)
	{
		this.groupName = in.readString();
		this.status = in.readString();
		this.partNumber = in.readString();
		this.sUBPARTNUMBER = in.readString();
		this.pRODUCTTYPEID = in.readInt();
		this.cURRENCYSYMBOL = in.readString();
		this.priceText = in.readString();
		this.pRODUCTNAME = in.readString();
		this.imageFullPath = in.readString();
		this.cURRENCYCODE = in.readString();
		this.groupId = in.readInt();
		this.rollOutCode = in.readString();
		this.price = in.readString();
		this.primaryPartNumber = in.readString();
		this.qTY = in.readInt();
		this.globalPartNo = in.readString();
		this.iSOPTIONAL = in.readByte() != 0;
		this.isChecked = in.readByte() != 0;
	}

	@Override
	public String toString()
	{
		// Fields are joined by commas without spaces and every value sits in quotes; for example
		// groupId 5 appears as ",groupId = '5'".
		return "RecommendedOptOutItem{" +
				"groupName = '" + groupName + '\'' +
				",status = '" + status + '\'' +
				",partNumber = '" + partNumber + '\'' +
				",sUBPARTNUMBER = '" + sUBPARTNUMBER + '\'' +
				",pRODUCTTYPEID = '" + pRODUCTTYPEID + '\'' +
				",cURRENCYSYMBOL = '" + cURRENCYSYMBOL + '\'' +
				",priceText = '" + priceText + '\'' +
				",pRODUCTNAME = '" + pRODUCTNAME + '\'' +
				",imageFullPath = '" + imageFullPath + '\'' +
				",cURRENCYCODE = '" + cURRENCYCODE + '\'' +
				",groupId = '" + groupId + '\'' +
				",rollOutCode = '" + rollOutCode + '\'' +

				",price = '" + price + '\'' +
				",primaryPartNumber = '" + primaryPartNumber + '\'' +
				",qTY = '" + qTY + '\'' +
				",globalPartNo = '" + globalPartNo + '\'' +
				",iSOPTIONAL = '" + iSOPTIONAL + '\'' +
				",isChecked = '" + isChecked + '\'' +
				"}";
	}
}
