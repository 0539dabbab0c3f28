// Stand-in for the ad service's banner (see README): no network; a loaded ad is one solid
// placeholder of the ad size's dp, so the banner measures and shows like the real one.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize size;

    /**
     * The ad unit id is ignored here; the real banner asks for ads under it.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF3949AB);
    }

    /**
     * Does nothing here, unlike the real banner, which stops a pending ad load.
     */
    public void stopLoading() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.width * density), widthMeasureSpec),
                resolveSize(Math.round(size.height * density), heightMeasureSpec));
    }
}
