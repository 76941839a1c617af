/*
 * Groups a named, numbered set of MandatoryItem entries, which Gson fills from the GroupName,
 * OptionItemList and GroupId keys. When the object is parcelled, writeToParcel writes the name,
 * then the list, then the id. Both the Parcel constructor and readFromParcel read them back in
 * that same order.
 */
package com.welvivel.hkionline.models.response.getProductRelation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionalItem implements Parcelable {
    @Override
    public String toString() {
        return "OptionalItem{" +
                "groupName = '" + groupName + '\'' +
                ",optionItemList = '" + optionItemList + '\'' +
                ",groupId = '" + groupId + '\'' +
                "}";
    }

    @SerializedName("GroupName")
    public String groupName;

    @SerializedName("OptionItemList")
    public List<MandatoryItem> optionItemList;

    @SerializedName("GroupId")
    public int groupId;

    public OptionalItem(Parcel in) {
        groupName = in.readString();
        // A fresh ArrayList is created first because readList adds into the list it is given
        // rather than returning one.
        optionItemList = new ArrayList<>();
        // MandatoryItem's class loader lets each parcelled element be rebuilt through
        // MandatoryItem.CREATOR.
        in.readList(optionItemList, MandatoryItem.class.getClassLoader());
        groupId = in.readInt();

    }

    public static final Creator<OptionalItem> CREATOR = new Creator<OptionalItem>() {
        @Override
        public OptionalItem createFromParcel(Parcel in) {
            return new OptionalItem(in);
        }

        @Override
        public OptionalItem[] newArray(int size) {
            return new OptionalItem[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MandatoryItem> getOptionItemList() {
        return optionItemList;
    }

    public void setOptionItemList(List<MandatoryItem> optionItemList) {
        this.optionItemList = optionItemList;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Repeats the constructor's reads to refill an existing instance, replacing any previous list
     * with a new one rather than adding to it.
     */
    public void readFromParcel(Parcel source) {
        groupName = source.readString();
        optionItemList = new ArrayList<>();
        source.readList(optionItemList, MandatoryItem.class.getClassLoader());
        groupId = source.readInt();
    }

    public OptionalItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // writeList records each element together with its type, which is why both readers pass
        // MandatoryItem's class loader.
        dest.writeList(this.optionItemList);
        dest.writeInt(this.groupId);
    }
}
