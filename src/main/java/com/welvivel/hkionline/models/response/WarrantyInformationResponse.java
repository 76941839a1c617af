/*
 * Carries a document reference: ResponseData fills WarrantyInformationData with FileLink and
 * IsPdf. AppUpdateAvailable fills an AppUpdateAvailableVo that has no initializer or getter here.
 */
package com.welvivel.hkionline.models.response;

import com.google.gson.annotations.SerializedName;

public class WarrantyInformationResponse extends BaseResponse {
    @SerializedName("ResponseData")
    public WarrantyInformationData responseData = new WarrantyInformationData();

    @SerializedName("AppUpdateAvailable")
    public AppUpdateAvailableVo appUpdateAvailable;

    public WarrantyInformationData getResponseData() {
        return responseData;
    }

    public class WarrantyInformationData {

        public String FileLink;
        /**
         * IsPdf is an int, not a boolean, so callers compare numbers, and an absent key leaves 0.
         */
        public int IsPdf;

        public String getFileLink() {
            return FileLink;
        }

        public void setFileLink(String fileLink) {
            FileLink = fileLink;
        }

        public int getIsPdf() {
            return IsPdf;
        }

        public void setIsPdf(int isPdf) {
            IsPdf = isPdf;
        }
    }

}
