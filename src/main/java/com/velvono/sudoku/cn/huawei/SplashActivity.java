/*
 * Shows a splash ad before opening MainActivity, or opens MainActivity at once when no ad is
 * wanted. Several triggers lead to jumpToMain: a failed or dismissed ad, a five-second timeout
 * message, and returning to the activity through onRestart. All of them share the paused flag.
 * jumpToMain sets it before starting MainActivity, so only the first trigger launches it, and
 * onStop also sets it so nothing launches while the activity is stopped.
 */
package com.velvono.sudoku.cn.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.webview.loader.WebViewLoader;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import java.util.Locale;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public SplashView splashView;
    /**
     * True after a jump or while the activity is stopped; it is cleared only in onRestart, which
     * then jumps immediately.
     */
    public boolean paused = false;
    public Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The timeout jumps only while this window has focus. Without focus the message is
            // dropped, and the flow waits for an ad callback or onRestart instead.
            if (SplashActivity.this.hasWindowFocus()) {
                jumpToMain();
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Locale currentLocale = getResources().getConfiguration().locale;
        String country = currentLocale.getCountry();
        boolean loadAd;
        // Outside CN an ad is always attempted; in CN, WebViewLoader.shouldLoadLocal decides.
        loadAd = country.equals("CN") ? WebViewLoader.shouldLoadLocal(this) : true;

        if (loadAd) {
            loadSplashAd();
        } else {
            jumpToMain();
        }
    }

    /**
     * Load splash Ad
     */
    public final void loadSplashAd() {
        Log.i(TAG, "Start to load ad");
        AdParam adParam = new AdParam.Builder().build();

        // splashView stays null when no ad is loaded, which is why the lifecycle methods test it
        // before use.
        splashView = findViewById(R.id.splash_ad_view);
        // Set the SplashAdDisplayListener for listening ad events, an optional parameter.
        splashView.setAdDisplayListener(adDisplayListener);

        // Set ad logo.
        splashView.setLogoResId(R.mipmap.ic_launcher);
        // Set the App name.
        splashView.setMediaNameResId(R.string.app_name);
        // Set the audio focus type used when the ad is displayed.
        splashView.setAudioFocusType(1);

        //Load the ad.
        String adId = "YOUR_SPLASH_AD_ID";
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        splashView.load(adId, orientation, adParam, adLoadListener);

        // Send jump event.
        Log.i(TAG, "End to load ad");
        // Clearing first keeps at most one pending timeout; message 1001 fires after 5000 ms
        // unless onStop removes it.
        timeoutHandler.removeMessages(1001);
        timeoutHandler.sendEmptyMessageDelayed(1001, 5000);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
        if (splashView != null) {
            splashView.destroyView();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "SplashActivity onPause.");
        super.onPause();
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "SplashActivity onRestart.");
        super.onRestart();
        // Clearing the flag lets this jumpToMain go through even though onStop set it, so
        // returning to the splash screen always moves on to MainActivity.
        paused = false;
        jumpToMain();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "SplashActivity onResume.");
        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    @Override
    public void onStop() {
        Log.i(TAG, "SplashActivity onStop.");
        // Removing the timeout and setting paused stop the timer and the ad callbacks from
        // launching MainActivity while the activity is in the background.
        timeoutHandler.removeMessages(1001);
        paused = true;
        super.onStop();
    }

    // Splash Ad listener.
    public SplashView.SplashAdLoadListener adLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "SplashAdLoadListener onAdLoaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.i(TAG, "SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
            // A load failure and a dismissal both hand over to jumpToMain, whose flag guard turns
            // any later trigger, including the timeout, into a no-op.
            jumpToMain();
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "SplashAdLoadListener onAdDismissed.");
            jumpToMain();
        }
    };

    // Ad display listener.
    public SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            Log.i(TAG, "SplashAdDisplayListener onAdShowed.");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "SplashAdDisplayListener onAdClick.");
        }
    };

    /**
     * Jump to the main screen.
     */
    public final void jumpToMain() {
        Log.i(TAG, "jump hasPaused: " + paused);
        // Setting the flag before startActivity makes every later trigger a no-op until onRestart
        // clears it.
        if (!paused) {
            paused = true;
            Log.i(TAG, "jump into application");
            Intent intent = new Intent(SplashActivity.this, MainActivity.class); // app open activity
            startActivity(intent);
            // finish is deferred by 1000 ms through a new Handler on the current looper, so the
            // splash activity outlives the start of MainActivity by about a second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }
}
