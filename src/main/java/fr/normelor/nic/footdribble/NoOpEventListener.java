/*
 * Ignores every ball event, so the ball moves with no sound, score change or messages.
 */
package fr.normelor.nic.footdribble;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;

final class NoOpEventListener implements BallListener {

    /**
     * The NewMain argument is not stored.
     */
    NoOpEventListener(NewMain main) {
    }

    @Override
    public final void onRightWall() {
    }

    @Override
    public final void onLeftWall() {
    }

    @Override
    public final void onBounce(BallPhysics physics, BallDrawable ball) {
    }

    @Override
    public final void onTouchBall(BallPhysics physics, BallDrawable ball, float x, float y) {
    }

    @Override
    public final void onRest() {
    }

    @Override
    public final void onStateChanged() {
    }
}
