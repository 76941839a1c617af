/*
 * Holds one equipment line as plain public fields with matching getters and setters, and has no
 * logic of its own. Prices and totals are stored exactly as set: nothing recomputes subTotal or
 * total from qty and unitPrice, so callers must keep them consistent. Dates and identifiers such
 * as createdDate, orderNo and storeNo are kept as strings, so nothing here parses or checks their
 * format.
 */
package com.welvivel.hkionline.models;

public class EquipmentListVo {
	public String productDescription;
	public String productId;
	public String partno;
	public double unitPrice;
	public String createdDate;
	public String storeNo;
	public String serialNo;
	public String orderType;
	public String orderNo;
	public String orderId;
	/**
	 * Whole-unit count. With qty 2 and unitPrice 4.5, the object still reports whatever subTotal
	 * was last set, not 9.0.
	 */
	public int qty;
	public double subTotal;
	public double total;
	
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getPartno() {
		return partno;
	}
	public void setPartno(String partno) {
		this.partno = partno;
	}
	public String getProductDescription() {
		return productDescription;
	}
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public double getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
}
