/*
 * Holds the decoded body of an address lookup: the base response fields plus a "ResponseData"
 * object that carries one billing address, one shipping address and three yes/no flags. Callers
 * read it through getResponseData() and then the nested getters. The setters only replace
 * references and apply no checks.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.ShippingAddressVo;

public class GetAddressResponse extends BaseResponse {

    /**
     * Gson fills this from the JSON key "ResponseData". The initializer gives code that builds a
     * response by hand a non-null object to read.
     */
    @SerializedName("ResponseData")
    public GetAddressResponseData responseData = new GetAddressResponseData();

    public GetAddressResponseData getResponseData() {
        return responseData;
    }

    public class GetAddressResponseData {

        public BillingAdressVo billingAddress = new BillingAdressVo();
        public ShippingAddressVo shippingAddress = new ShippingAddressVo();
        /**
         * These flags carry no annotation, so under Gson's default naming they bind to JSON keys
         * spelled exactly like the fields, such as "isPayOnline".
         */
        public boolean isPayOnline;
        public boolean isPurchaseCredit;
        public boolean isCustomerReferenceRequired;

        public BillingAdressVo getBillingAddress() {
            return billingAddress;
        }

        public ShippingAddressVo getShippingAdress() {
            return shippingAddress;
        }

        public boolean isCustomerReferenceRequired() {
            return isCustomerReferenceRequired;
        }

        public boolean isPayOnline() {
            return isPayOnline;
        }

        public boolean isPurchaseCredit() {
            return isPurchaseCredit;
        }

        public void setBillingAddress(BillingAdressVo billingAddress) {
            this.billingAddress = billingAddress;
        }

        public void setCustomerReferenceRequired(boolean customerReferenceRequired) {
            isCustomerReferenceRequired = customerReferenceRequired;
        }

        public void setPayOnline(boolean payOnline) {
            isPayOnline = payOnline;
        }

        public void setPurchaseCredit(boolean purchaseCredit) {
            isPurchaseCredit = purchaseCredit;
        }

        public void setShippingAdress(ShippingAddressVo shippingAddress) {
            this.shippingAddress = shippingAddress;
        }
    }
}
