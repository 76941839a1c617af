/*
 * Carries a single int address id used to look up one address.
 */
package com.welvivel.hkionline.models.request;

public class GetAddressByIdPostRequest {

    public int addressId;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
