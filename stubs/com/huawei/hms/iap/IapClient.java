package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the outside SDK's IapClient, not the real one: billing that answers unpaid; owned purchases are only those a test's own call added. */
public class IapClient {
    /** The action of the payment screen's intent. */
    public static final String PAY_ACTION = "com.huawei.hms.iap.PAY";
    public static final int NOT_SIGNED_IN = 60050;
    public static final int USER_CANCEL = 60000;

    /** Owned purchases by price type. Only a test adds to them. */
    public static final Map<Integer, OwnedPurchasesResult> OWNED = new HashMap<>();

    /** Fails with 60050, whose resolution is the sign-in screen, until an account is signed in. */
    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.signedIn != null) {
            return new Task<>(new IsEnvReadyResult(), null);
        }
        Intent signIn = new Intent(AccountAuthManager.SIGN_IN_ACTION);
        return new Task<>(null, new IapApiException(new Status(NOT_SIGNED_IN, signIn)));
    }

    /**
     * Always succeeds at once and ignores developerPayload; the real call asks the store server
     * and can fail.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent pay = new Intent(PAY_ACTION).putExtra("productId", req.productId).putExtra("priceType", req.priceType);
        return new Task<>(new PurchaseIntentResult(new Status(0, pay)), null);
    }

    /**
     * Returns every item at once; the real call pages results with a continuation token.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult owned = OWNED.get(req.priceType);
        return new Task<>(owned != null ? owned : new OwnedPurchasesResult(), null);
    }

    /** Reads returnCode (60000 when absent), inAppPurchaseData and inAppDataSignature. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", USER_CANCEL),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
