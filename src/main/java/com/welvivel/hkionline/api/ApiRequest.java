package com.welvivel.hkionline.api;

import com.app.core.network.ApiCall;
import com.app.core.network.CartApiCall;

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
    ApiCall<HomeResponse> home();

    @GET("users/bestselling")
    ApiCall<BestSellingResponse> bestSelling();

    @GET("products/newarrivals")
    ApiCall<NewArrivalResponse> newArrival();

    @GET("products/details")
    ApiCall<ProductDetailResponse> prodDetail(@Header("PartNo") String parNo);

    @GET("products/browse")
    ApiCall<BrowseByResponse> browseBy(@Header("Type") int type, @Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType, @Header("VendorAccountCode") String vendorAcctCode);

    @POST("products/special")
    ApiCall<SpecialProdBuyPostResponse> specialProdBuy(@Body SpecialProdBuyPostRequest specialPostRequest);

    @GET("products/search")
    ApiCall<ProductSearchResponse> prodSearch(@Header("Keyword") String keyword, @Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType, @Header("VendorAccountCode") String vendorAcctCode);

    @GET("products/filter")
    ApiCall<FiltersResponse> getFilters(@Header("StoreAreaCode") String  areaCode, @Header("EquipmentType") String equipmentType);

    @GET("products/getaddressbook")
    ApiCall<GetAddressBookResponse> getAddressBook();

    @GET("users/profile")
    ApiCall<ProfileGetResponse> getProfile();

    @GET("users/favorite")
    ApiCall<FavoriteGetResponse> getFavorite();

    @POST("users/favorite")
    ApiCall<FavoritePostResponse> addToFavorite(@Body FavoritePostRequest favoritePostRequest);

    @HTTP(method = "DELETE", path = "users/favorite", hasBody = true)
    ApiCall<FavoritePostResponse> deleteFromFavorite(@Body FavoritePostRequest favoritePostRequest);

    @POST("users/profile")
    ApiCall<ProfileGetResponse> updateProfile(@Body ProfileVo mRequestBody);

    @GET("users/equipment")
    ApiCall<EquipmentListResponse> getEquipmentList(@Header("ToDate") String toDate, @Header("FromDate") String fromDate, @Header("CUSTOMERACCNO") String custAccno);

    @GET("users/province")
    ApiCall<ProvinceGetResponse> getProvince(@Header("CountryId") String countryId);

    @GET("users/orders")
    ApiCall<OrdersResponse> getOrders(@Header("FromDate") String fromDate, @Header("ToDate") String ordId, @Header("OrderType") String ordType, @Header("CustomerAccNo") String customerAccNo);

    @GET("order/details")
    ApiCall<OrderDetailResponse> getOrderDetail(@Header("OrderId") String orderId, @Header("OrderType") String orderType);

    @GET("order/details/list")
    ApiCall<OrderDetailResponse> getOrderDetailList(@Header("OrderId") String orderId, @Header("OrderType") String orderType);

    @POST("users/cart")
    CartApiCall<CartPostResponse> addToCart(@Body CartPostRequest cartRequset);

    @POST("users/addToCartRelationalData")
    CartApiCall<AddToCartRelationResponse> addToCartProductRelation(@Body ResponseData principalRequestBody);

    @GET("users/quickorder")
    ApiCall<QuickOrderResponse> productForQuickOrder(@Header("PartNo") String partNo);

    @GET("users/cart")
    ApiCall<CartGetResponse> getCart();

    @DELETE("users/cart")
    ApiCall<CartGetResponse> removeFromCart(@Header("CartId") String cartId);

    @HTTP(method = "DELETE", path = "users/cart")
    ApiCall<CartGetResponse> removeFromCartProductRelation(@Header("CartId") String cartId, @Header("PRODUCTTYPEID") String relationProdId);

    @GET("users/authenticate")
    ApiCall<LoginResponse> authentication();

    @POST("order/checkout")
    ApiCall<PayNowPostResponse> postPayNowCall(@Body PayNowPostRequest payNowRequset);

    @GET("users/cartInfo")
    CartApiCall<CheckoutGetResponse> getCheckoutInfo();

    @GET("users/password")
    ApiCall<BaseResponse> forgotPassword(@Header("Email") String email);

    @GET("users/address")
    ApiCall<GetAddressResponse> getAddress(@Header("customerAccNo") String custAccno);

    @GET("product/related")
    ApiCall<RelatedItemsResponse> relatedItems(@Header("PartNo") String partNo);

    @GET("users/warrantyguidelines")
    ApiCall<WarrantyInformationResponse> getWarrantyInformation();

    @POST("order/charges")
    ApiCall<ChargesPostResponse> getChargesInfo(@Body ChargesPostRequest chargesRequset);

    @POST("order/assign")
    ApiCall<AssignPostResponse> postAssignCall(@Body AssignPostRequest assignRequset);

    @POST("order/deletependingorder")
    ApiCall<PendingOrderResponse> deletePendingOrder(@Body DeletePendingOrderPostRequest pendingOrderRequset);

    @POST("order/approvependingorder")
    ApiCall<CartGetResponse> getApprovedPendingList(@Body ApprovedPendingOrderPostRequest pendingOrderRequset);
    @GET("order/pendingorderlist")
    ApiCall<PendingOrderResponse> getPendingOrder();

    @POST("products/getaddressbookbyid")
    ApiCall<GetAddressByIdResponse> getAddressBookById(@Body GetAddressByIdPostRequest addressByIdRequest);

    @POST("users/changepassword")
    ApiCall<ChangePasswordPostResponse> changePassword(@Body ChangePasswordPostRequest changePasswordRequest);

    @POST("users/GetRelationDataOfPartNo")
    CartApiCall<CartMandatoryItemsResponse> getProductRelation(@Body CartMandatoryItemsRequest requset);

    @POST("users/GetRelationDataOfPartNo")
    CartApiCall<CartMandatoryItemsResponse> editProductRelation(@Body EditProductRelationRequest requset);

    @GET("products/specialproductlist")
    ApiCall<SpecialProductResponse> getSpecialProductList();

    @GET("users/rollout")
    ApiCall<RolloutResponse> rollout(@Header("ROLLOUTPROGRAMCODE") String rolloutCode);
}
