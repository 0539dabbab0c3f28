package fr.normelor.nic.footdribble.view;

import android.view.View;

import fr.normelor.nic.footdribble.R;

/**
 * Routes clicks on menu buttons by id. Game and free-play buttons open their level screens, start
 * hides the menu through MenuNone, and the scores button asks the listener to show the
 * leaderboard.
 */
final class MenuClickListener implements View.OnClickListener {
    private MenuView menu;
    MenuClickListener(MenuView view) {
        menu = view;
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonGame: {
                menu.show(MenuScreen.MenuPlay);
                break;
            }
            case R.id.buttonFreeplay: {
                menu.show(MenuScreen.MenuFreePlay);
                break;
            }
            case R.id.button_scores: {
                if (menu.listener != null) {
                    menu.listener.onShowLeaderboard();
                }
                break;
            }
            case R.id.buttonStart: {
                menu.show(MenuScreen.MenuNone);
                break;
            }
            default:
                break;
        }
    }
};
