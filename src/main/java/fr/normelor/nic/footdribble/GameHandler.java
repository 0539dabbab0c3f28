/*
 * Runs the game's screen flow on one handler, keyed by message.what. 8 sets up the surface and
 * demo, 0 starts a round, 7 applies a score change, 2 shows the score screen, 4 reveals the replay
 * button, 3 shows the menu and 1 stops the game. Listeners and menus send these codes. The cases
 * share NewMain's static views, NewMain.currentView as the overlay above the game, and turnCount,
 * which counts started rounds and sets ad timing. Any other code is ignored.
 */
package fr.normelor.nic.footdribble;

import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import fr.normelor.nic.footdribble.view.MenuScreen;

final class GameHandler extends Handler {
    /**
     * Raised by each round start. TouchResetListener sets it to -5, which keeps the menu ad off
     * until it climbs above zero again.
     */
    public int turnCount = 0;
    private NewMain main;

    public GameHandler(NewMain main) {
        this.main = main;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what)
        {
            default:
                return;

            case 8:
                Log.i("BALLDRIBBLE", "GAME_INIT_SURFACE");
                // Runs only with no overlay showing. It loads level 1 into the top half of the
                // view with demoListener; an 800 px tall view gives a 400 px rect. It then posts
                // message 3 to bring up the menu.
                if (NewMain.currentView == null) {
                    this.main.gameView.setBallResource(R.drawable.ball);
                    this.main.gameView.loadLevel(1, new Rect(0, 0, this.main.gameView.getWidth(), this.main.gameView.getHeight() >> 1), this.main.demoListener, true);
                    Message.obtain(NewMain.gameHandler, 3, 500, 0).sendToTarget();
                }
                this.main.gameView.redraw();
                return;

            case 0:
                Log.i("BALLDRIBBLE", "GAME_START");
                // Dropping pending replay and stop messages keeps ones queued in the last round
                // from acting on the new one.
                removeMessages(4);
                removeMessages(1);
                this.main.gameView.stopGame();
                NewMain.hideAd(0);
                if (NewMain.currentView != null)
                    NewMain.currentView.setVisibility(View.GONE);
                NewMain.currentView = null;
                NewMain.miniScoreLive.setVisibility(View.VISIBLE);
                NewMain.miniScoreBest.setVisibility(View.VISIBLE);
                NewMain.replayButton = null;
                this.main.gameView.loadLevel(this.main.menuView.getLevel(), null, this.main.touchListener, true);
                // A zero change makes case 7 rewrite the live score text without moving the score.
                Message.obtain(NewMain.gameHandler, 7, 0, 0).sendToTarget();
                if (FootDribbleApp.sound) {
                    this.main.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                }
                this.main.gameView.startGame();
                // Cases 2 and 3 read this count for ad choices and the replay delay.
                turnCount += 1;
                return;

            case 1:
                Log.i("BALLDRIBBLE", "GAME_STOP");
                this.main.gameView.stopGame();
                if (FootDribbleApp.sound)
                    this.main.setVolumeControlStream(this.main.previousVolumeStream);
                return;

            case 4:
                // Removing queued copies keeps a second reveal from firing.
                removeMessages(4);
                Log.i("BALLDRIBBLE", "GAME_SHOW_START");
                if (null != NewMain.replayButton) {
                    NewMain.replayButton.setVisibility(View.VISIBLE);
                    NewMain.replayButton.setAnimation(NewMain.scoreFadeIn);
                }
                NewMain.scoreFadeIn.startNow();
                this.main.gameView.invalidate();
                this.main.gameView.requestLayout();
                return;

            case 2:
                Log.i("BALLDRIBBLE", "GAME_SHOW_SCORE");
                // arg1 carries the replay delay, for example 1000 ms from GameEventListener.
                int delay = message.arg1;
                this.main.app.saveProgress();
                this.main.app.getRateManager().trackFinalScore(NewMain.score);
                this.main.gameView.setListener(this.main.resultListener);
                // The currentView check makes this block run once per round; later score messages
                // find the score layout already up.
                if (NewMain.currentView == null) {
                    NewMain.currentView = NewMain.scoreLayout;
                    // After free play the panel shows the stored best for the free-play level;
                    // otherwise it shows this round's score.
                    if (this.main.menuView.getPreviousScreen() == MenuScreen.MenuFreePlay) {
                        NewMain.scorePanel.setNumber(FootDribbleApp.freePlayBest[FootDribbleApp.levelFreePlay]);
                        NewMain.scorePanel.setLabel(this.main.getString(R.string.mini_score_best).toUpperCase());
                    } else {
                        NewMain.scorePanel.setNumber(NewMain.score);
                        NewMain.scorePanel.setLabel(this.main.getString(R.string.mini_score_live).toUpperCase());
                    }
                    // The score layout's tag holds the replay button, which stays hidden until
                    // message 4.
                    NewMain.replayButton = (View) NewMain.currentView.getTag();
                    NewMain.miniScoreLive.setVisibility(View.GONE);
                    NewMain.miniScoreBest.setVisibility(View.GONE);
                    NewMain.menuFadeIn.reset();
                    if (NewMain.replayButton != null) {
                        NewMain.replayButton.clearAnimation();
                        NewMain.replayButton.setVisibility(View.INVISIBLE);
                    }

                    if (FootDribbleApp.leaderboardLevels[FootDribbleApp.level])
                        this.main.submitButton.setVisibility(View.VISIBLE);
                    else
                        this.main.submitButton.setVisibility(View.GONE);

                    // Submitting needs a score strictly above the current level's threshold.
                    if (NewMain.score > FootDribbleApp.scoreThresholds[FootDribbleApp.level])
                        this.main.submitButton.setEnabled(true);
                    else
                        this.main.submitButton.setEnabled(false);

                    NewMain.currentView.setVisibility(View.VISIBLE);
                    // On even turns the replay button waits twice the delay, 2000 ms for a delay
                    // of 1000. On odd turns it waits 1000 ms.
                    if (turnCount % 2 == 0) {
                        NewMain.showAd(true, 0);
                        sendEmptyMessageDelayed(4, delay << 1);
                    } else {
                        NewMain.showAd(false, 0);
                        sendEmptyMessageDelayed(4, delay);
                    }
                    NewMain.scoreFadeIn.reset();
                }
                return;

            case 3:
                Log.i("BALLDRIBBLE", "GAME_SHOW_MENU");
                if (NewMain.currentView != null)
                    NewMain.currentView.setVisibility(View.GONE);
                NewMain.scoreLayout.setVisibility(View.GONE);
                NewMain.currentView = this.main.menuView;
                // With no earlier screen the main menu opens; otherwise the menu returns to the
                // screen it came from.
                if (this.main.menuView.getPreviousScreen() == MenuScreen.MenuNone)
                    this.main.menuView.show(MenuScreen.MenuMain);
                else
                    this.main.menuView.transition(this.main.menuView.getPreviousScreen(), true);
                NewMain.miniScoreLive.setVisibility(View.GONE);
                NewMain.miniScoreBest.setVisibility(View.GONE);
                NewMain.currentView.setVisibility(View.VISIBLE);
                this.main.gameView.redraw();
                // No menu ad before the first started round.
                if (turnCount > 0)
                    NewMain.showAd(true, 0);
                // The rating prompt needs a network and the rate manager's consent.
                if ((this.main.isNetworkAvailable()) && (this.main.app.getRateManager().shouldAskForRating()))
                    this.main.app.getRateManager().askForRating(NewMain.currentView.getContext(), null);
                return;

            case 7:
                // arg1 is a signed change, such as +1 for a touch or -1 for a wall hit.
                NewMain.score += message.arg1;
                NewMain.miniScoreLive.setText(String.format("%d", NewMain.score));
                if (NewMain.score > FootDribbleApp.bestScores[FootDribbleApp.level]) {
                    FootDribbleApp.bestScores[FootDribbleApp.level] = NewMain.score;
                    NewMain.miniScoreBest.setText(String.format("%d", NewMain.score));
                }
                // Reaching the next level's threshold unlocks it, and the length check stops at
                // the last level. For example, at level 0 with a level 1 threshold of 10, a score
                // of 10 unlocks level 1.
                if ((FootDribbleApp.level + 1 < FootDribbleApp.levelUnlocked.length) && (!FootDribbleApp.levelUnlocked[(FootDribbleApp.level + 1)]) && (NewMain.score >= FootDribbleApp.scoreThresholds[(FootDribbleApp.level + 1)]))
                    FootDribbleApp.levelUnlocked[(FootDribbleApp.level + 1)] = true;
            break;
        }
    }
}
