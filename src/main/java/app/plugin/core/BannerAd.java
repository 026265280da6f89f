/*
 * Holds one ad view with its activity, listener and identifiers. Its lifecycle and display methods
 * are empty here, and subclasses override the ones they use.
 */
package app.plugin.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAd {
    public Activity activity = null;
    public View view = null;
    public AdsListener listener = null;
    /**
     * Caller data set through setTag; nothing in this class reads it.
     */
    public Object tag = null;

    public String adUnit = "";
    public String adType = "";
    /**
     * Set in initialize to adType + ":" + placement. For example, type "banner" with placement
     * "home" gives "banner:home", and any two ads with the same type and placement share that key.
     */
    public String cacheKey ="";
    public String placement = "";

    public BannerAd(Activity activity, View view, AdsListener listener, String adUnit, String adType, String placement, int left, int top, int right, int bottom) {
        this.initialize(activity, view, listener, adUnit, adType, placement, left, top, right, bottom);
    }
    /**
     * Same as the full constructor, with 0 passed for left, top, right and bottom.
     */
    public BannerAd(Activity activity, View view, AdsListener listener, String adUnit, String adType, String placement) {
        this.initialize(activity, view, listener, adUnit, adType, placement, 0, 0, 0, 0);
    }

    public final void initialize(Activity activity, View view, AdsListener listener, String adUnit, String adType, String placement, int left, int top, int right, int bottom) {
        this.activity = activity;
        this.view = view;
        this.listener = listener;

        this.adUnit = adUnit;
        this.adType = adType;
        this.placement = placement;
        this.cacheKey = adType + ":" + placement;
    }

    public String getAdUnit() {
        return this.adUnit;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void load() {}
    public void show(FrameLayout container) {}
    public void hide(FrameLayout container) {}
    public void onDestroy() {}
    public void onPause() {}
    public void onResume() {}
}
