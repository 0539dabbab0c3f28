/*
 * Forwards a level choice in either levels group to the menu's listener, along with the menu's
 * current screen. The checked id is the level index.
 */
package fr.normelor.nic.footdribble.view;

import android.widget.RadioGroup;

final class LevelSelectListener implements RadioGroup.OnCheckedChangeListener {
    private MenuView menu;
    LevelSelectListener(MenuView view) {
        menu = view;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (menu.listener != null) {
            menu.listener.onMenuItemChanged(menu.state, checkedId);
        }
    }
};
