/*
 * Holds a parsed product-detail reply. Gson reads the ResponseData key into a
 * ProductDetailResponseData instance, which carries one product's identifiers, prices,
 * measurements and flags, an embedded ProductsAllSpareParts object, a kit list and a
 * parts-and-accessories list. Callers reach the data through getResponseData() and then the inner
 * getters. Several of those getters pass stored names through AppUtils.toTitleCase instead of
 * returning them as received, so a field and its getter can differ. Both inner classes are
 * non-static, so each instance is tied to an enclosing instance of the class around it.
 */
package com.welvivel.hkionline.models.response;

import app.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import com.welvivel.hkionline.models.ProductKitVO;

import java.util.ArrayList;

public class ProductDetailResponse extends BaseResponse {



    /**
     * Gson reads the JSON key ResponseData into this field. The initializer gives a non-null
     * holder for instances created with new, and parsing overwrites it with whatever the reply
     * contains.
     */
    @SerializedName("ResponseData")
    public ProductDetailResponseData responseData =new ProductDetailResponseData();

    /**
     * Returns the holder itself, not a copy, so changes made through it show up in this response.
     */
    public ProductDetailResponseData getResponseData() {
        return responseData;
    }

    public class ProductDetailResponseData {


        public String flyersName;
        public String globalPartNo;
        public String parentPartNo;
        public String partNo;
        public String productName;
        /**
         * This field is bound to the JSON key AppVersionExpired, not to a key named after the
         * field. The value is parsed as a single ProductsAllSpareParts object. Only a getter
         * exists, so outside parsing it changes only through direct field access.
         */
        @SerializedName("AppVersionExpired")
        public ProductsAllSpareParts productsAllSpareParts = new ProductsAllSpareParts();
        /**
         * price and rolloutPrice are primitive doubles, so an absent key leaves 0.0 rather than
         * null, and a zero price cannot be told apart from a missing one.
         */
        public double price;
        public double rolloutPrice;
        public String specSheetFileName;
        public String status;
        public String subPart;
        public String vendorAccCode;
        public String videoName;
        public String imageUrl;
        public String manualFileName;
        public String unspc;
        public String vendorName;
        public String dimensionuom;
        /**
         * The measurement fields are kept as strings, so any arithmetic on them needs the caller
         * to parse them first.
         */
        public String height;
        /**
         * The primitive boolean flags read false when their key is absent.
         */
        public boolean isReturnable;
        /**
         * Unlike the boolean flags around it, isRollout is a String, and getIsRollout returns it
         * unchanged, so callers compare text rather than test a flag.
         */
        public String isRollout;
        public boolean isSpecial;
        public boolean isStainless;
        public String length;
        public String linkName;
        public String model;
        public String packedweight;
        public String weight;
        public String weightuom;
        public String width;
        public boolean isPromotional;
        public double discountValue;
        public String htmlDesc;
        public int discountType;
        public int companionCount;
        /**
         * Bound to the JSON key productsKitsList. It starts as an empty list, and the setter
         * replaces the whole list reference instead of copying entries into it.
         */
        @SerializedName("productsKitsList")
        public ArrayList<ProductKitVO> mProductsKitsListArrList = new ArrayList<>();


        /**
         * Bound to partsAndAccessories, with the same element type as the single AppVersionExpired
         * object, so one class models both.
         */
        @SerializedName("partsAndAccessories")
        public ArrayList<ProductsAllSpareParts> mProductsAllSparePartsArrayList = new ArrayList<>();

        public String getFlyersName() {
            return flyersName;
        }

        public void setFlyersName(String flyersName) {
            this.flyersName = flyersName;
        }

        public String getGlobalPartNo() {
            return globalPartNo;
        }

        public void setGlobalPartNo(String globalPartNo) {
            this.globalPartNo = globalPartNo;
        }

        public String getParentPartNo() {
            return parentPartNo;
        }

        public void setParentPartNo(String parentPartNo) {
            this.parentPartNo = parentPartNo;
        }

        public boolean isPromotional() {
            return isPromotional;
        }

        public void setPromotional(boolean promotional) {
            isPromotional = promotional;
        }

        public double getDiscountValue() {
            return discountValue;
        }

        public void setDiscountValue(double discountValue) {
            this.discountValue = discountValue;
        }

        public String getHtmlDesc() {
            return htmlDesc;
        }

        public void setHtmlDesc(String htmlDesc) {
            this.htmlDesc = htmlDesc;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }


        public int getCompanionCount() {
            return companionCount;
        }

