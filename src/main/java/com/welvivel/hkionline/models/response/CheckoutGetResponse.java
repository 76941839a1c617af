/*
 * Decodes checkout data: ResponseData carries billing and shipping addresses, saved cards,
 * countries, provinces, cart lines, services and stores, plus weight, limit, contact, origin,
 * carrier and flag values. Top-level keys add an app-update flag, an error code and exceed errors.
 * The outer field starts as a data object from the package-private constructor, so its lists and
 * two address objects are non-null until replaced, while its strings start null and its numbers
 * and booleans start at zero or false.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.CartVo;
import com.welvivel.hkionline.models.CountryVo;
import com.welvivel.hkionline.models.ProvinceCollectionVo;
import com.welvivel.hkionline.models.ServiceVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.StoreVo;

import java.util.ArrayList;
import java.util.List;

public class CheckoutGetResponse extends BaseResponse {

	/**
	 * The default instance means getResponseData() returns an object, not null, when the key is
	 * missing, and a ResponseData key in the JSON replaces it.
	 */
	@SerializedName("ResponseData")
	public CheckoutGetResponseData responseData=new CheckoutGetResponseData();
	@SerializedName("AppUpdateAvailable")
	public boolean appUpdateAvailable;
	@SerializedName("ErrorCode")
	public String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public List<ExceedErrorsData> getExceedErrorsData() {
		return exceedErrorsData;
	}

	/**
	 * Unlike responseData, this stays null when ExceedErrorsData is absent.
	 */
	@SerializedName("ExceedErrorsData")
	public List<ExceedErrorsData> exceedErrorsData;

	public CheckoutGetResponseData getResponseData() {
		return responseData;
	}

	public boolean isAppUpdateAvailable() {
		return appUpdateAvailable;
	}

	public void setAppUpdateAvailable(boolean appUpdateAvailable) {
		this.appUpdateAvailable = appUpdateAvailable;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setExceedErrorsData(List<ExceedErrorsData> exceedErrorsData) {
		this.exceedErrorsData = exceedErrorsData;
	}

	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing
	 * CheckoutGetResponse. None of its fields carry annotations, so JSON keys match the field
	 * names as spelled, including shopingCart and clas, under the naming policy in use.
	 */
	public class CheckoutGetResponseData{
		public BillingAdressVo billingAddress;
		public ArrayList<CardVo> card;
		public ArrayList<CountryVo> country;
		public ArrayList<ProvinceCollectionVo> provinceCollection;
		public ShippingAddressVo shippingAddress;
		public ArrayList<CartVo> shopingCart;
		public ArrayList<ServiceVo> service;

		public ArrayList<StoreVo> store;
		/**
		 * Parsed as a double, and 0 when absent.
		 */
		public double totalweight;
		/**
		 * Held as a string, not a number, so any numeric comparison needs the caller to parse it
		 * and to handle a null or non-numeric value.
		 */
		public String singleOrderValueLimit;
		public String deliveryContactNumber,
				deliveryContactName, originProvinceCode, carrierCode, clas,
				originZipCode, markUp;
		/**
		 * These field names begin with "is", so their JSON keys keep that prefix, while the
		 * getters reuse the field name and the setters drop the prefix.
		 */
		public boolean isAnalyticProduct, isPayOnline;
		public boolean isPurchaseCredit;

		/**
		 * Allocates empty lists and empty address objects so a fresh response can be walked
		 * without null checks, and it leaves only the String fields and primitives at their
		 * defaults.
		 */
		CheckoutGetResponseData(){
			billingAddress=new BillingAdressVo();
			card=new ArrayList<CardVo>();
			country=new ArrayList<CountryVo>();
			shippingAddress=new ShippingAddressVo();
			shopingCart=new ArrayList<CartVo>();
			service=new ArrayList<ServiceVo>();

			store=new ArrayList<StoreVo>();
			provinceCollection=new ArrayList<ProvinceCollectionVo>();

		}

		public BillingAdressVo getBillingAddress() {
			return billingAddress;
		}

		public ArrayList<CardVo> getCard() {
			return card;
		}

		public String getCarrierCode() {
			return carrierCode;
		}

		public String getClas() {
			return clas;
		}

		public ArrayList<CountryVo> getCountry() {
			return country;
		}

		public String getDeliveryContactName() {
			return deliveryContactName;
		}

		public String getDeliveryContactNumber() {
			return deliveryContactNumber;
		}

		public String getMarkUp() {
			return markUp;
		}

		public String getOriginProvinceCode() {
			return originProvinceCode;
		}

		public String getOriginZipCode() {
			return originZipCode;
		}

		public ArrayList<ProvinceCollectionVo> getProvinceCollection() {
			return provinceCollection;
		}
		public ArrayList<ServiceVo> getService() {
			return service;
		}

		/**
		 * This accessor pair is spelled Adress but reads and writes shippingAddress.
		 */
		public ShippingAddressVo getShippingAdress() {
			return shippingAddress;
		}
		/**
		 * Returns the live list, so adding or removing lines through it changes this response.
		 */
		public ArrayList<CartVo> getShopingCart() {
			return shopingCart;
		}


		public String getSingleOrderValueLimit() {
			return singleOrderValueLimit;
		}

		public ArrayList<StoreVo> getStore() {
			return store;
		}

		public double getTotalweight() {
			return totalweight;
		}

		/**
		 * The method and the field share the name isAnalyticProduct, which compiles because Java
		 * keeps methods and fields in separate namespaces.
		 */
		public boolean isAnalyticProduct() {
			return isAnalyticProduct;
		}

		public boolean isPayOnline() {
			return isPayOnline;
		}

		public boolean isPurchaseCredit() {
			return isPurchaseCredit;
		}

		/**
		 * The setter drops the "is" prefix but still writes isAnalyticProduct, and setPayOnline
		 * and setPurchaseCredit follow the same pattern.
		 */
		public void setAnalyticProduct(boolean analyticProduct) {
			isAnalyticProduct = analyticProduct;
		}

		public void setBillingAddress(BillingAdressVo billingAddress) {
			this.billingAddress = billingAddress;
		}

		public void setCard(ArrayList<CardVo> card) {
			this.card = card;
		}

		public void setCarrierCode(String carrierCode) {
			this.carrierCode = carrierCode;
		}

		public void setClas(String clas) {
			this.clas = clas;
		}

		public void setCountry(ArrayList<CountryVo> country) {
			this.country = country;
		}

		public void setDeliveryContactName(String deliveryContactName) {
			this.deliveryContactName = deliveryContactName;
		}

		public void setDeliveryContactNumber(String deliveryContactNumber) {
			this.deliveryContactNumber = deliveryContactNumber;
		}

		public void setMarkUp(String markUp) {
			this.markUp = markUp;
		}

		public void setOriginProvinceCode(String originProvinceCode) {
			this.originProvinceCode = originProvinceCode;
		}

		public void setOriginZipCode(String originZipCode) {
			this.originZipCode = originZipCode;
		}

		public void setPayOnline(boolean payOnline) {
			isPayOnline = payOnline;
		}

		public void setProvinceCollection(
				ArrayList<ProvinceCollectionVo> provinceCollection) {
			this.provinceCollection = provinceCollection;
		}

		public void setPurchaseCredit(boolean purchaseCredit) {
			isPurchaseCredit = purchaseCredit;
		}

		public void setService(ArrayList<ServiceVo> service) {
			this.service = service;
		}

		public void setShippingAdress(ShippingAddressVo shippingAddress) {
			this.shippingAddress = shippingAddress;
		}

		public void setShopingCart(ArrayList<CartVo> shopingCart) {
			this.shopingCart = shopingCart;
		}

		public void setSingleOrderValueLimit(String singleOrderValueLimit) {
			this.singleOrderValueLimit = singleOrderValueLimit;
		}

		public void setStore(ArrayList<StoreVo> store) {
			this.store = store;
		}

		public void setTotalweight(double totalweight) {
			this.totalweight = totalweight;
		}
	}
}
