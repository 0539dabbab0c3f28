/*
 * Plays the game through NewMain under Robolectric as a player would: it launches to the menu,
 * clicks buttons, touches the pitch, then checks the screens and the saved preferences. Time on
 * the main looper moves only when idle advances its clock, while the render thread runs in real
 * time; frames interleaves the two so that both make progress. Each launched activity is
 * remembered so that stopRounds can end its render thread after the test. RulesTest reuses these
 * helpers as static imports.
 */
package fr.normelor.nic.footdribble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import fr.normelor.nic.footdribble.view.DigitView;
import fr.normelor.nic.footdribble.view.LevelsViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One test a job of the game, played through NewMain as the player does.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    static void idle(long ms) {
        // Runs the main looper's tasks that fall due within ms of simulated time, moving its clock
        // forward by that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the game run in 20 ms frames until done, giving the render thread time for each. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 1000 frames, about 20 s of looper time, and the assert after the loop
        // then fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    private static final List<NewMain> launched = new ArrayList<>();

    static NewMain launchToMenu() {
        NewMain main = StartNewMain.launch();
        launched.add(main);
        // Two seconds of looper time let the start-up messages and the menu animation finish.
        idle(2000);
        return main;
    }

    /** A round left running would go on playing into the next test. */
    @After
    public void stopRounds() {
        for (NewMain main : launched) {
            // stopGame clears running and waits for the render thread, so no round carries over
            // into the next test.
            main.gameView.stopGame();
        }
        launched.clear();
    }

    static void click(NewMain main, int id) {
        main.findViewById(id).performClick();
        // Two seconds let the menu slide that the click started finish.
        idle(2000);
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs only the tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start from a menu: the round runs once the menu has slid away. */
    static void startRound(NewMain main) throws InterruptedException {
        main.findViewById(R.id.buttonStart).performClick();
        // A round has started once no screen covers the pitch and the render thread is running.
        runUntil(() -> NewMain.currentView == null && main.gameView.running);
    }

    /** A ball just dropped is still at the top centre of the pitch. */
    static void touchNewBall(NewMain main) {
        // loadLevel puts a new ball at the top centre, so a touch at the centre 30 px down hits it
        // before it falls far.
        touch(main.gameView, main.gameView.getWidth() / 2f, 30);
    }

    static SharedPreferences preferences() {
        // Same file name that FootDribbleApp uses; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("footdribble", 0);
    }

    @Test
    public void startShowsMainMenuWithSavedSettings() {
        // commit writes at once, and calling onCreate again reloads the static settings from it
        // before the launch.
        preferences().edit().putBoolean("vibrate", false).commit();
        ((FootDribbleApp) RuntimeEnvironment.getApplication()).onCreate();
        NewMain main = launchToMenu();
        assertSame(main.menuView, NewMain.currentView);
        assertEquals("Foot Dribble", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(main.findViewById(R.id.buttonGame).isShown());
        assertTrue(main.findViewById(R.id.buttonFreeplay).isShown());
        assertTrue(((CompoundButton) main.findViewById(R.id.sound_button)).isChecked());
        // Sound keeps its default of on, while vibrate follows the saved false.
        assertFalse(((CompoundButton) main.findViewById(R.id.vibrate_button)).isChecked());
    }

    @Test
    public void menusOpenAndBackReturns() {
        NewMain main = launchToMenu();
        click(main, R.id.buttonGame);
        LevelsViewGroup levels = main.findViewById(R.id.levelsView);
        // Five level buttons, one for each entry in scoreThresholds, and on a fresh start only
        // level 0 is enabled.
        assertEquals(5, levels.getChildCount());
        assertTrue(levels.getChildAt(0).isEnabled());
        assertFalse(levels.getChildAt(1).isEnabled());
        // The first two buttons use different backgrounds; leaderboardLevels is false for level 0
        // and true for level 1.
        assertEquals(R.drawable.level_button, shadowOf(levels.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.level_button_sl, shadowOf(levels.getChildAt(1).getBackground()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.button_scores).isShown());
        main.onBackPressed();
        idle(2000);
        click(main, R.id.buttonFreeplay);
        levels = main.findViewById(R.id.levelsView);
        // In free play the fifth level is enabled with nothing unlocked, and the scores button is
        // absent.
        assertTrue(levels.getChildAt(4).isEnabled());
        assertNull(main.findViewById(R.id.button_scores));
        main.onBackPressed();
        idle(2000);
        assertTrue(main.findViewById(R.id.buttonGame).isShown());
        // Back from the main menu finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockedLevelTellsHowToUnlockIt() {
        NewMain main = launchToMenu();
        click(main, R.id.buttonGame);
        LevelsViewGroup levels = main.findViewById(R.id.levelsView);
        View third = levels.getChildAt(2);
        touch(levels, (third.getLeft() + third.getRight()) / 2f, (third.getTop() + third.getBottom()) / 2f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The third button is level index 2; scoreThresholds[2] is 20 and the message counts
        // levels from 1, so it names level 2.
        assertEquals("Score 20 in level 2 to unlock this level.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void roundScoresTouchesAndEndsOnTheGround() throws Exception {
        NewMain main = launchToMenu();
        click(main, R.id.buttonGame);
        startRound(main);
        assertEquals(View.VISIBLE, NewMain.miniScoreLive.getVisibility());
        for (int i = 0; i < 10; i++) {
            // Each touch on a newly dropped ball counts one; ten touches reach 10, the value of
            // scoreThresholds[1].
            touchNewBall(main);
        }
        assertEquals(10, NewMain.score);
        assertEquals("10", text(NewMain.miniScoreLive));
        // The next level unlocks during the round, as soon as the threshold is reached.
        assertTrue(FootDribbleApp.levelUnlocked[1]);
        runUntil(() -> NewMain.currentView == NewMain.scoreLayout);
        assertEquals("10", text(NewMain.scorePanel));
        // Once the ball reaches the ground, the score screen shows 10, which is also stored as
        // level 0's best.
        assertEquals(10, FootDribbleApp.bestScores[0]);
        // Level 0 has no leaderboard, so the submit button is hidden.
        assertEquals(View.GONE, main.submitButton.getVisibility());
        // The unlock is already in the preferences by the time the score screen shows.
        assertTrue(preferences().getBoolean("unlocked1", false));
        // Replay is clicked only after the render thread has stopped and the button is visible.
        runUntil(() -> !main.gameView.running && NewMain.replayButton.getVisibility() == View.VISIBLE);
        NewMain.replayButton.performClick();
        runUntil(() -> NewMain.currentView == null && main.gameView.running);
        // The new round starts again from 0 because loadLevel resets the score.
        assertEquals(0, NewMain.score);
    }

    @Test
    public void freePlayKeepsACombo() throws Exception {
        NewMain main = launchToMenu();
        click(main, R.id.buttonFreeplay);
        startRound(main);
        touchNewBall(main);
        // In free play one touch counts 1, and the level's free-play best updates right away.
        assertEquals("1", text(NewMain.miniScoreLive));
        assertEquals(1, FootDribbleApp.freePlayBest[0]);
        // The live score shows dashes after the touch; the test waits for them.
        runUntil(() -> "----".equals(text(NewMain.miniScoreLive)));
        // once the ball rests on the ground, scoring waits for the next touch
        frames(400);
        int rested = NewMain.score;
        frames(50);
        assertEquals(rested, NewMain.score);
        // A touch 20 px above the bottom reaches the resting ball and adds exactly one.
        touch(main.gameView, main.gameView.getWidth() / 2f, main.gameView.getHeight() - 20);
        assertEquals(rested + 1, NewMain.score);
    }

    static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // 20 ms of looper time and then 2 ms of real sleep give the render thread a chance to
            // step between frames.
            idle(20);
            Thread.sleep(2);
        }
    }

    @Test
    public void soundToggleFollowsEverywhere() {
        NewMain main = launchToMenu();
        CompoundButton mainToggle = main.findViewById(R.id.sound_button);
        mainToggle.performClick();
        assertFalse(FootDribbleApp.sound);
        // With sound off, playSound does not call the sound pool at all.
        main.playSound(main.kick1Sound, 1.0F, 1.0F);
        assertFalse(shadowOf(main.soundPool).wasResourcePlayed(R.raw.kick1));
        click(main, R.id.buttonGame);
        CompoundButton playToggle = main.findViewById(R.id.sound_button);
        // The Play screen's toggle shows the change made on the main menu, and switching it back
        // updates both toggles.
        assertFalse(playToggle.isChecked());
        playToggle.performClick();
        assertTrue(FootDribbleApp.sound);
        assertTrue(mainToggle.isChecked());
        // 3 is the value of AudioManager.STREAM_MUSIC.
        assertEquals(3, main.getVolumeControlStream());
        // Turning sound back on plays the first kick sound.
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.kick1));
    }

    @Test
    public void vibrateToggleFollowsEverywhere() {
        NewMain main = launchToMenu();
        CompoundButton mainToggle = main.findViewById(R.id.vibrate_button);
        mainToggle.performClick();
        assertFalse(FootDribbleApp.vibrate);
        main.vibrate();
        android.os.Vibrator vibrator = main.getSystemService(android.os.Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());
        click(main, R.id.buttonFreeplay);
        CompoundButton freePlayToggle = main.findViewById(R.id.vibrate_button);
        assertFalse(freePlayToggle.isChecked());
        freePlayToggle.performClick();
        assertTrue(FootDribbleApp.vibrate);
        assertTrue(mainToggle.isChecked());
        // Turning vibration back on vibrates at once, and the main menu toggle follows.
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void leaderboardOpensForTheLevel() throws Exception {
        // Set directly, after the application has already loaded its progress, so level 1 counts
        // as unlocked.
        FootDribbleApp.levelUnlocked[1] = true;
        NewMain main = launchToMenu();
        click(main, R.id.buttonGame);
        LevelsViewGroup levels = main.findViewById(R.id.levelsView);
        levels.getChildAt(1).performClick();
        // Level 1 has a leaderboard, so once it is selected its scores button is enabled.
        assertTrue(main.findViewById(R.id.button_scores).isEnabled());
        main.findViewById(R.id.button_scores).performClick();
        assertLeaderboard(shadowOf(main).getNextStartedActivity(), 1);
        startRound(main);
        // Eleven touches go past the threshold of 10 for level 1, so submitting is allowed.
        for (int i = 0; i < 11; i++) {
            touchNewBall(main);
        }
        runUntil(() -> NewMain.currentView == NewMain.scoreLayout);
        assertTrue(main.submitButton.isShown());
        main.submitButton.performClick();
        assertLeaderboard(shadowOf(main).getNextStartedActivity(), 1);
    }

    private static void assertLeaderboard(Intent intent, int level) {
        assertEquals(LeaderboardsScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(level, intent.getIntExtra("mode", -1));
        // The mode extra carries the level index and the leaderboard extra carries 0, both from
        // the menu and from the score screen.
        assertEquals(0, intent.getIntExtra("leaderboard", -1));
    }

    @Test
    public void bannerComesAndGoesAroundRounds() throws Exception {
        NewMain main = launchToMenu();
        click(main, R.id.buttonGame);
        startRound(main);
        // The banner already has a background while the round runs.
        assertNotNull(NewMain.adBanner.getBackground());
        runUntil(() -> NewMain.currentView == NewMain.scoreLayout);
        idle(100);
        // On the score screen the banner is added to the root layout.
        assertSame(NewMain.rootLayout, NewMain.adBanner.getParent());
        FrameLayout.LayoutParams live = (FrameLayout.LayoutParams) NewMain.miniScoreLive.getLayoutParams();
        // The live mini score moves below the banner: its top margin is at least the banner height
        // plus the usual 5.
        assertTrue(live.topMargin >= NewMain.adBanner.getHeight() + 5);
        touch(NewMain.adBanner, 10, 10);
        // Touching the banner leaves the handler's turnCount at -5.
        assertEquals(-5, NewMain.gameHandler.turnCount);
        runUntil(() -> NewMain.replayButton.getVisibility() == View.VISIBLE);
        NewMain.replayButton.performClick();
        runUntil(() -> NewMain.currentView == null);
        // Starting the next round removes the banner and puts the margin back to 5.
        assertNull(NewMain.adBanner.getParent());
        assertEquals(5, live.topMargin);
    }

    @Test
    public void ratingIsAskedOnceBackAtTheMenu() throws Exception {
        FootDribbleApp app = (FootDribbleApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 4; i++) {
            // Four finished rounds, one short of ROUNDS_BEFORE_ASKING, which is 5.
            app.getRateManager().trackFinalScore(0);
        }
        NewMain main = launchToMenu();
        // The prompt does not appear at launch, because the count is still below 5.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(main, R.id.buttonGame);
        startRound(main);
        runUntil(() -> NewMain.currentView == NewMain.scoreLayout);
        // The round just played is the fifth, so the prompt shows on going back from the score
        // screen to the menu.
        main.onBackPressed();
        idle(2000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Answering "no" is also recorded as an answer.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        ShadowAlertDialog.reset();
        startRound(main);
        main.onBackPressed();
        idle(2000);
        // Having been answered, the prompt does not come back on the next return.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingsAndProgressComeBackAfterRestart() throws Exception {
        NewMain main = launchToMenu();
        ((CompoundButton) main.findViewById(R.id.sound_button)).performClick();
        click(main, R.id.buttonFreeplay);
        ((LevelsViewGroup) main.findViewById(R.id.levelsView)).getChildAt(2).performClick();
        startRound(main);
        // A single touch sets freePlayBest[2] to 1.
        touchNewBall(main);
        main.onBackPressed();
        idle(2000);
        // onPause saves both the settings and the progress.
        main.onPause();

        // The statics are cleared by hand, so the asserts below pass only if onCreate reloads them
        // from the preferences.
        FootDribbleApp.sound = true;
        FootDribbleApp.levelFreePlay = 0;
        FootDribbleApp.freePlayBest[2] = 0;
        ((FootDribbleApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(2, FootDribbleApp.levelFreePlay);
        assertEquals(1, FootDribbleApp.freePlayBest[2]);
        NewMain restarted = launchToMenu();
        assertFalse(((CompoundButton) restarted.findViewById(R.id.sound_button)).isChecked());
        click(restarted, R.id.buttonFreeplay);
        // The restarted menu shows sound as off and free-play level 2 as checked.
        assertEquals(2, ((LevelsViewGroup) restarted.findViewById(R.id.levelsView)).getCheckedLevel());
    }

    static String text(DigitView view) {
        try {
            // DigitView keeps its text in a private field named text, read here by reflection; any
            // reflection failure fails the test.
            Field text = DigitView.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
