/*
 * Represents one line of an order's detail: identifiers, type, status and tracking text, money
 * amounts, quantities and a product description. Besides its getters and setters, it implements
 * Parcelable. writeToParcel flattens an instance into an Android Parcel, and CREATOR rebuilds it
 * through the Parcel constructor. Those two paths must write and read the same seventeen fields in
 * the same order.
 */
package com.welvivel.hkionline.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderHistoryDetailVo implements Parcelable {


    /**
     * shippingCharge is text while the other amounts are doubles, so it cannot be added to them
     * without parsing.
     */
    public String orderId, orderType, status, orderNo, symbol, shippingCharge, shipmentTrackingNo, trackingURL;
    public double discount, total, taxAmount, price, unitPrice, subTotal;
    /**
     * qty and invoicedQty are separate counts, and nothing here ties one to the other.
     */
    public int qty, invoicedQty;
    public String productdescription;

    /**
     * Reads the fields in alphabetical order of name, the same sequence in which writeToParcel
     * writes them. A Parcel has no field tags, so reading qty before productdescription, for
     * example, would take an int from where a string was written and shift every value after it.
     */
    public OrderHistoryDetailVo(Parcel in) {
        discount = in.readDouble();
        invoicedQty = in.readInt();
        orderId = in.readString();
        orderNo = in.readString();
        orderType = in.readString();
        price = in.readDouble();
        productdescription = in.readString();
        qty = in.readInt();
        shipmentTrackingNo = in.readString();
        shippingCharge = in.readString();
        status = in.readString();
        subTotal = in.readDouble();
        symbol = in.readString();
        taxAmount = in.readDouble();
        total = in.readDouble();
        trackingURL = in.readString();
        unitPrice = in.readDouble();
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild
     * instances. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<OrderHistoryDetailVo> CREATOR = new Creator<OrderHistoryDetailVo>() {
        @Override
        public OrderHistoryDetailVo createFromParcel(Parcel in) {
            return new OrderHistoryDetailVo(in);
        }

        @Override
        public OrderHistoryDetailVo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new OrderHistoryDetailVo[size];
        }
    };

    public double getDiscount() {
        return discount;
    }

    public int getInvoicedQty() {
        return invoicedQty;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public double getPrice() {
        return price;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public int getQty() {
        return qty;
    }

    public String getShipmentTrackingNo() {
        return shipmentTrackingNo;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public String getStatus() {
        return status;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTotal() {
        return total;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setInvoicedQty(int invoicedQty) {
        this.invoicedQty = invoicedQty;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductdescription(String productdescription) {
        this.productdescription = productdescription;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setShipmentTrackingNo(String shipmentTrackingNo) {
        this.shipmentTrackingNo = shipmentTrackingNo;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingURL = trackingURL;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case this flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDouble(discount);
        dest.writeInt(invoicedQty);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(orderType);
        dest.writeDouble(price);
        dest.writeString(productdescription);
        dest.writeInt(qty);
        dest.writeString(shipmentTrackingNo);
        dest.writeString(shippingCharge);
        dest.writeString(status);
        dest.writeDouble(subTotal);
        dest.writeString(symbol);
        dest.writeDouble(taxAmount);
        dest.writeDouble(total);
        dest.writeString(trackingURL);
        dest.writeDouble(unitPrice);


    }


}
