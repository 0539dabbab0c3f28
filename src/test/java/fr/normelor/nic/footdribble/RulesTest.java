/*
 * Checks the rules that the jobs depend on, one at a time. The ball physics runs in a fixed 320 x
 * 480 pitch whose listener records each event by name. The score and score-screen messages are
 * sent straight to the game handler, and the digit layout, menu transitions and rating prompt are
 * checked in isolation. Where only collisions matter, physics steps use update(0). The asserted
 * numbers trace the physics constants that the game relies on.
 */
package fr.normelor.nic.footdribble;

import static fr.normelor.nic.footdribble.JobsTest.idle;
import static fr.normelor.nic.footdribble.JobsTest.launchToMenu;
import static fr.normelor.nic.footdribble.JobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;
import fr.normelor.nic.footdribble.view.DigitView;
import fr.normelor.nic.footdribble.view.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void stopRounds() {
        // Uses JobsTest's static list, so render threads started through launchToMenu here are
        // stopped too.
        new JobsTest().stopRounds();
    }

    /** A 48 px ball at scale 1 in a 320 x 480 pitch, its events written to the list. */
    private BallDrawable ballIn(BallPhysics physics) {
        BallDrawable ball = new BallDrawable();
        ball.setResourceId(R.drawable.ball);
        ball.load(RuntimeEnvironment.getApplication().getResources(), 1.0F);
        physics.addBall(ball);
        physics.setListener(new BallListener() {
            public void onRightWall() { events.add("right"); }
            public void onLeftWall() { events.add("left"); }
            public void onBounce(BallPhysics p, BallDrawable b) { events.add("bounce"); }
            public void onTouchBall(BallPhysics p, BallDrawable b, float x, float y) { events.add("touch"); }
            public void onStateChanged() { events.add("state"); }
            public void onRest() { events.add("rest"); }
        });
        return ball;
    }

    private static BallPhysics pitch() {
        // The area starts at the origin, so positions are pixels from the top left.
        return new BallPhysics(RuntimeEnvironment.getApplication().getResources(), new Rect(0, 0, 320, 480));
    }

    @Test
    public void touchReachesTheBallAndKickSendsItUpAndAwayFromTheTouch() {
        BallPhysics physics = pitch();
        BallDrawable ball = ballIn(physics);
        ball.posX = 100;
        ball.posY = 100;
        // A 48 px ball at 100,100 has its centre at 124,124; a touch 49 px to its right misses and
        // one 47 px to its right hits.
        physics.onTouch(124 + 49, 124);
        assertTrue(events.isEmpty());
        physics.onTouch(124 + 47, 124);
        assertEquals(List.of("touch"), events);
        // Kicking at x 134, 10 px right of centre, gives speedX -50 and spin -100, both opposite
        // the offset, and an upward speedY of -800.
        physics.kick(ball, 134);
        assertEquals(-800, ball.speedY, 0.001);
        assertEquals(-50, ball.speedX, 0.001);
        assertEquals(-100, ball.spin, 0.001);
    }

    @Test
    public void gravityPullsTheBallDownAndLongFramesAreCapped() {
        BallPhysics physics = pitch();
        BallDrawable ball = ballIn(physics);
        // A 16 ms step adds 25.6 to speedY, which is 1600 px/s², and posY moves by the new speed
        // times 0.016.
        physics.update(16);
        assertEquals(25.6, ball.speedY, 0.001);
        assertEquals(25.6 * 0.016, ball.posY, 0.001);
        // A 1000 ms step adds only 80, the same as a 50 ms step.
        physics.update(1000);
        assertEquals(25.6 + 80, ball.speedY, 0.001);
    }

    @Test
    public void groundBouncesAFastBallAndRestsASlowOne() {
        BallPhysics physics = pitch();
        BallDrawable ball = ballIn(physics);
        ball.posY = 440;
        ball.speedY = 500;
        // Its bottom at 440 + 48 passes 480, so posY is set to 432, and speed 500 becomes -350,
        // that is reversed and multiplied by 0.7.
        physics.update(0);
        assertEquals(List.of("bounce"), events);
        assertEquals(432, ball.posY, 0.001);
        assertEquals(-350, ball.speedY, 0.001);
        ball.posY = 440;
        ball.speedY = 10;
        // At speed 10 the ball still bounces, but it is then reported as resting with its speed
        // set to zero.
        physics.update(0);
        assertEquals(List.of("bounce", "bounce", "rest"), events);
        assertEquals(0, ball.speedY, 0.001);
    }

    @Test
    public void wallsTurnTheBallBack() {
        BallPhysics physics = pitch();
        BallDrawable ball = ballIn(physics);
        ball.posX = 300;
        ball.speedX = 100;
        // Its right edge at 300 + 48 passes 320, so posX becomes 272, speed 100 turns into -70,
        // and the listener hears "right".
        physics.update(0);
        assertEquals(272, ball.posX, 0.001);
        assertEquals(-70, ball.speedX, 0.001);
        ball.posX = -3;
        // Past the left edge posX becomes 0, the -70 left over from the step above turns into 49,
        // and the listener hears "left".
        physics.update(0);
        assertEquals(List.of("right", "left"), events);
        assertEquals(0, ball.posX, 0.001);
        assertEquals(49, ball.speedX, 0.001);
    }

    private static void send(int what, int arg1) {
        // what is the message id and arg1 its int argument; idle(0) runs the message at once.
        Message.obtain(NewMain.gameHandler, what, arg1, 0).sendToTarget();
        idle(0);
    }

    @Test
    public void scoreMessageKeepsTheBestAndUnlocksOnlyAtTheThreshold() {
        launchToMenu();
        // Message 7 with 9 becomes level 0's best, but stays below the threshold of 10 that
        // unlocks level 1.
        send(7, 9);
        assertFalse(FootDribbleApp.levelUnlocked[1]);
        assertEquals(9, FootDribbleApp.bestScores[0]);
        NewMain.score = 0;
        // A lower score does not replace the best, and the best mini score still shows 9.
        send(7, 3);
        assertEquals(9, FootDribbleApp.bestScores[0]);
        assertEquals("9", text(NewMain.miniScoreBest));
        FootDribbleApp.level = 4;
        NewMain.score = 0;
        // In level 4 the best is stored at index 4.
        send(7, 60);
        assertEquals(60, FootDribbleApp.bestScores[4]);
    }

    @Test
    public void scoreScreenEnablesSubmitAboveTheThresholdAndShowsTheFreePlayBest() throws Exception {
        NewMain main = launchToMenu();
        FootDribbleApp.level = 1;
        NewMain.currentView = null;
        NewMain.score = 10;
        // Message 2 opens the score screen. In level 1 a score of 10 shows submit but leaves it
        // disabled, since submitting needs more than scoreThresholds[1], which is 10.
        send(2, 0);
        assertEquals(View.VISIBLE, main.submitButton.getVisibility());
        assertFalse(main.submitButton.isEnabled());
        NewMain.currentView = null;
        NewMain.score = 11;
        send(2, 0);
        // One point more, 11, enables it.
        assertTrue(main.submitButton.isEnabled());

        // Message 3 returns to the menu, as onBackPressed does after message 1.
        send(3, 0);
        JobsTest.click(main, R.id.buttonFreeplay);
        JobsTest.startRound(main);
        FootDribbleApp.freePlayBest[0] = 7;
        send(2, 0);
        // In free play the panel shows the level's free-play best rather than the round's score.
        assertEquals("7", text(NewMain.scorePanel));
    }

    @Test
    public void digitsAreRightAlignedInFourSlots() {
        DigitView digits = new DigitView(RuntimeEnvironment.getApplication());
        digits.setText("12");
        digits.measure(0, 0);
        final List<String> drawn = new ArrayList<>();
        digits.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(RuntimeEnvironment.getApplication().getResources()
                        .getResourceEntryName(shadowOf(bitmap).getCreatedFromResId()) + "@" + (int) left);
            }
        });
        // "12" is right-aligned in four 48 px slots: the two leading slots are drawn with nn, and
        // the digits sit at 96 and 144.
        assertEquals(List.of("nn@0", "nn@48", "n1@96", "n2@144"), drawn);
    }

    @Test
    public void menuIgnoresATransitionWhileAScreenSlidesOutAndOnlyItsToggleReports() {
        NewMain main = launchToMenu();
        CompoundButton mainSound = main.findViewById(R.id.sound_button);
        main.menuView.show(MenuScreen.MenuPlay);
        // The second show arrives while the slide to MenuPlay is still running and is ignored, so
        // the Play screen with its scores button stays.
        main.menuView.show(MenuScreen.MenuFreePlay);
        idle(2000);
        assertNotNull(main.findViewById(R.id.button_scores));
        // The main screen's toggle has slid out and been removed, so clicking it no longer changes
        // the setting.
        mainSound.performClick();
        assertTrue(FootDribbleApp.sound);
    }

    @Test
    public void ratingIsDueAfterAGoodScoreAndRateOpensTheStore() {
        RateManager rate = ((FootDribbleApp) RuntimeEnvironment.getApplication()).getRateManager();
        // 29 is below SCORE_BEFORE_ASKING, which is 30; tracking 30 meets it.
        rate.trackScore(29);
        assertFalse(rate.shouldAskForRating());
        rate.trackScore(30);
        assertTrue(rate.shouldAskForRating());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rate.askForRating(activity, null);
        // The positive answer opens the store page for the app's package and marks the prompt as
        // answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fr.normelor.nic.footdribble", store.getDataString());
        assertFalse(rate.shouldAskForRating());
    }
}
