/*
 * Base payment plugin that keeps the activity and PaymentListener for subclasses. Its configure,
 * purchase and onActivityResult bodies only throw, and a subclass such as HuaweiPayment supplies
 * working versions.
 */
package app.plugin.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class PaymentPlugin {
    public Activity activity = null;
    public PaymentListener listener = null;

    public PaymentPlugin(String name, Activity activity, PaymentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void configure(JSONObject jsonObject) {
        throw null;
    }
    
    public void purchase(String productId, String productType) {
        throw null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        throw null;
    }
}
