/*
 * Retrofit service interface listing the app's HTTP endpoints. RetrofitClient.createService builds
 * an implementation, and performAuthentication calls request with a callback and an activity on
 * the call it returns. Paths have no leading slash, so Retrofit resolves them against the client's
 * base URL, which authenticateWithBaseUrl may replace. Most inputs are sent as custom HTTP headers
 * rather than query parameters. Create and update calls send request objects as bodies through the
 * client's converter. Cart-add, checkout-info and product-relation calls return
 * CheckoutDialogCall, and all the others return DialogCall.
 */
package com.welvivel.hkionline.api;

import app.network.DialogCall;
import app.network.CheckoutDialogCall;

import com.welvivel.hkionline.models.ProfileVo;
import com.welvivel.hkionline.models.request.ApprovedPendingOrderPostRequest;
import com.welvivel.hkionline.models.request.AssignPostRequest;
import com.welvivel.hkionline.models.request.CartMandatoryItemsRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.request.ChangePasswordPostRequest;
import com.welvivel.hkionline.models.request.ChargesPostRequest;
import com.welvivel.hkionline.models.request.DeletePendingOrderPostRequest;
import com.welvivel.hkionline.models.request.EditProductRelationRequest;
import com.welvivel.hkionline.models.request.FavoritePostRequest;
import com.welvivel.hkionline.models.request.GetAddressByIdPostRequest;
import com.welvivel.hkionline.models.request.PayNowPostRequest;
import com.welvivel.hkionline.models.request.SpecialProdBuyPostRequest;
import com.welvivel.hkionline.models.response.AssignPostResponse;
import com.welvivel.hkionline.models.response.BaseResponse;
import com.welvivel.hkionline.models.response.BestSellingResponse;
import com.welvivel.hkionline.models.response.BrowseByResponse;
import com.welvivel.hkionline.models.response.CartGetResponse;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.ChangePasswordPostResponse;
import com.welvivel.hkionline.models.response.ChargesPostResponse;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.models.response.EquipmentListResponse;
import com.welvivel.hkionline.models.response.FavoriteGetResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.FiltersResponse;
import com.welvivel.hkionline.models.response.GetAddressBookResponse;
import com.welvivel.hkionline.models.response.GetAddressByIdResponse;
import com.welvivel.hkionline.models.response.GetAddressResponse;
import com.welvivel.hkionline.models.response.HomeResponse;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.models.response.NewArrivalResponse;
import com.welvivel.hkionline.models.response.OrderDetailResponse;
import com.welvivel.hkionline.models.response.OrdersResponse;
import com.welvivel.hkionline.models.response.PayNowPostResponse;
import com.welvivel.hkionline.models.response.PendingOrderResponse;
import com.welvivel.hkionline.models.response.ProductDetailResponse;
import com.welvivel.hkionline.models.response.ProductSearchResponse;
import com.welvivel.hkionline.models.response.ProfileGetResponse;
import com.welvivel.hkionline.models.response.ProvinceGetResponse;
import com.welvivel.hkionline.models.response.QuickOrderResponse;
import com.welvivel.hkionline.models.response.RelatedItemsResponse;
import com.welvivel.hkionline.models.response.RolloutResponse;
import com.welvivel.hkionline.models.response.SpecialProdBuyPostResponse;
import com.welvivel.hkionline.models.response.SpecialProductResponse;
import com.welvivel.hkionline.models.response.WarrantyInformationResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.AddToCartRelationResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.ResponseData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiRequest {
    @GET("users/home")
    DialogCall<HomeResponse> home();

    @GET("users/bestselling")
    DialogCall<BestSellingResponse> bestSelling();

    @GET("products/newarrivals")
    DialogCall<NewArrivalResponse> newArrival();

    /**
     * The part number goes in the PartNo header; the parameter name parNo matters only through
     * this annotation.
     */
    @GET("products/details")
    DialogCall<ProductDetailResponse> prodDetail(@Header("PartNo") String parNo);

    /**
     * Retrofit sends the int Type as its decimal string. The other three headers are the same ones
     * prodSearch uses.
     */
    @GET("products/browse")
    DialogCall<BrowseByResponse> browseBy(@Header("Type") int type, @Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType, @Header("VendorAccountCode") String vendorAcctCode);

    @POST("products/special")
    DialogCall<SpecialProdBuyPostResponse> specialProdBuy(@Body SpecialProdBuyPostRequest specialPostRequest);

    /**
     * Uses the same three filter headers as browseBy, with Keyword in place of Type.
     */
    @GET("products/search")
    DialogCall<ProductSearchResponse> prodSearch(@Header("Keyword") String keyword, @Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType, @Header("VendorAccountCode") String vendorAcctCode);

    /**
     * Takes only the store area and equipment type, without the vendor code that browseBy and
     * prodSearch send.
     */
    @GET("products/filter")
    DialogCall<FiltersResponse> getFilters(@Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType);

    @GET("products/getaddressbook")
    DialogCall<GetAddressBookResponse> getAddressBook();

    @GET("users/profile")
    DialogCall<ProfileGetResponse> getProfile();

    @GET("users/favorite")
    DialogCall<FavoriteGetResponse> getFavorite();

    @POST("users/favorite")
    DialogCall<FavoritePostResponse> addToFavorite(@Body FavoritePostRequest favoritePostRequest);

    @HTTP(method = "DELETE", path = "users/favorite", hasBody = true)
    DialogCall<FavoritePostResponse> deleteFromFavorite(@Body FavoritePostRequest favoritePostRequest);

    /**
     * Sends the profile object as the body and expects the same response type as getProfile.
     */
    @POST("users/profile")
    DialogCall<ProfileGetResponse> updateProfile(@Body ProfileVo mRequestBody);

    /**
     * ToDate comes before FromDate here, unlike getOrders, so callers pass the end date first.
     */
    @GET("users/equipment")
    DialogCall<EquipmentListResponse> getEquipmentList(@Header("ToDate") String toDate, @Header("FromDate") String fromDate, @Header("CUSTOMERACCNO") String custAccno);

    @GET("users/province")
    DialogCall<ProvinceGetResponse> getProvince(@Header("CountryId") String countryId);

    /**
     * The second argument, named ordId, fills the ToDate header. The order is FromDate, ToDate,
     * OrderType, CustomerAccNo.
     */
    @GET("users/orders")
    DialogCall<OrdersResponse> getOrders(@Header("FromDate") String fromDate, @Header("ToDate") String ordId, @Header("OrderType") String ordType, @Header("CustomerAccNo") String customerAccNo);

    @GET("order/details")
    DialogCall<OrderDetailResponse> getOrderDetail(@Header("OrderId") String orderId, @Header("OrderType") String orderType);

    /**
     * Same headers as getOrderDetail, sent to the list sub-path.
     */
    @GET("order/details/list")
    DialogCall<OrderDetailResponse> getOrderDetailList(@Header("OrderId") String orderId, @Header("OrderType") String orderType);

    @POST("users/cart")
    CheckoutDialogCall<CartPostResponse> addToCart(@Body CartPostRequest cartRequset);

    /**
     * The body is the getProductRelation ResponseData model rather than a request class.
     */
    @POST("users/addToCartRelationalData")
    CheckoutDialogCall<AddToCartRelationResponse> addToCartProductRelation(@Body ResponseData principalRequestBody);

    @GET("users/quickorder")
    DialogCall<QuickOrderResponse> productForQuickOrder(@Header("PartNo") String partNo);

    @GET("users/cart")
    DialogCall<CartGetResponse> getCart();

    /**
     * Removes the cart entry named by the CartId header and returns the cart in the same shape as
     * getCart.
     */
    @DELETE("users/cart")
    DialogCall<CartGetResponse> removeFromCart(@Header("CartId") String cartId);

    @HTTP(method = "DELETE", path = "users/cart")
    DialogCall<CartGetResponse> removeFromCartProductRelation(@Header("CartId") String cartId, @Header("PRODUCTTYPEID") String relationProdId);

    /**
     * Takes no arguments. performAuthentication runs it after saving the credentials and passes a
     * LoginCallback, which reads the update info from the LoginResponse.
     */
    @GET("users/authenticate")
    DialogCall<LoginResponse> authentication();

    @POST("order/checkout")
    DialogCall<PayNowPostResponse> postPayNowCall(@Body PayNowPostRequest payNowRequset);

    @GET("users/cartInfo")
    CheckoutDialogCall<CheckoutGetResponse> getCheckoutInfo();

    /**
     * A GET that carries the e-mail in a header and returns the plain BaseResponse.
     */
    @GET("users/password")
    DialogCall<BaseResponse> forgotPassword(@Header("Email") String email);

    /**
     * The lower-case customerAccNo header matches CustomerAccNo in getOrders on the wire, because
     * HTTP header names are case-insensitive.
     */
    @GET("users/address")
    DialogCall<GetAddressResponse> getAddress(@Header("customerAccNo") String custAccno);

    /**
     * The path starts with the singular product, unlike the products/ endpoints above.
     */
    @GET("product/related")
    DialogCall<RelatedItemsResponse> relatedItems(@Header("PartNo") String partNo);

    @GET("users/warrantyguidelines")
    DialogCall<WarrantyInformationResponse> getWarrantyInformation();

    @POST("order/charges")
    DialogCall<ChargesPostResponse> getChargesInfo(@Body ChargesPostRequest chargesRequset);

    @POST("order/assign")
    DialogCall<AssignPostResponse> postAssignCall(@Body AssignPostRequest assignRequset);

    /**
     * Deleting is a POST with a body, and it returns the same pending-order type as
     * getPendingOrder.
     */
    @POST("order/deletependingorder")
    DialogCall<PendingOrderResponse> deletePendingOrder(@Body DeletePendingOrderPostRequest pendingOrderRequset);

    /**
     * Approving returns a cart response rather than a pending-order one.
     */
    @POST("order/approvependingorder")
    DialogCall<CartGetResponse> getApprovedPendingList(@Body ApprovedPendingOrderPostRequest pendingOrderRequset);
    @GET("order/pendingorderlist")
    DialogCall<PendingOrderResponse> getPendingOrder();

    @POST("products/getaddressbookbyid")
    DialogCall<GetAddressByIdResponse> getAddressBookById(@Body GetAddressByIdPostRequest addressByIdRequest);

    @POST("users/changepassword")
    DialogCall<ChangePasswordPostResponse> changePassword(@Body ChangePasswordPostRequest changePasswordRequest);

    @POST("users/GetRelationDataOfPartNo")
    CheckoutDialogCall<CartMandatoryItemsResponse> getProductRelation(@Body CartMandatoryItemsRequest requset);

    /**
     * Posts to the same endpoint as getProductRelation; only the request body type differs.
     */
    @POST("users/GetRelationDataOfPartNo")
    CheckoutDialogCall<CartMandatoryItemsResponse> editProductRelation(@Body EditProductRelationRequest requset);

    @GET("products/specialproductlist")
    DialogCall<SpecialProductResponse> getSpecialProductList();

    /**
     * The rollout program code goes in the ROLLOUTPROGRAMCODE header.
     */
    @GET("users/rollout")
    DialogCall<RolloutResponse> rollout(@Header("ROLLOUTPROGRAMCODE") String rolloutCode);
}
