/*
 * Gives every ad event a default handler that only logs under TAG, so a subclass overrides just
 * the events it acts on.
 */
package app.plugin.core;

import android.util.Log;

public abstract class AdsListener {
    /**
     * A public static field, so changing it affects the log tag of every AdsListener.
     */
    public static String TAG = "Ads";
    
    public void onAdsResize(String adUnit, int width, int height) {
        Log.d(TAG, "onAdsResize: " + adUnit + ", size = (" + width + ", " + height + ")");
    }

    public void onAdsLeave(String adUnit) {
        Log.d(TAG, "onAdsLeave");
    }

    public void onAdsLoaded(String adUnit) {
        Log.d(TAG, "onAdsLoaded: " + adUnit);
    }

    public void onAdsOpened(String adUnit) {
        Log.d(TAG, "onAdsOpened");
    }

    public void onAdsError(String adUnit, int errorCode, String errorMessage) {
        Log.d(TAG, "onAdsError: code = " + errorCode + ", msg = " + errorMessage);
    }

    public void onAdsClicked(String adUnit) {
        Log.d(TAG, "onAdsClicked");
    }

    public void onAdsClosed(String adUnit, boolean isReward) {
        Log.d(TAG, "onAdsClosed:" + isReward);
    }
}
