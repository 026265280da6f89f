/*
 * Callbacks a payment plugin uses to report purchase results and already-owned products.
 */
package app.plugin.core;

public interface PaymentListener {
    void onPlayComplete(String adUnit, String productId, boolean success, String msg);
    void onPurchaseResult(String productId, boolean isSuccess, String msg);
}
