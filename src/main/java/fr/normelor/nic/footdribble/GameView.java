/*
 * Shows the pitch as a SurfaceView. loadLevel sizes the physics area and drops a ball scaled for
 * the level, startGame runs a CanvasRenderLoop thread while running is true, and stopGame clears
 * the flag and waits for that thread. update advances the physics by the time since the previous
 * frame, and drawFrame paints the pitch colour and then the physics. redraw paints a single frame
 * by hand when no thread is running. Touch-downs are passed to the physics under the surfaceHolder
 * lock.
 */
package fr.normelor.nic.footdribble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import fr.normelor.nic.footdribble.physics.BallListener;
import fr.normelor.nic.footdribble.physics.BallPhysics;

/**
 * The pitch: one ball under BallPhysics, drawn on the surface by a CanvasRenderLoop thread while
 * a game runs.
 */
final class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int PITCH_COLOR = 0xFF2E7D32;
    /**
     * volatile so that a change made on one thread is seen by the render thread.
     */
    volatile boolean running;
    SurfaceHolder surfaceHolder;
    private final BallPhysics physics;
    private final BallDrawable ball;
    private Thread thread;
    private long lastFrame;

    GameView(Context context) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // This empty area is replaced in loadLevel before any play.
        physics = new BallPhysics(getResources(), new Rect());
        ball = new BallDrawable();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size change, including the first one after creation, sends message 8 to the game
        // handler.
        NewMain.gameHandler.sendEmptyMessage(8);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        stopGame();
    }

    final void setBallResource(int resId) {
        ball.setResourceId(resId);
    }

    /**
     * A null area means the whole view. Each level has its own ball size, smaller as the level
     * rises.
     */
    final void loadLevel(int level, Rect area, BallListener listener, boolean notify) {
        physics.setBounds(area != null ? area : new Rect(0, 0, getWidth(), getHeight()));
        NewMain.score = 0;
        // The ball shrinks as the level rises: level 0 gives a scale of 1.5 and level 4 gives 0.7.
        ball.load(getResources(), 1.5F - 0.2F * level);
        Rect bounds = physics.getBounds();
        // The ball starts horizontally centred with its top on the area's top edge, at rest and
        // without spin.
        ball.posX = bounds.centerX() - ball.halfWidth;
        ball.posY = bounds.top;
        ball.speedX = 0.0F;
        ball.speedY = 0.0F;
        ball.spin = 0.0F;
        physics.addBall(ball);
        physics.setListener(listener);
        if (notify) {
            listener.onStateChanged();
        }
    }

    final void update() {
        long now = SystemClock.uptimeMillis();
        // Passes the milliseconds since the previous frame; startGame sets lastFrame, so the first
        // step is not measured from an old time.
        physics.update(now - lastFrame);
        lastFrame = now;
    }

    /**
     * A surface that is not ready gives a null canvas, which draws nothing.
     */
    final void drawFrame(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(PITCH_COLOR);
            physics.draw(canvas);
        }
    }

    final void redraw() {
        // Draws only when no render thread is running, so two threads never lock the canvas at the
        // same time.
        if (!running) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                drawFrame(canvas);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    final void startGame() {
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        thread = new Thread(new CanvasRenderLoop(this));
        thread.start();
    }

    /**
     * Waits for the render thread to end, unless called on that thread.
     */
    final void stopGame() {
        running = false;
        // A thread that joined itself would wait forever, so on the render thread this only clears
        // the flag.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared, so callers further up can
                // still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    final void setListener(BallListener listener) {
        physics.setListener(listener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Holding surfaceHolder's monitor keeps this touch from running at the same time as
            // other code that holds the same lock.
            synchronized (surfaceHolder) {
                physics.onTouch(event.getX(), event.getY());
            }
        }
        // Returning true consumes every event, so the view keeps receiving the gesture after the
        // down.
        return true;
    }
}
