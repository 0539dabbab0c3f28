/*
 * MenuView leaves this attached only to the visible screen's toggles, so setChecked on the others
 * during the sync fires no further callbacks and the change is reported once.
 */
package fr.normelor.nic.footdribble.view;

import android.widget.CompoundButton;

/**
 * Syncs every vibrate toggle, then reports the change through onVibrateToggled.
 */
final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MenuView menu;
    VibrateToggleListener(MenuView view) {
        menu = view;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        menu.setVibrate(checked);
        if (menu.listener != null) {
            menu.listener.onVibrateToggled(checked);
        }
    }
};
