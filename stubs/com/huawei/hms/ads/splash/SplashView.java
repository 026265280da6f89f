package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import com.huawei.hms.ads.AdParam;

/** Stand-in for the outside SDK's SplashView, not the real one: a blank splash ad that loads, shows and is dismissed. */
public class SplashView extends View {
    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {}
        public void onAdFailedToLoad(int errorCode) {}
        public void onAdDismissed() {}
    }

    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {};

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setLogoResId(int resId) {}

    public void setMediaNameResId(int resId) {}

    public void setAudioFocusType(int type) {}

    /**
     * Loads, shows and dismisses in one main-looper task, ignoring adId and orientation; the real
     * splash stays on screen for its display time.
     */
    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                displayListener.onAdShowed();
                listener.onAdDismissed();
            }
        });
    }

    public void destroyView() {}

    public void pauseView() {}

    public void resumeView() {}
}
