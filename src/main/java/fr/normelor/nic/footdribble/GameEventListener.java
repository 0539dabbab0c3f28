/*
 * Drives the scored game by sending messages to gameHandler instead of changing state itself. A
 * touch kicks the ball and sends message 7 with +1, and a wall hit sends 7 with -1. A bounce sends
 * message 2, the score screen, with 1000 as its delay value. Rest sends message 1 to stop.
 */
package fr.normelor.nic.footdribble;

import android.os.Message;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;

final class GameEventListener implements BallListener {
    private NewMain main;

    GameEventListener(NewMain newMain) {
        this.main = newMain;
    }

    @Override
    public final void onRightWall() {
        main.playSound(main.kick2Sound, 0.2F, 0.9F);
        Message.obtain(NewMain.gameHandler, 7, -1, 0).sendToTarget();
        this.main.vibrate();
    }

    @Override
    public final void onLeftWall() {
        main.playSound(main.kick2Sound, 0.9F, 0.2F);
        Message.obtain(NewMain.gameHandler, 7, -1, 0).sendToTarget();
        this.main.vibrate();
    }

    @Override
    public final void onBounce(BallPhysics physics, BallDrawable ball) {
        main.playSound(main.kick1Sound, 1.0F, 1.0F);
        // GameHandler's case 2 reads arg1 as the delay before the replay button appears, and
        // doubles it on even turns.
        Message.obtain(NewMain.gameHandler, 2, 1000, 0).sendToTarget();
        this.main.vibrate();
    }

    @Override
    public final void onTouchBall(BallPhysics physics, BallDrawable ball, float x, float y) {
        main.playSound(main.kick3Sound, 1.0F, 1.0F);
        this.main.vibrate();
        physics.kick(ball, x);
        Message.obtain(NewMain.gameHandler, 7, 1, 0).sendToTarget();
    }

    @Override
    public final void onRest() {
        Message.obtain(NewMain.gameHandler, 1).sendToTarget();
    }

    /**
     * Asks for an ad and resets the mini scores to zero and the stored best of the selected level.
     */
    @Override
    public final void onStateChanged() {
        NewMain.requestAd(true, 0);
        NewMain.miniScoreLive.setNumber(0);
        NewMain.miniScoreBest.setNumber(FootDribbleApp.bestScores[FootDribbleApp.level]);
    }
}
