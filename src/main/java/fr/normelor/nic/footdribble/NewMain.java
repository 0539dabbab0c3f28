/*
 * Builds the whole game screen in one FrameLayout and keeps its parts in static fields, so
 * GameHandler and the listeners can reach them. The views are stacked in this order: pitch, menu,
 * score screen, and then the two mini scores on top. The ad banner is created here but is not
 * added to the layout. Replay, back presses and ad calls post messages or tasks to gameHandler,
 * which changes screens in the order they were queued. Sounds and vibration go through playSound
 * and vibrate, which first check the saved settings.
 */
package fr.normelor.nic.footdribble;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

import fr.normelor.nic.footdribble.ads.MeasuredAdView;
import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.view.MenuScreen;
import fr.normelor.nic.footdribble.view.MenuView;
import fr.normelor.nic.footdribble.view.PanelView;
import fr.normelor.nic.footdribble.view.ScoreView;

/**
 * The game's activity: the pitch, the menus, the score screen, the mini scores and the banner
 * in one frame, driven by the GameHandler.
 */
public class NewMain extends Activity implements View.OnClickListener {
    private static final String AD_UNIT_ID = "footdribble-banner";
    static MeasuredAdView adBanner;
    static AdRequest adRequest;
    static FrameLayout rootLayout;
    static DisplayMetrics displayMetrics;
    static GameHandler gameHandler;
    /**
     * Score of the current round; it is reset here and by GameView.loadLevel.
     */
    static int score;
    static ScoreView miniScoreLive;
    static ScoreView miniScoreBest;
    static View currentView;
    static View replayButton;
    static View scoreLayout;
    static PanelView scorePanel;
    static Animation scoreFadeIn;
    static Animation menuFadeIn;

    FootDribbleApp app;
    GameView gameView;
    MenuView menuView;
    View submitButton;
    BallListener demoListener;
    BallListener playListener;
    BallListener freePlayListener;
    BallListener resultListener;
    BallListener touchListener;
    int kick1Sound;
    int kick2Sound;
    int kick3Sound;
    int previousVolumeStream;
    SoundPool soundPool;
    private Vibrator vibrator;
    private MainMenuListener mainMenuListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FootDribbleApp) getApplication();
        displayMetrics = getResources().getDisplayMetrics();
        gameHandler = new GameHandler(this);
        // Static fields outlive an activity, so they are reset here instead of keeping values from
        // an earlier instance.
        score = 0;
        currentView = null;
        replayButton = null;
        demoListener = new NoOpEventListener(this);
        playListener = new GameEventListener(this);
        freePlayListener = new ComboEventListener(this);
        resultListener = new BounceEventListener(this);
        // Touches are reported to the play listener at first.
        touchListener = playListener;

        // At most three sounds can play at once, on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        kick1Sound = soundPool.load(this, R.raw.kick1, 1);
        kick2Sound = soundPool.load(this, R.raw.kick2, 1);
        kick3Sound = soundPool.load(this, R.raw.kick3, 1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        previousVolumeStream = getVolumeControlStream();
        scoreFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        menuFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        // A FrameLayout draws its children in the order they were added, so the pitch lies
        // underneath and each later view covers it.
        rootLayout = new FrameLayout(this);
        gameView = new GameView(this);
        rootLayout.addView(gameView);

        mainMenuListener = new MainMenuListener(this);
        menuView = new MenuView(this);
        menuView.setListener(mainMenuListener);
        menuView.setSound(FootDribbleApp.sound);
        menuView.setVibrate(FootDribbleApp.vibrate);
        menuView.checkLevel(MenuScreen.MenuPlay, FootDribbleApp.level);
        menuView.checkLevel(MenuScreen.MenuFreePlay, FootDribbleApp.levelFreePlay);
        // checkLevel marks the saved level of each mode before the menu is first shown; the menu
        // itself starts hidden.
        menuView.setVisibility(View.GONE);
        rootLayout.addView(menuView);

        scoreLayout = getLayoutInflater().inflate(R.layout.score, rootLayout, false);
        scorePanel = (PanelView) scoreLayout.findViewById(R.id.scorePanel);
        submitButton = scoreLayout.findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);
        View startButton = scoreLayout.findViewById(R.id.buttonReplay);
        startButton.setOnClickListener(this);
        // The replay button is kept as the score layout's tag.
        scoreLayout.setTag(startButton);
        scoreLayout.setVisibility(View.GONE);
        rootLayout.addView(scoreLayout);

        miniScoreLive = addMiniScore(R.string.mini_score_live, Gravity.TOP | Gravity.LEFT, 5, 0);
        // The live score sits top left and the best score top right, each 5 px from its side and
        // from the top.
        miniScoreBest = addMiniScore(R.string.mini_score_best, Gravity.TOP | Gravity.RIGHT, 0, 5);

        adBanner = new MeasuredAdView(this, AdSize.BANNER, AD_UNIT_ID);
        adBanner.setListener(new MarginOffsetListener(this));
        adBanner.setOnTouchListener(new TouchResetListener(this));
        // This single request object is kept in a static field and reused.
        adRequest = new AdRequest();
        setContentView(rootLayout);
    }

    private ScoreView addMiniScore(int label, int gravity, int leftMargin, int rightMargin) {
        ScoreView view = new ScoreView(this);
        view.setLabel(getString(label));
        view.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(leftMargin, 5, rightMargin, 0);
        rootLayout.addView(view, params);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both are saved every time the activity leaves the foreground, so changes survive a
        // restart.
        app.saveSettings();
        app.saveProgress();
    }

    /**
     * The start button starts a new round; submit opens the level's leaderboard.
     */
    @Override
    public void onClick(View view) {
        // The only other view that uses this listener is the replay button, which sends message 0.
        if (view == submitButton) {
            mainMenuListener.onShowLeaderboard();
        } else {
            gameHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Back leaves a sub-menu for the main menu, closes the game from the main menu, and goes
     * back to the menu from a round or the score screen.
     */
    @Override
    public void onBackPressed() {
        if (currentView == menuView) {
            if (!menuView.back()) {
                super.onBackPressed();
            }
        } else {
            // Messages 1 and 3 are queued in this order, so the handler processes the first before
            // the second.
            gameHandler.sendEmptyMessage(1);
            gameHandler.sendEmptyMessage(3);
        }
    }

    static void showAd(boolean load, int delay) {
        // Tasks posted with the same delay run in the order they were posted, so showing comes
        // before loading.
        gameHandler.postDelayed(new ShowAdTask(), delay);
        if (load) {
            gameHandler.postDelayed(new LoadAdTask(), delay);
        }
    }

    static void hideAd(int delay) {
        gameHandler.postDelayed(new HideAdTask(), delay);
    }

    static void requestAd(boolean stopFirst, int delay) {
        if (stopFirst) {
            // The stop task is posted with no delay, so it runs before the delayed load.
            gameHandler.post(new StopAdLoadingTask());
        }
        gameHandler.postDelayed(new LoadAdTask(), delay);
    }

    final void playSound(int soundId, float leftVolume, float rightVolume) {
        if (FootDribbleApp.sound) {
            // Priority 1, no loop and normal playback rate; the caller supplies the left and right
            // volumes.
            soundPool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0F);
        }
    }

    final void vibrate() {
        if (FootDribbleApp.vibrate) {
            // A short 30 ms buzz.
            vibrator.vibrate(30);
        }
    }

    final boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the result is null, which reads as false.
        return network != null && network.isConnected();
    }
}
