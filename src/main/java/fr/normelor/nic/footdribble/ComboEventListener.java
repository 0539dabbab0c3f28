/*
 * Scores free play. Each touch kicks the ball and adds a point, and each bounce or wall hit takes
 * one away. Changes go into NewMain.score, and a ScoreTextUpdater posted through gameHandler then
 * refreshes the text on that handler's thread. A pause flag, set when the ball rests and cleared
 * by the next touch, mutes wall and bounce handling. A combo counter decides when ads are
 * requested or shown.
 */
package fr.normelor.nic.footdribble;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;

final class ComboEventListener implements BallListener {
    private final Runnable scoreUpdater;
    private int comboCount;
    private boolean paused;
    private NewMain game;
    /**
     * Set by the first bounce after a touch, so comboCount grows once per touch however many times
     * the ball bounces.
     */
    private boolean scoredThisBounce;

    ComboEventListener(NewMain game) {
        this.game = game;
        this.scoreUpdater = new ScoreTextUpdater(this);
    }

    private void addScore(int points) {
        NewMain.score += points;
        NewMain.gameHandler.post(this.scoreUpdater);
    }

    @Override
    public final void onRightWall() {
        if (!this.paused) {
            game.playSound(game.kick2Sound, 0.2F, 0.9F);
            addScore(-1);
            this.game.vibrate();
            return;
        }
    }

    @Override
    public final void onLeftWall() {
        if (!this.paused) {
            game.playSound(game.kick2Sound, 0.9F, 0.2F);
            addScore(-1);
            this.game.vibrate();
            return;
        }
    }

    @Override
    public final void onBounce(BallPhysics physics, BallDrawable ball) {
        if (!this.paused) {
            this.game.app.getRateManager().trackScore(NewMain.score);
            NewMain.hideAd(0);
            // volume is the vertical speed as a fraction of the kick speed. Quiet bounces under 20%
            // make no sound.
            float volume = ball.speedY / -physics.kickSpeed;
            if (volume > 0.2F) {
                game.playSound(game.kick1Sound, volume, volume);
                this.game.vibrate();
            }
            addScore(-1);
            if (!this.scoredThisBounce) {
                this.comboCount += 1;
                this.scoredThisBounce = true;
                // Every twelfth combo requests an ad, and other multiples of three show one. Count
                // 3 shows with true, 6 and 9 show with false, and 12 requests instead.
                if (this.comboCount % 12 == 0)
                    NewMain.requestAd(true, 1000);
                else if (this.comboCount % 3 == 0)
                    NewMain.showAd(this.comboCount == 3, 5000);
            }
            return;
        }
    }

    @Override
    public final void onTouchBall(BallPhysics physics, BallDrawable ball, float x, float y) {
        // Clearing both flags re-arms the combo count and ends any pause before the kick.
        this.scoredThisBounce = false;
        this.paused = false;
        game.playSound(game.kick3Sound, 1.0F, 1.0F);
        this.game.vibrate();
        physics.kick(ball, x);
        addScore(1);
    }

    @Override
    public final void onRest() {
        this.paused = true;
    }

    /**
     * Resets the combo state and shows a live score of zero beside the stored best for the
     * selected free-play level.
     */
    @Override
    public final void onStateChanged() {
        NewMain.miniScoreLive.setNumber(0);
        NewMain.miniScoreBest.setNumber(FootDribbleApp.freePlayBest[FootDribbleApp.levelFreePlay]);
        this.comboCount = 0;
        this.scoredThisBounce = false;
    }
}
