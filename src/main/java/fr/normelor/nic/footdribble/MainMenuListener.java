/*
 * Turns menu actions into game settings and messages. Starting play sends message 0 to
 * gameHandler, and picking a level writes the static level fields. Choosing a mode swaps the ball
 * image and the touch listener, and the toggles set FootDribbleApp's sound and vibrate flags. It
 * also opens the leaderboard screen for the current level.
 */
package fr.normelor.nic.footdribble;

import android.content.Intent;
import android.media.AudioManager;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import fr.normelor.nic.footdribble.view.MenuListener;
import fr.normelor.nic.footdribble.view.MenuScreen;

final class MainMenuListener implements MenuListener {
    private NewMain main;

    MainMenuListener(NewMain newMain) {
        this.main = newMain;
    }

    @Override
    public final void onStartPlay() {
        // The check keeps repeated taps from queueing two starts.
        if (!NewMain.gameHandler.hasMessages(0)) {
            NewMain.gameHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onMenuItemChanged(MenuScreen menuScreen, int position) {
        if (menuScreen == MenuScreen.MenuFreePlay) {
            FootDribbleApp.levelFreePlay = position;
        } else if (menuScreen == MenuScreen.MenuPlay) {
            FootDribbleApp.level = position;
            // The position indexes leaderboardLevels, so it must be below that array's length.
            this.main.menuView.setScoresEnabled(FootDribbleApp.leaderboardLevels[position]);
        }
    }

    @Override
    public final void onShowLeaderboard() {
        // The boolean result chooses leaderboard extra 3 when true and 0 when false.
        boolean ok = ScoreloopManagerSingleton.b().a((Continuation) null);
        Intent intent = new Intent(main.app, LeaderboardsScreenActivity.class);
        intent.putExtra("mode", FootDribbleApp.level);
        intent.putExtra("leaderboard", (ok ? 3 : 0));
        this.main.startActivity(intent);
    }

    @Override
    public final void onMenuSelected(MenuScreen menuScreen) {
        // Settings are saved on every selection, before the mode switch.
        this.main.app.saveSettings();
        switch (menuScreen) {
            // Play mode uses the normal ball and the play listener. It also refreshes which levels
            // are unlocked and whether scores are enabled for the chosen level.
            case MenuPlay:
                this.main.gameView.setBallResource(R.drawable.ball);
                this.main.touchListener = this.main.playListener;
                this.main.menuView.setScoresEnabled(FootDribbleApp.leaderboardLevels[this.main.menuView.getLevel()]);
                this.main.menuView.setLevelsEnabled(MenuScreen.MenuPlay, FootDribbleApp.levelUnlocked);
                return;
            // Free play uses the practice ball and the free-play listener. Other screens change
            // nothing beyond the save.
            case MenuFreePlay:
                this.main.gameView.setBallResource(R.drawable.ball_practice);
                this.main.touchListener = this.main.freePlayListener;
                return;
        }
    }

    @Override
    public final void onSoundToggled(Boolean enabled) {
        if (enabled) {
            FootDribbleApp.sound = true;
            // On the music stream, volume keys act on game audio while sound is on.
            this.main.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // A kick sound confirms that sound is now on.
            this.main.playSound(this.main.kick1Sound, 1.0F, 1.0F);
        } else {
            FootDribbleApp.sound = false;
            // Turning sound off hands the volume keys back to the stream used before.
            this.main.setVolumeControlStream(this.main.previousVolumeStream);
        }
    }

    @Override
    public final void onVibrateToggled(Boolean enabled) {
        if (enabled) {
            FootDribbleApp.vibrate = true;
            // A single vibration confirms the setting.
            this.main.vibrate();
        } else {
            FootDribbleApp.vibrate = false;
        }
    }
}
