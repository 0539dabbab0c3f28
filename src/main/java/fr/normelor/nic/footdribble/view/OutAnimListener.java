package fr.normelor.nic.footdribble.view;

import android.view.animation.Animation;

/**
 * Once the last child has slid out, removes the screen that was left, so the next transition
 * may run. Leaving for MenuNone then starts play through onStartPlay.
 */
final class OutAnimListener implements Animation.AnimationListener {
    private MenuView menu;
    OutAnimListener(MenuView view) {
        menu = view;
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removing the old screen here, and not when the transition starts, keeps it visible while
        // it slides out.
        menu.removeView(menu.previousGroup);
        // The state is read when the slide ends, so it is the screen being entered.
        if (menu.state == MenuScreen.MenuNone && menu.listener != null) {
            menu.listener.onStartPlay();
        }
    }
};
