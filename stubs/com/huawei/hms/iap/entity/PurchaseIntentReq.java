package com.huawei.hms.iap.entity;

/** Stand-in for the outside SDK's PurchaseIntentReq, not the real one: asks for the payment screen of one product. */
public class PurchaseIntentReq {
    public String productId = "";
    public int priceType = 0;
    public String developerPayload = "";

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
