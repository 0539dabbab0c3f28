/*
 * Keeps every sound toggle in step with the one changed, then reports the new value to the menu's
 * listener when one is set.
 */
package fr.normelor.nic.footdribble.view;

import android.widget.CompoundButton;

final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MenuView menu;
    SoundToggleListener(MenuView view) {
        menu = view;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        menu.setSound(checked);
        if (menu.listener != null) {
            menu.listener.onSoundToggled(checked);
        }
    }
};
