/*
 * Reads the window's width in pixels, turns it into dp and adds an adaptive banner of that width
 * to the given container before requesting its ad. Each call adds another AdView, so the container
 * gets one banner per call.
 */
package com.qualetia.jeechemistry.Class;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad as wide as the window into a screen's ad container.
 */
public class AdsUtils {

    // Google's published test banner unit.
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void showGoogleBannerAd(Activity activity, LinearLayout llads, WindowManager windowManager) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Pixels over density gives dp, and the cast truncates: 1080 px at density 2.625 gives 411
        // dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        llads.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
