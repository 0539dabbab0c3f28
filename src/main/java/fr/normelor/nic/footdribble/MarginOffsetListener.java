/*
 * When the ad banner's height changes, pushes both mini score views below it. Their top margin
 * becomes height + 5 + banner top; for example, 50 + 5 + 8 gives 63 px.
 */
package fr.normelor.nic.footdribble;

import android.widget.FrameLayout;

import fr.normelor.nic.footdribble.ads.HeightListener;

final class MarginOffsetListener implements HeightListener {

    MarginOffsetListener(NewMain main) {
    }

    @Override
    public final void onHeightChanged(int height) {
        ((FrameLayout.LayoutParams) NewMain.miniScoreLive.getLayoutParams()).setMargins(5, height + 5 + NewMain.adBanner.getTop(), 0, 0);
        ((FrameLayout.LayoutParams) NewMain.miniScoreBest.getLayoutParams()).setMargins(0, height + 5 + NewMain.adBanner.getTop(), 5, 0);
    }
}
