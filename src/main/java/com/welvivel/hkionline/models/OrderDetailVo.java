/*
 * Carries the detail of one order line as public fields. They are filled either one by one after
 * the no-argument constructor or all at once through the full constructor. Money values such as
 * price, discount, taxAmount, shippingCharge, subTotal and total are independent doubles; nothing
 * here derives one from another or checks that they agree. Text fields, including status, symbol
 * and trackingURL, are stored as given, so null or empty values pass straight through.
 */
package com.welvivel.hkionline.models;

public class OrderDetailVo {
	public double discount;
	public int invoicedQty;
	public String orderId;
	public String orderNo;
	public String orderType;
	public String partNo;
	public double price;
	public String productName;
	public String productdescription;
	public String promotionCode;
	/**
	 * qty and invoicedQty are separate counts. For example, qty 5 with invoicedQty 3 is stored as
	 * is, with no check that one stays within the other.
	 */
	public int qty;
	public String rolloutProgramCode;
	public String shipmentTrackingNo;
	public double shippingCharge;
	public String status;
	public double subTotal;
	/**
	 * Kept as a string beside the amounts; the class never formats any amount with it.
	 */
	public String symbol;
	public double taxAmount;
	/**
	 * Stored as set. With unitPrice 10.0, qty 2, discount 1.0 and taxAmount 0.5, total keeps
	 * whatever value was passed rather than a computed 19.5.
	 */
	public double total;
	public String trackingURL;
	public double unitPrice;
	
	/**
	 * Leaves every field at its Java default, so strings are null and numbers are 0 until setters
	 * run.
	 */
	public OrderDetailVo(){}
	
	
	/**
	 * Assigns each argument to the field of the same name. The parameter list is long and many
	 * neighbours share a type, so a caller can swap doubles such as price, shippingCharge,
	 * subTotal and taxAmount without any compile error.
	 */
	public OrderDetailVo(double discount, int invoicedQty, String orderId,
			String orderNo, String orderType, String partNo, double price,
			String productName, String productdescription,
			String promotionCode, int qty, String rolloutProgramCode,
			String shipmentTrackingNo, double shippingCharge, String status,
			double subTotal, String symbol, double taxAmount, double total,
			String trackingURL, double unitPrice) {
		super();
		this.discount = discount;
		this.invoicedQty = invoicedQty;
		this.orderId = orderId;
		this.orderNo = orderNo;
		this.orderType = orderType;
		this.partNo = partNo;
		this.price = price;
		this.productName = productName;
		this.productdescription = productdescription;
		this.promotionCode = promotionCode;
		this.qty = qty;
		this.rolloutProgramCode = rolloutProgramCode;
		this.shipmentTrackingNo = shipmentTrackingNo;
		this.shippingCharge = shippingCharge;
		this.status = status;
		this.subTotal = subTotal;
		this.symbol = symbol;
		this.taxAmount = taxAmount;
		this.total = total;
		this.trackingURL = trackingURL;
		this.unitPrice = unitPrice;
	}


	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public int getInvoicedQty() {
		return invoicedQty;
	}

	public void setInvoicedQty(int invoicedQty) {
		this.invoicedQty = invoicedQty;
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

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductdescription() {
		return productdescription;
	}

	public void setProductdescription(String productdescription) {
		this.productdescription = productdescription;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public String getRolloutProgramCode() {
		return rolloutProgramCode;
	}

	public void setRolloutProgramCode(String rolloutProgramCode) {
		this.rolloutProgramCode = rolloutProgramCode;
	}

	public String getShipmentTrackingNo() {
		return shipmentTrackingNo;
	}

	public void setShipmentTrackingNo(String shipmentTrackingNo) {
		this.shipmentTrackingNo = shipmentTrackingNo;
	}

	public double getShippingCharge() {
		return shippingCharge;
	}

	public void setShippingCharge(double shippingCharge) {
		this.shippingCharge = shippingCharge;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getTrackingURL() {
		return trackingURL;
	}

	public void setTrackingURL(String trackingURL) {
		this.trackingURL = trackingURL;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
