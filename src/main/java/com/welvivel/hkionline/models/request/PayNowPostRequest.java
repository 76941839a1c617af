/*
 * Bundles a full checkout: order header, billing and shipping addresses, account and card details,
 * the order's line items, and a flag on saving the address to the address book.
 */
package com.welvivel.hkionline.models.request;

import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CreditCardVo;
import com.welvivel.hkionline.models.OrderDetailVo;
import com.welvivel.hkionline.models.OrderHeaderVo;
import com.welvivel.hkionline.models.ShippingAddressVo;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PayNowPostRequest {
	
	public OrderHeaderVo orderHeader;
	public BillingAdressVo billingAddress;
	public ShippingAddressVo shippingAddress;
	public AccountInformationVo accountInformation;
	public CreditCardVo creditCardInfo;
	/**
	 * Lombok strips the is prefix from boolean fields, generating isSaveAddressBook() and
	 * setSaveAddressBook().
	 */
	public boolean isSaveAddressBook;
	public ArrayList<OrderDetailVo> orderDetails;
}
