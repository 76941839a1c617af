/*
 * Declares no fields, so its parsed content is only what BaseResponse declares.
 */
package com.welvivel.hkionline.models.response;

public class SpecialProdBuyPostResponse extends BaseResponse {
}
