// Stand-in for the Google Mobile Ads SDK's banner view, which isn't served here: it serves no ad,
// and shows as a plain placeholder box of the banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    // There is no ad service to name the unit to, or to load an ad from.
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Checks nothing; the SDK throws IllegalStateException if the size or unit id is unset.
     */
    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
    }
}
