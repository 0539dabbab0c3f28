package fr.normelor.nic.footdribble.view;

import android.view.animation.Animation;

/**
 * Listens to the last child sliding into a menu screen; the screen needs nothing more once in.
 */
final class InAnimListener implements Animation.AnimationListener {
    /**
     * The view is not kept, since nothing happens when a screen has slid in.
     */
    InAnimListener(MenuView view) {
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
};
