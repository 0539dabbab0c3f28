/*
 * Takes the ad banner out of the root layout when it is showing. It also moves both mini score
 * views back to 5 px from their top corners, which undoes the banner offset.
 */
package fr.normelor.nic.footdribble;

import android.widget.FrameLayout;

final class HideAdTask implements Runnable {

    @Override
    public final void run() {
        if (NewMain.adBanner.isShown()) {
            NewMain.adBanner.clearAnimation();
            NewMain.rootLayout.removeView(NewMain.adBanner);
            ((FrameLayout.LayoutParams) NewMain.miniScoreLive.getLayoutParams()).setMargins(5, 5, 0, 0);
            ((FrameLayout.LayoutParams) NewMain.miniScoreBest.getLayoutParams()).setMargins(0, 5, 5, 0);
        }
    }
}
