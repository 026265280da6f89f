/*
 * Wraps the HUAWEI IAP client as a payment plugin that sells products and reports outcomes to a
 * PaymentListener. A purchase needs a successful environment check first. That check may launch a
 * sign-in flow under the base request code, while each purchase launches the payment screen under
 * a fresh code above it, recorded in pendingOrders. onActivityResult routes returned intents by
 * that code, and purchase data is accepted only after an RSA signature check against publicKey.
 * Ten seconds after construction, owned purchases of all three price types are reported through
 * onPlayComplete.
 */
package app.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.common.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.core.PaymentListener;
import app.plugin.core.PaymentPlugin;

public class HuaweiPayment extends PaymentPlugin {
    /**
     * Request code of the sign-in resolution. Purchase codes are always above it, so
     * onActivityResult tells the two flows apart by comparing against it.
     */
    public static int requestCodeBase = 9000;

    /**
     * Base64 of an X.509-encoded RSA public key, read by verifySignature; configure can replace it
     * with the "key" configuration value.
     */
    public String publicKey = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAksFke4auhi6Akq/3mmggWOczbMxti1aYaxCHB5ZXhUffc8Ra5Kals39RhN6fQvMMxj82FIx9z3T9X2xXhsrqF2bZGqq3AAySXu4k7WkVgup4i3OXL46Pesv0dTrlrAyeKb9wQdAMVqUzi86fVaJx+Jk1S2cY3rIMIZ/nVJ7WrXQk18WwiaBTwXuWv3UBFynp38VekRpnyER7jC1QUitosF3CdgUS3GX+6YiYgWyvpS8ERuKe54ptiaDJrcqTy3G6vJiaxZfm7guFXvQMzc5icFsjD8Woz8Ls68rN0Dc8ZIDnQAD+ej3694kfbdr2wOi6C/PZLmAp+niKu6ROCuZ3WDNVBaL2DVebBi4cd209aXuha1Mv7Azmj3nWLAOP4crcqv5hiXevzUdM0sNDZoE7R8UKtQbqLm1ADBBzSaoicMkrKSaV7Rc4sSRaW9mNh/shyQEBLAsfqYuVy0VR+yABhdcgqgTVUHw10UOXzwULBFBbgeOlh1uuphcY2LW9zct9AgMBAAE=";
    
    /**
     * envReady gates purchase; envChecking stops repeated purchase calls from starting a second
     * check while one is running.
     */
    public boolean envReady = false;
    public boolean envChecking = false;
    /**
     * Request code to product id, so onActivityResult can name the product in its callback.
     */
    public Map<Integer, String> pendingOrders = null;

    /**
     * Added to requestCodeBase and then incremented, so the first purchase uses 9001 and the
     * second 9002.
     */
    public int requestCounter = 1;
    

