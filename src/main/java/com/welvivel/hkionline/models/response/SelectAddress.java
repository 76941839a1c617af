/*
 * Pairs a display name with an id, bound to the JSON keys Name and Id. The only constructor takes
 * both values, so code creating one must supply them together.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class SelectAddress {
    @SerializedName("Name")
    public String Name;
    public SelectAddress(String Name, String Id) {
        this.Name = Name;
        this.Id = Id;
    }

    @SerializedName("Id")
    public String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Builds text such as SelectAddress{Name='North', Id='7'}, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "SelectAddress{" +
                "Name='" + Name + '\'' +
                ", Id='" + Id + '\'' +
                '}';
    }
}
