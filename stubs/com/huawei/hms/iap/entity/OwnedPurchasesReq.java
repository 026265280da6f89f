package com.huawei.hms.iap.entity;

/** Stand-in for the outside SDK's OwnedPurchasesReq, not the real one: asks for the owned purchases of one price type. */
public class OwnedPurchasesReq {
    public int priceType = 0;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
