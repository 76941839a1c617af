/*
 * Models the reply to a pay-now request: ErrorCodeResponse fields plus a "ResponseData" object.
 * That object holds the order status, a status code, a temporary and a final order number, and an
 * analytics block under "gaEcomTransactionData" with transaction totals and an item list. Callers
 * go through getResponseData(), then getGaEcomTransactionData(), then its getters.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ItemsVO;

import java.util.ArrayList;

public class PayNowPostResponse extends ErrorCodeResponse {
    
    @SerializedName("ResponseData")
    public PayNowPostResponseData responseData = new PayNowPostResponseData();

    public PayNowPostResponseData getResponseData() {
        return responseData;
    }

    public class PayNowPostResponseData {

        /**
         * StatusCode starts with a capital letter, so under Gson's default naming it binds to the
         * key "StatusCode", while the other two bind to lowercase keys.
         */
        public String orderStatus, StatusCode, tempOrderNo;
        /**
         * orderNo is an int and defaults to 0 when absent, whereas tempOrderNo is text.
         */
        public int orderNo;

        @SerializedName("gaEcomTransactionData")
        public gaEcomTransactionData gaEcomTransactionData = new gaEcomTransactionData();

        /**
         * The return type is written fully qualified, but it names the same nested
         * gaEcomTransactionData class as the field.
         */
        public PayNowPostResponse.PayNowPostResponseData.gaEcomTransactionData getGaEcomTransactionData() {
            return gaEcomTransactionData;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public String getTempOrderNo() {
            return tempOrderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setStatusCode(String statusCode) {
            StatusCode = statusCode;
        }

        public void setTempOrderNo(String tempOrderNo) {
            this.tempOrderNo = tempOrderNo;
        }


        public class gaEcomTransactionData {
            /**
             * Totals such as revenue, shipping and tax are kept as strings exactly as sent, with
             * currency held apart from them.
             */
            public String id, affiliation, revenue, shipping, tax, currency;

            /**
             * Bound to the key "items". setItemsList replaces the reference, and getItemsList
             * returns the stored list itself.
             */
            @SerializedName("items")
            public ArrayList<ItemsVO> itemsList = new ArrayList<>();


            public String getAffiliation() {
                return affiliation;
            }

            public String getCurrency() {
                return currency;
            }

            public String getId() {
                return id;
            }

            public ArrayList<ItemsVO> getItemsList() {
                return itemsList;
            }

            public String getRevenue() {
                return revenue;
            }

            public String getShipping() {
                return shipping;
            }

            public String getTax() {
                return tax;
            }

            public void setAffiliation(String affiliation) {
                this.affiliation = affiliation;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItemsList(ArrayList<ItemsVO> itemsList) {
                this.itemsList = itemsList;
            }

            public void setRevenue(String revenue) {
                this.revenue = revenue;
            }

            public void setShipping(String shipping) {
                this.shipping = shipping;
            }

            public void setTax(String tax) {
                this.tax = tax;
            }

        }


    }
}
