/*
 * Groups the order header, billing and shipping addresses, account details and card data into one
 * request body, using the Assign-specific header and address types; Lombok generates accessors
 * alongside the public fields.
 */
package com.welvivel.hkionline.models.request;

import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.AssignBillingAddressVo;
import com.welvivel.hkionline.models.AssignOrderHeaderVo;
import com.welvivel.hkionline.models.AssignShippingAddressVo;
import com.welvivel.hkionline.models.CreditCardVo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AssignPostRequest {
	
	public AssignOrderHeaderVo orderHeader;
	public AssignBillingAddressVo billingAddress;
	public AssignShippingAddressVo shippingAddress;
	public AccountInformationVo accountInformation;
	public CreditCardVo creditCardInfo;
}
