/*
 * Holds one order-history entry and carries it between Android components as a Parcelable. CREATOR
 * passes the Parcel to the only constructor, which reads nine values in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both methods together.
 * getOrderType returns a one-letter code derived from the stored type, while the parcel keeps
 * carrying the raw stored type.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store the order details related detail
 */
public class OrderHistoryVo implements Parcelable {

    public double total;
    public String orderNo,
            orderId,
            orderDate,
            customerName,
            orderStatus,
            invoiceNo,
            orderType,
            transactionType;

    /**
     * Each read must line up with the matching write in writeToParcel, because a Parcel is read by
     * position and not by name; one value out of place shifts every later field.
     */
    public OrderHistoryVo(Parcel in) {
        customerName = in.readString();
        invoiceNo = in.readString();
        orderDate = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        orderStatus = in.readString();
        orderType = in.readString();
        total = in.readDouble();
        transactionType = in.readString();
    }

    public static final Creator<OrderHistoryVo> CREATOR = new Creator<OrderHistoryVo>() {
        @Override
        public OrderHistoryVo createFromParcel(Parcel in) {
            return new OrderHistoryVo(in);
        }

        @Override
        public OrderHistoryVo[] newArray(int size) {
            return new OrderHistoryVo[size];
        }
    };

    public String getCustomerName() {
        return customerName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    // Types "I", "1" and "2" map to "W"; every other type maps to "D"
    public String getOrderType() {
        // equalsIgnoreCase lets a lowercase "i" give "W" too, while "1" and "2" must match
        // exactly; for example "i" gives "W" and "3" gives "D". A null orderType throws
        // NullPointerException here, since equalsIgnoreCase is called on it.
        if (orderType.equalsIgnoreCase("I") || orderType.equals("1") || orderType.equals("2")) {
            return "W";
        } else {
            return "D";
        }
    }

    public double getTotal() {
        return total;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor. orderType goes out raw, so the receiving
        // side gets the stored code and not the "W"/"D" value from getOrderType.
        dest.writeString(customerName);
        dest.writeString(invoiceNo);
        dest.writeString(orderDate);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(orderStatus);
        dest.writeString(orderType);
        dest.writeDouble(total);
        dest.writeString(transactionType);
    }
}
