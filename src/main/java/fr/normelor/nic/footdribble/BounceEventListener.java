/*
 * Reacts to ball events with sound and vibration only and leaves the score alone. A wall hit plays
 * the second kick sound with the 0.2 and 0.9 volumes swapped between the two walls. A loud bounce
 * plays the first kick sound. Coming to rest posts message 1, which GameHandler handles as a stop.
 */
package fr.normelor.nic.footdribble;

import android.os.Message;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;

final class BounceEventListener implements BallListener {
    private NewMain game;

    BounceEventListener(NewMain game) {
        this.game = game;
    }

    @Override
    public final void onRightWall() {
        this.game.playSound(this.game.kick2Sound, 0.2F, 0.9F);
        this.game.vibrate();
    }

    @Override
    public final void onLeftWall() {
        this.game.playSound(this.game.kick2Sound, 0.9F, 0.2F);
        this.game.vibrate();
    }

    @Override
    public final void onBounce(BallPhysics physics, BallDrawable ball) {
        // Volume is the bounce speed over the kick speed; for example, speedY -8 with kickSpeed 20
        // gives 0.4. Bounces at 0.2 or less stay silent.
        float volume = ball.speedY / -physics.kickSpeed;
        if (volume > 0.2F) {
            game.playSound(game.kick1Sound, volume, volume);
            this.game.vibrate();
        }
    }

    @Override
    public final void onTouchBall(BallPhysics physics, BallDrawable ball, float x, float y) {
    }

    @Override
    public final void onRest() {
        Message.obtain(NewMain.gameHandler, 1).sendToTarget();
    }

    @Override
    public final void onStateChanged() {
    }
}
