/*
 * Simulates one ball under gravity inside a rectangle. update advances speed, position and
 * rotation by the frame time, then resolves ground and side-wall contacts and reports each one to
 * the listener. Speeds are per-second values that are multiplied by display density when moving
 * the ball. kick and onTouch let input change the ball, and draw paints a ground shadow before the
 * ball. setListener must be called before update or onTouch reaches a contact, because the
 * listener is called without a null check.
 */
package fr.normelor.nic.footdribble.physics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import fr.normelor.nic.footdribble.BallDrawable;

import java.util.ArrayList;

public final class BallPhysics {
    private final Rect bounds;
    public float gravity;
    public float spinFactor;
    /**
     * Negative so that multiplying a speed by it both reverses it and keeps 70% of it.
     */
    private float bounceFactor;
    private float airFriction;
    public float kickSpeed;
    public float kickScale;
    public float spinScale;
    private float wallFriction;
    private float spinDamping;
    private ArrayList<BallDrawable> balls;
    private BallListener listener;
    private PointF touchPoint;
    private final float density;
    private int frameCount;
    private long elapsedTime;
    private Paint paint;
    public BallPhysics(Resources res, Rect area) {
        gravity = 1600f;
        spinFactor = .2f;
        bounceFactor = -.7f;
        airFriction = .98f;
        kickSpeed = -800f;
        kickScale = 5f;
        spinScale = 10f;
        wallFriction = .5f;
        spinDamping = .13f;
        bounds = new Rect();
        balls = new ArrayList<>(1);
        setBounds(area);
        density = res.getDisplayMetrics().density;
        touchPoint = new PointF();
        listener = null;
        paint = new Paint();
    }
    /**
     * Clearing the balls means addBall must be called again after any bounds change.
     */
    public final void setBounds(Rect r) {
        bounds.set(r);
        balls.clear();
    }
    /**
     * The kick sets an upward speed and turns the touch's offset from the center into sideways
     * speed and spin. For example, a touch 10 px right of center with kickScale 5 at density 2
     * takes 25 from speedX.
     */
    public final void kick(BallDrawable b, float touchX) {
        PointF center = b.getCenter();
        b.speedX = b.speedX + b.spin * spinFactor - (touchX - center.x) * kickScale / density;
        b.speedY = kickSpeed;
        // Spin moves against the touch offset: a touch 10 px right of center with spinScale 10
        // lowers spin by 100.
        b.spin -= (touchX - center.x) * spinScale;
        // Spin is kept within -1000 to 1000 degrees per second.
        b.spin = Math.max(Math.min(b.spin, 1000), -1000);
    }
    public final void update(long ms) {
        elapsedTime += ms;
        if (elapsedTime < 500) {
            frameCount++;
        } else {
            int fps = frameCount;
            frameCount = 0;
            elapsedTime = 0;
        }
        // Frame time is capped at 50 ms, so a 120 ms stall gives dt 0.05 and the ball can't jump
        // far in one step.
        double dt = Math.min((double) ms, 50) / 1000;
        for (int i = 0; i < balls.size(); ++i) {
            BallDrawable b = balls.get(i);
            // Downward speed above the gravity value is reduced instead of increased, so fall
            // speed hovers near gravity rather than growing without bound.
            if (b.speedY > gravity) {
                b.speedY = (float)(b.speedY - gravity * dt);
            } else {
                b.speedY = (float)(b.speedY + gravity * dt);
            }
            // Example: speedX 100 over dt 0.016 at density 2 moves the ball 3.2 px.
            b.posX = (float)(b.posX + b.speedX * dt * density);
            b.posY = (float)(b.posY + b.speedY * dt * density);
            b.setRect(b.posX, b.posY, b.posX + b.width, b.posY + b.height);
            // The rotation pivots on (halfWidth, halfWidth) in the ball's own matrix.
            b.matrix.postRotate((float)(b.spin * dt), b.halfWidth, b.halfWidth);
            // ground contact
            if (b.posY > bounds.bottom - b.height) {
                // The listener is told before the position is clamped and the speed changed, so it
                // sees the incoming speed.
                this.listener.onBounce(this, b);
                b.posY = bounds.bottom - b.height;
                // A vertical speed within ±20 stops the bounce. onRest fires only when the
                // sideways speed is also within ±5.
                if (b.speedY < 20 && b.speedY > -20) {
                    b.speedY = 0;
                    if (b.speedX < 5 && b.speedX > -5) {
                        this.listener.onRest();
                    }
                } else {
                    // Example: hitting the ground at 600 leaves at -420.
                    b.speedY *= bounceFactor;
                }
                // Ground contact slows sideways speed by airFriction and couples spin into it
                // through the new vertical speed. After a stop, speedY is 0, so only the friction
                // applies.
                b.speedX = b.speedX * airFriction - b.spin * spinDamping * b.speedY / 1000;
                // Spin moves 13% toward speedX on each contact: spin 100 with speedX 50 becomes
                // 93.5.
                b.spin += (b.speedX - b.spin) * spinDamping;
            }
            // side walls
            if (b.posX > bounds.right - b.width) {
                this.listener.onRightWall();
                b.posX = bounds.right - b.width;
                b.speedX *= bounceFactor;
                // speedX has already been reversed here, so the spin term uses the outgoing
                // sideways speed.
                b.speedY = b.speedY * airFriction + b.spin * wallFriction * b.speedX / 1000;
            } else if (b.posX < bounds.left) {
                this.listener.onLeftWall();
                b.posX = bounds.left;
                b.speedX *= bounceFactor;
                b.speedY = b.speedY * airFriction + b.spin * wallFriction * b.speedX / 1000;
            }
        }
    }
    public final void draw(Canvas canvas) {
        for (int i = 0; i < balls.size(); ++i) {
            BallDrawable b = balls.get(i);
            if (b.posY > 0) {
                // Shadow opacity grows as the ball falls: posY 400 over bottom 800 gives alpha
                // 127.
                paint.setAlpha((int) (b.posY / bounds.bottom * 255f));
                canvas.drawBitmap(b.groundShadow, b.posX - (b.groundShadow.getWidth() >> 1) + b.halfWidth, bounds.bottom - (b.groundShadow.getHeight() >> 1), paint);
            }
            b.draw(canvas);
        }
    }
    public final void onTouch(float x, float y) {
        for (int i = 0; i < balls.size(); i++) {
            BallDrawable b = balls.get(i);
            PointF c = b.getCenter();
            touchPoint.set(x, y);
            // A touch counts if it lies within one full ball width of the center, which is farther
            // than the ball's edge.
            if (BallDrawable.distance(c, touchPoint) > b.width) {
                continue;
            }
            this.listener.onTouchBall(this, b, x, y);
        }
    }
    public final void addBall(BallDrawable d) {
        // Only one ball is kept. Later calls are ignored until setBounds clears the list.
        if (balls.size() > 0) {
            return;
        }
        balls.add(d);
    }
    public final void setListener(BallListener listener) {
        this.listener = listener;
    }
    public final Rect getBounds() {
        return this.bounds;
    }
}
