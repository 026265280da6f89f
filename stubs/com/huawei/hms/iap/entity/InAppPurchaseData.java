package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the outside SDK's InAppPurchaseData, not the real one: reads productId and purchaseState from a purchase's JSON data. */
public class InAppPurchaseData {
    private final String productId;
    private final int purchaseState;

    /**
     * Reads only productId and purchaseState, unlike the real class's many fields.
     */
    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.getString("productId");
        purchaseState = object.getInt("purchaseState");
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
