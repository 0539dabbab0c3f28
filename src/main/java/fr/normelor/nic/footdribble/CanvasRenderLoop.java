/*
 * Runs the frame loop for a GameView. While the view's running flag stays set, each pass locks the
 * surface canvas, advances the game, draws, and posts the frame.
 */
package fr.normelor.nic.footdribble;

import android.graphics.Canvas;

final class CanvasRenderLoop implements Runnable {

    private GameView owner;

    CanvasRenderLoop(GameView gameView) {
        this.owner = gameView;
    }

    @Override
    public final void run() {
        // The flag is checked once per frame, so clearing it ends the loop after the current
        // frame.
        while (owner.running) {
            Canvas canvas = null;
            try {
                canvas = owner.surfaceHolder.lockCanvas(null);
                // Holding the surface holder's lock keeps update and draw together against other
                // code that synchronizes on it. update comes first so each frame shows the new
                // state.
                synchronized (owner.surfaceHolder) {
                    owner.update();
                    owner.drawFrame(canvas);
                }
            } finally {
                // The locked canvas is always handed back, even when drawing failed
                if (canvas != null) {
                    owner.surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
