/*
 * Models the home screen payload: the base response plus a "ResponseData" object. That object
 * holds lists of languages, rollouts, stores and catalogs, display strings for the logo, phone,
 * opening days and times and promo images, badge counts and one numeric limit. Gson fills the
 * lists from the lowercase keys named in the annotations and fills the plain fields by their own
 * names under default naming. Readers go through getResponseData() and then the getters, which
 * hand back the stored objects themselves.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.models.LanguageVO;
import com.welvivel.hkionline.models.RollOutsVO;
import com.welvivel.hkionline.models.UserStoreVO;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponse extends BaseResponse {

    /**
     * Bound to the JSON key "ResponseData". It starts as an empty HomeResponseData so that callers
     * who build the object in code do not read null.
     */
    @SerializedName("ResponseData")
    public HomeResponseData homeResponseData = new HomeResponseData();

    public HomeResponseData getResponseData() {
        return homeResponseData;
    }

    /**
     * Declared Serializable so the data can be passed through Java serialization. As a non-static
     * inner class, each instance also holds a reference to the HomeResponse that created it.
     */
    public class HomeResponseData implements Serializable {

        /**
         * Each list binds to the singular lowercase key in its annotation rather than to the field
         * name. The empty initial list serves objects built in code.
         */
        @SerializedName("language")
        public ArrayList<LanguageVO> languageList = new ArrayList<>();
        @SerializedName("rollouts")
        public ArrayList<RollOutsVO> rollOutsList = new ArrayList<>();
        @SerializedName("store")
        public ArrayList<UserStoreVO> storeList = new ArrayList<>();
        @SerializedName("catalog")
        public ArrayList<CatalogVO> catalogList = new ArrayList<>();
        /**
         * Twelve String fields declared together. With no annotations, each binds to a JSON key
         * matching its own name, and any key missing from the payload leaves its field null.
         */
        public String logoName, phone, fromDay, toDay, fromTime, toTime, hkiExpressUrl, hkiExpressImageUrl, newArrivalImageUrl, bestSellingImageUrl, timeZone, companyType;
        /**
         * Read through isShowHKIExpress() and written through setShowHKIExpress(), whose name
         * drops the "is" prefix of the field.
         */
        public boolean isShowHKIExpress;
        /**
         * These counts default to 0 when their keys are absent, so a zero may mean either a real
         * zero count or a missing key.
         */
        public int cartCount, favoriteCount, newArrivalCount, bestSellingCount;
        /**
         * A double, so a whole number such as 500 in the JSON arrives as 500.0.
         */
        public double productValueLimit;

        public int getBestSellingCount() {
            return bestSellingCount;
        }

        public String getBestSellingImageUrl() {
            return bestSellingImageUrl;
        }

        public int getCartCount() {
            return cartCount;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * object's catalog list. The language, rollout and store getters behave the same way.
         */
        public ArrayList<CatalogVO> getCatalogList() {
            return catalogList;
        }

        public String getCompanyType() {
            return companyType;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public String getFromDay() {
            return fromDay;
        }

        public String getFromTime() {
            return fromTime;
        }

        public String getHkiExpressImageUrl() {
            return hkiExpressImageUrl;
        }

        public String getHkiExpressUrl() {
            return hkiExpressUrl;
        }

        public ArrayList<LanguageVO> getLanguageList() {
            return languageList;
        }

        public String getLogoName() {
            return logoName;
        }

        public int getNewArrivalCount() {
            return newArrivalCount;
        }

        public String getNewArrivalImageUrl() {
            return newArrivalImageUrl;
        }

        public String getPhone() {
            return phone;
        }

        public double getProductValueLimit() {
            return productValueLimit;
        }

        public ArrayList<RollOutsVO> getRollOutsList() {
            return rollOutsList;
        }

        public ArrayList<UserStoreVO> getStoreList() {
            return storeList;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getToDay() {
            return toDay;
        }

        public String getToTime() {
            return toTime;
        }

        public boolean isShowHKIExpress() {
            return isShowHKIExpress;
        }

        public void setBestSellingCount(int bestSellingCount) {
            this.bestSellingCount = bestSellingCount;
        }

        public void setBestSellingImageUrl(String bestSellingImageUrl) {
            this.bestSellingImageUrl = bestSellingImageUrl;
        }

        public void setCartCount(int cartCount) {
            this.cartCount = cartCount;
        }

        /**
         * Replaces the list reference outright, so passing null leaves getCatalogList() returning
         * null. The other list setters follow the same rule.
         */
        public void setCatalogList(ArrayList<CatalogVO> catalogList) {
            this.catalogList = catalogList;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public void setFromDay(String fromDay) {
            this.fromDay = fromDay;
        }

        public void setFromTime(String fromTime) {
            this.fromTime = fromTime;
        }

        public void setHkiExpressImageUrl(String hkiExpressImageUrl) {
            this.hkiExpressImageUrl = hkiExpressImageUrl;
        }

        public void setHkiExpressUrl(String hkiExpressUrl) {
            this.hkiExpressUrl = hkiExpressUrl;
        }

        public void setLanguageList(ArrayList<LanguageVO> languageList) {
            this.languageList = languageList;
        }

        public void setLogoName(String logoName) {
            this.logoName = logoName;
        }

        public void setNewArrivalCount(int newArrivalCount) {
            this.newArrivalCount = newArrivalCount;
        }

        public void setNewArrivalImageUrl(String newArrivalImageUrl) {
            this.newArrivalImageUrl = newArrivalImageUrl;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProductValueLimit(double productValueLimit) {
            this.productValueLimit = productValueLimit;
        }

        public void setRollOutsList(ArrayList<RollOutsVO> rollOutsList) {
            this.rollOutsList = rollOutsList;
        }

        public void setShowHKIExpress(boolean showHKIExpress) {
            isShowHKIExpress = showHKIExpress;
        }

        public void setStoreList(ArrayList<UserStoreVO> storeList) {
            this.storeList = storeList;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setToDay(String toDay) {
            this.toDay = toDay;
        }

        public void setToTime(String toTime) {
            this.toTime = toTime;
        }
    }
}
