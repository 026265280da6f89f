/*
 * Wraps a Huawei BannerView as the plugin's banner ad and forwards its ad events to the shared
 * AdsListener under this ad's cacheKey. The constructor builds the view, stores it as the tag,
 * then calls onDestroy and onPause, so the view starts hidden and a first ad request is queued.
 * Every later action reads the view back from the tag and posts its work to the UI thread with
 * view.post.
 */
package app.huawei;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import app.plugin.core.AdsListener;

public class BannerAd extends app.plugin.core.BannerAd {

    public BannerAd(Activity activity, View view, AdsListener listener,String adId, int width, int height, int x, int y){

        super(activity, view, listener, "banner", "huawei", adId, width, height, x, y);

        BannerView bannerView = new BannerView(this.activity);
        bannerView.setAdId(adId);

        // The size is fixed here; the width and height passed to the constructor go only to the
        // superclass.
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                BannerAd.this.listener.onAdsClicked(BannerAd.this.cacheKey);
            }

            @Override
            public void onAdLeave() {
                BannerAd.this.listener.onAdsLeave(BannerAd.this.cacheKey);
            }

            @Override
            public void onAdClosed() {
                // A banner close always reports true as the second argument, the same slot
                // RewardedAd uses for whether a reward was earned.
                BannerAd.this.listener.onAdsClosed(BannerAd.this.cacheKey,true);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The SDK's error code is passed through unchanged with a fixed message.
                BannerAd.this.listener.onAdsError(BannerAd.this.cacheKey, errorCode, "load failed!");
            }


            @Override
            public void onAdLoaded() {
                // After a 100 ms delay the view has had time to lay out, since getWidth and
                // getHeight report 0 before layout. The task runs on the UI thread. Resize is
                // reported before loaded.
                BannerAd.this.view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reading the view from the tag works because setTag runs in the
                        // constructor before the first load is even posted.
                        BannerView v = (BannerView)BannerAd.this.tag;

                        int w = v.getWidth();
                        int h = v.getHeight();
                        BannerAd.this.listener.onAdsResize(BannerAd.this.cacheKey, w, h);
                        BannerAd.this.listener.onAdsLoaded(BannerAd.this.cacheKey);
                    }
                },100);
            }

            @Override
            public void onAdOpened() {
                BannerAd.this.listener.onAdsOpened(BannerAd.this.cacheKey);
            }
        });

        setTag(bannerView); // saved huawei banner object into tag field

        // Both calls need the tag set above, since each returns early while tag is null.
        onDestroy();
        onPause();
    }

    @Override
    public void show(final FrameLayout layout) {
        // Returns without effect when no view is stored.
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                layout.addView(view);
            }
        });
    }

    @Override
    public void hide(final FrameLayout layout) {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                layout.removeView(view);
            }
        });

    }

    @Override
    public void onDestroy() {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                // In this class onDestroy only makes the view invisible and leaves it in whatever
                // layout show added it to; onResume makes it visible again.
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                // Each call builds a fresh AdParam with default settings and asks the view for a
                // new ad, whose outcome arrives through the listener set in the constructor.
                AdParam adParam = new AdParam.Builder().build();
                view.loadAd(adParam);
            }
        });

    }

    @Override
    public void onResume() {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                view.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void load() {
        if(tag == null)
            return;

        view.post(new Runnable() {
            @Override
            public void run() {
                BannerView view = (BannerView)tag;
                // In this class load releases the Huawei view through destroy; ad requests are
                // made in onPause.
                view.destroy();
            }
        });
    }
}
