package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the outside SDK's OwnedPurchasesResult, not the real one: owned purchases' data and signatures, by the same index. */
public class OwnedPurchasesResult {
    private final List<String> dataList = new ArrayList<>();
    private final List<String> signatures = new ArrayList<>();

    public List<String> getInAppPurchaseDataList() {
        return dataList;
    }

    public List<String> getInAppSignature() {
        return signatures;
    }
}
