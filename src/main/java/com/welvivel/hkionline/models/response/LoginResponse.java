/*
 * Models a login reply: on top of ErrorCodeResponse it adds a "ResponseData" object, an optional
 * app-update block and a lockout duration in minutes. The nested data object holds the session
 * token, locale and formatting strings, a company code and an API URL. It also holds three further
 * blocks: version-expiry details, analytics data and zohoInfo. Gson fills each part by key, and
 * callers reach the nested parts through getResponseData().
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends ErrorCodeResponse {


    @SerializedName("ResponseData")
    public LoginResponseData responseData = new LoginResponseData();

    /**
     * This field has no initializer, so it stays null when the JSON has no "AppUpdateAvailable"
     * key, and callers must check for null before use.
     */
    @SerializedName("AppUpdateAvailable")
    public AppUpdateAvailableVo appUpdateAvailable;

    /**
     * A primitive int, so it is 0 when the key is absent.
     */
    @SerializedName("LockoutTimeInMinutes")
    public int lockoutTimeInMinutes;

    public AppUpdateAvailableVo getAppUpdateAvailable() {
        return appUpdateAvailable;
    }

    public int getLockoutTimeInMinutes() {
        return lockoutTimeInMinutes;
    }

    public LoginResponseData getResponseData() {
        return responseData;
    }

    public void setAppUpdateAvailable(AppUpdateAvailableVo appUpdateAvailable) {
        this.appUpdateAvailable = appUpdateAvailable;
    }

    public void setLockoutTimeInMinutes(int lockoutTimeInMinutes) {
        this.lockoutTimeInMinutes = lockoutTimeInMinutes;
    }

    public class LoginResponseData {

        public String authToken;
        public String currencySymbol;
        /**
         * Kept as text exactly as sent, like vatExempt. Callers that need a number must parse it
         * themselves.
         */
        public String limitValue;
        public String languageCode;
        public String vatExempt;
        public String dateFormat;
        public String apiUrl;
        public int companyCode;
        @SerializedName("AppVersionExpired")
        public AppVersionExpired appVersionExpired = new AppVersionExpired();

        /**
         * The field and its type share the name gaData. Java tells them apart because the type
         * appears only where a type is expected, so renaming one does not force renaming the
         * other.
         */
        @SerializedName("gaData")
        public gaData gaData = new gaData();

        /**
         * Unlike the two blocks above, this field has no default object and is null when the JSON
         * omits "zohoInfo".
         */
        @SerializedName("zohoInfo")
        public ZohoInfo zohoInfo;

        public String getApiUrl() {
            return apiUrl;
        }

        public AppVersionExpired getAppVersionExpired() {
            return appVersionExpired;
        }

        public String getAuthToken() {
            return authToken;
        }

        public int getCompanyCode() {
            return companyCode;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public gaData getGaData() {
            return gaData;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getLimitValue() {
            return limitValue;
        }

        public String getVatExempt() {
            return vatExempt;
        }

        public ZohoInfo getZohoInfo() {
            return zohoInfo;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public void setCompanyCode(int companyCode) {
            this.companyCode = companyCode;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setLimitValue(String limitValue) {
            this.limitValue = limitValue;
        }

        public void setVatExempt(String vatExempt) {
            this.vatExempt = vatExempt;
        }

        public void setZohoInfo(ZohoInfo zohoInfo) {
            this.zohoInfo = zohoInfo;
        }

        public class AppVersionExpired {
            public String message;
            public String appUrl;
            /**
             * mustHave is a String, not a boolean, so any check on it has to compare text.
             */
            public String mustHave;

            public String getAppUrl() {
                return appUrl;
            }

            public String getMessage() {
                return message;
            }

            public String getMustHave() {
                return mustHave;
            }
        }

        public class gaData {
            public String code;
            /**
             * Declared with C-style brackets, so this is a String[]. It is null when the key is
             * missing, and getCustomData() returns the array itself.
             */
            public String customData[];

            public String getCode() {
                return code;
            }

            public String[] getCustomData() {
                return customData;
            }
        }
    }

}