        public void setCompanionCount(int companionCount) {
            this.companionCount = companionCount;
        }


        public String getPartNo() {
            return partNo;
        }

        public void setPartNo(String partNo) {
            this.partNo = partNo;
        }

        /**
         * Returns the stored name after passing it through AppUtils.toTitleCase. setProductName
         * stores its argument unchanged, so a get after a set need not return the same string.
         */
        public String getProductName() {
            return AppUtils.toTitleCase(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public ProductsAllSpareParts getProductsAllSpareParts() {
            return productsAllSpareParts;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getRolloutPrice() {
            return rolloutPrice;
        }

        public void setRolloutPrice(double rolloutPrice) {
            this.rolloutPrice = rolloutPrice;
        }

        public String getSpecSheetFileName() {
            return specSheetFileName;
        }

        public void setSpecSheetFileName(String specSheetFileName) {
            this.specSheetFileName = specSheetFileName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubPart() {
            return subPart;
        }

        public void setSubPart(String subPart) {
            this.subPart = subPart;
        }

        public String getVendorAccCode() {
            return vendorAccCode;
        }

        public void setVendorAccCode(String vendorAccCode) {
            this.vendorAccCode = vendorAccCode;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        public String getManualFileName() {
            return manualFileName;
        }

        public void setManualFileName(String manualFileName) {
            this.manualFileName = manualFileName;
        }

        public String getUnspc() {
            return unspc;
        }

        public void setUnspc(String unspc) {
            this.unspc = unspc;
        }

        /**
         * Follows the same pattern as getProductName: vendorName is stored raw and title-cased on
         * every read.
         */
        public String getVendorName() {
            return AppUtils.toTitleCase(vendorName);
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public String getDimensionuom() {
            return dimensionuom;
        }

        public void setDimensionuom(String dimensionuom) {
            this.dimensionuom = dimensionuom;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public boolean isReturnable() {
            return isReturnable;
        }

        public void setReturnable(boolean returnable) {
            isReturnable = returnable;
        }

        public String getIsRollout() {
            return isRollout;
        }

        public void setIsRollout(String isRollout) {
            this.isRollout = isRollout;
        }

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        /**
         * This getter reads the flag that both setStainless and setIsStainless write.
         */
        public boolean isStainless() {
            return isStainless;
        }

        public void setStainless(boolean stainless) {
            isStainless = stainless;
        }

        /**
         * Writes the same field as setStainless, so either setter name updates the one flag.
         */
        public void setIsStainless(boolean stainless) {
            isStainless = stainless;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPackedweight() {
            return packedweight;
        }

        public void setPackedweight(String packedweight) {
            this.packedweight = packedweight;
        }



        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeightuom() {
            return weightuom;
        }

        public void setWeightuom(String weightuom) {
            this.weightuom = weightuom;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this response's
         * data.
         */
        public ArrayList<ProductsAllSpareParts> getmProductsAllSparePartsArrayList() {
            return mProductsAllSparePartsArrayList;
        }

        public void setmProductsAllSparePartsArrayList(ArrayList<ProductsAllSpareParts> mProductsAllSparePartsArrayList) {
            this.mProductsAllSparePartsArrayList = mProductsAllSparePartsArrayList;
        }

        public ArrayList<ProductKitVO> getmProductsKitsListArrList() {
            return mProductsKitsListArrList;
        }

        public void setmProductsKitsListArrList(ArrayList<ProductKitVO> mProductsKitsListArrList) {
            this.mProductsKitsListArrList = mProductsKitsListArrList;
        }

        public class ProductsAllSpareParts{

            public String globalPartNo;
            public String partCode;
            public String productName;
            /**
             * quantity and unitPrice are primitives that default to 0 when absent. No total is
             * computed from them here.
             */
            public int quantity;
            public String serialNo;
            public double unitPrice;
            /**
             * createdDate is kept as raw text, and its getter does no date parsing.
             */
            public String createdDate;

            public String getGlobalPartNo() {
                return globalPartNo;
            }

            public void setGlobalPartNo(String globalPartNo) {
                this.globalPartNo = globalPartNo;
            }
            public String getPartCode() {
                return partCode;
            }

            public void setPartCode(String partCode) {
                this.partCode = partCode;
            }

            /**
             * Title-cases on read, as the outer getProductName does, so the raw parsed name is
             * reachable only through the field.
             */
            public String getProductName() {
                return AppUtils.toTitleCase(productName);
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }


        }

    }

}
