package fr.normelor.nic.footdribble;

import android.widget.FrameLayout;

/**
 * Adds the banner once at the top (gravity 48), with a 5 dp top margin.
 */
final class ShowAdTask implements Runnable {

    @Override
    public final void run() {
        // The parent check keeps the banner from being added twice, which would throw.
        if ((!NewMain.adBanner.isShown()) && (NewMain.adBanner.getParent() == null)) {
            NewMain.rootLayout.addView(NewMain.adBanner, -1, -2);
            ((FrameLayout.LayoutParams) NewMain.adBanner.getLayoutParams()).topMargin = Math.round(NewMain.displayMetrics.density * 5.0F);
            ((FrameLayout.LayoutParams) NewMain.adBanner.getLayoutParams()).gravity = 48;
        }
    }
}
