/*
 * Callbacks BallPhysics fires for wall hits, ground bounces, coming to rest and touches near a
 * ball.
 */
package fr.normelor.nic.footdribble.physics;

import fr.normelor.nic.footdribble.BallDrawable;

public interface BallListener {
	void onRightWall();
	void onBounce(BallPhysics physics, BallDrawable ball);
	void onTouchBall(BallPhysics physics, BallDrawable ball, float x, float y);
	void onLeftWall();
	void onStateChanged();
	void onRest();
}
