/*
 * Adds the shared ad banner to the root layout at full width and its own height, pinned to the
 * top.
 */
package fr.normelor.nic.footdribble;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Adds the banner once at the top, with a 5 dp top margin.
 */
final class ShowAdTask implements Runnable {

    @Override
    public final void run() {
        // A view can have only one parent, so a banner that is already attached is left alone.
        if ((!NewMain.adBanner.isShown()) && (NewMain.adBanner.getParent() == null)) {
            // The margin converts 5 dp to pixels; for example, density 2 gives 10 px.
            NewMain.rootLayout.addView(NewMain.adBanner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) NewMain.adBanner.getLayoutParams()).topMargin = Math.round(NewMain.displayMetrics.density * 5.0F);
            ((FrameLayout.LayoutParams) NewMain.adBanner.getLayoutParams()).gravity = Gravity.TOP;
        }
    }
}
