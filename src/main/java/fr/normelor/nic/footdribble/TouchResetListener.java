/*
 * On any touch, sets gameHandler's turnCount to -5 and returns false, so the touch still reaches
 * other handlers.
 */
package fr.normelor.nic.footdribble;

import android.view.MotionEvent;
import android.view.View;

final class TouchResetListener implements View.OnTouchListener {

    TouchResetListener(NewMain main) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NewMain.gameHandler.turnCount = -5;
        return false;
    }
}