    public HuaweiPayment(Activity activity, PaymentListener listener) {
        super("huawei", activity, listener);
        envReady = false;
        envChecking = false;
        pendingOrders = new HashMap<>();
        requestCounter = 1;

        // Handler() uses the constructing thread's Looper. After 10000 ms the query runs for price
        // types 0, 1 and 2, the values purchase maps product types to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOwnedPurchases(0);
                queryOwnedPurchases(1);
                queryOwnedPurchases(2);
            }
        }, 10000);
    }

    public static int getRequestCode() {
        return requestCodeBase;
    }
    
    /**
     * Asks IAP whether purchases can be made. A not-signed-in failure that has a resolution opens
     * the sign-in screen; other failures only clear envChecking, so the next purchase call starts
     * a fresh check.
     */
    public final void checkEnvironment() {
        envChecking = true;
        Iap.getIapClient(this.activity).isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                envReady = true;
                envChecking = false;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                envChecking = false;
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    // 60050: the user is not signed in with a HUAWEI ID
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // The result returns to onActivityResult under requestCodeBase,
                                // where a returnCode of 0 sets envReady.
                                status.startResolutionForResult(activity, getRequestCode());
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else {
                        int errorCode = status.getStatusCode();
                    }
                }
            }
        });
    }

    /**
     * Reports, with "playCompleteWithDelay", every product of this price type whose record passes
     * signature verification and has purchase state 0. Query failures, unverified records and
     * unparsable JSON produce no callback.
     */
    public final void queryOwnedPurchases(int priceType) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);

        Iap.getIapClient(this.activity).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    return;
                }

                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inappPurchaseData = result.getInAppPurchaseDataList().get(i);
                    // The signature list is read at the same index, pairing the i-th record with
                    // the i-th signature.
                    String inappPurchaseDataSignature = result.getInAppSignature().get(i);
                    try {
                        if (!verifySignature(inappPurchaseData, inappPurchaseDataSignature, publicKey)) {
                            continue;
                        }
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inappPurchaseData);

                        if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                            String productId = inAppPurchaseDataBean.getProductId();
                            listener.onPlayComplete("playCompleteWithDelay", productId, true, "succ");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    @Override
    public void configure(JSONObject jsonObject) {        
        try {
            // A missing or non-string "key", or a null object, throws inside the try and is
            // swallowed, so the current publicKey stays in place.
            publicKey  = (String)jsonObject.get("key");
        } catch (Exception exp) {
        }
    }
    
    @Override
    public void purchase(String productId, String productType) {
        // The check started here does not retry the purchase; the caller must call purchase again
        // once envReady is set.
        if (envReady == false) {
            if (!envChecking) {
                checkEnvironment();
            }

            listener.onPurchaseResult(productId, false, "fail: env not ready");
            return;
        }

        // Each purchase gets its own request code above the base one.
        final int requestCode = requestCodeBase + requestCounter;
        requestCounter += 1;
        pendingOrders.put(requestCode, productId);

        // Price type sent to IAP: "non-consumable" gives 1, "subscription" gives 2, and any other
        // string gives 0. productType must not be null.
        int type = 0;
        if (productType.equals("non-consumable")) {
            type = 1;
        } else if (productType.equals("subscription")) {
            type = 2;
        }

        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(type);
        req.setDeveloperPayload("airgame iap");

        Iap.getIapClient(this.activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    Status status = result.getStatus();
                    // The listener hears from this path only if launching fails. The outcome
                    // arrives later through onActivityResult with requestCode.
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            listener.onPurchaseResult(productId, false, "fail: platform");
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                    }

                    listener.onPurchaseResult(productId, false, "fail: platform");
                }
            });
    }
    
    /**
     * Routes returned intents by request code. requestCodeBase is the sign-in flow, codes found in
     * pendingOrders are purchases, and anything else is ignored. A purchase with null data or an
     * unlisted return code ends without a listener callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCodeBase) {
            if (data != null) {
                // A missing returnCode extra defaults to 1, which leaves envReady unchanged.
                int returnCode = data.getIntExtra("returnCode", 1);
                if (returnCode == 0) {
                    envReady = true;
                }
            }
            return;
        }

        if (requestCode <= requestCodeBase) {
            return;
        }

        String productId = pendingOrders.get(requestCode);
        if (productId == null) {
            return;
        }

        if (data == null) {
            return;
        }

        PurchaseResultInfo result = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
        switch (result.getReturnCode()) {
            case 60000: // cancelled by the user
                listener.onPurchaseResult(productId, false, "fail: user cancel");
                break;
            case -1: // payment failed
                listener.onPurchaseResult(productId, false, "fail: pay");
                break;
            case 60051: // product already owned
                // Instead of failing, the owned purchases are searched for this product, starting
                // at price type 0.
                confirmOwnedPurchase(productId, 0);
                break;
            case 0: // payment succeeded
                // Success is reported only when the returned purchase data carries a valid
                // signature; otherwise the result is "fail: auth".
                if (this.verifySignature(result.getInAppPurchaseData(), result.getInAppDataSignature(), publicKey)) {
                    listener.onPurchaseResult(productId, true, "succ");
                } else {
                    listener.onPurchaseResult(productId, false, "fail: auth");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks for a verified, state-0 owned record of productId, trying price types 0, 1 and 2 in
     * turn through confirmOwnedPurchaseNext. A failed query also moves on. For example, a product
     * owned as a subscription misses at 0 and 1 and is reported as "succ by owned" at 2.
     */
    private void confirmOwnedPurchase(final String productId, final int priceType) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        Iap.getIapClient(activity).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppSignature() != null) {
                    // Stopping at the shorter list gives every record a signature at the same
                    // index.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size() && i < result.getInAppSignature().size(); i++) {
                        String purchaseData = result.getInAppPurchaseDataList().get(i);
                        if (purchaseData == null || !verifySignature(purchaseData, result.getInAppSignature().get(i), publicKey)) {
                            continue;
                        }
                        try {
                            InAppPurchaseData bean = new InAppPurchaseData(purchaseData);
                            if (bean.getPurchaseState() == 0 && productId.equals(bean.getProductId())) {
                                listener.onPurchaseResult(productId, true, "succ by owned");
                                return;
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                confirmOwnedPurchaseNext(productId, priceType);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                confirmOwnedPurchaseNext(productId, priceType);
            }
        });
    }

    /**
     * After price type 2 there is nothing left to try, so the owned-product case ends as "fail:
     * auth".
     */
    private void confirmOwnedPurchaseNext(String productId, int priceType) {
        if (priceType < 2) {
            confirmOwnedPurchase(productId, priceType + 1);
        } else {
            listener.onPurchaseResult(productId, false, "fail: auth");
        }
    }

    /**
     * Checks a SHA256withRSA signature over the UTF-8 bytes of the data, decoding key and
     * signature from Base64 on each call. A null signature or key gives false, and checked
     * failures such as a malformed key are printed and give false. Runtime exceptions, including
     * the one raised by null data, propagate to the caller.
     */
    public final boolean verifySignature(String inAppPurchaseData, String inAppPurchaseDataSignature, String base64PublicKey) {
        if (inAppPurchaseDataSignature == null) {
            return false;
        }
        if (base64PublicKey == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] decodedKey = Base64.decode(base64PublicKey);
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            signature.update(inAppPurchaseData.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(inAppPurchaseDataSignature));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
