/*
 * Registers three Huawei plugins with the base lifecycle listener under the name "huawei", then
 * obtains the HiAnalytics instance for this activity.
 */
package app.huawei;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.plugin.core.GameLifecycleListener;

import com.huawei.hms.analytics.HiAnalytics;

public class HuaweiSdk extends GameLifecycleListener {

    public HuaweiSdk(AppCompatActivity activity, WebView view, FrameLayout docker, String adsAppId ) {

        super(activity, view, docker, adsAppId, "huawei");

        addPlugin(new HuaweiSignIn(activity, this));
        addPlugin(new HuaweiPayment(activity, this));
        // The activity must implement AdEnabledChecker, or this cast throws ClassCastException.
        addPlugin(new HuaweiAdProvider(activity, view, docker, (AdEnabledChecker)activity ));

        HiAnalytics.getInstance(activity);
    }
}
