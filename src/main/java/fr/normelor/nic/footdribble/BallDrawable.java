/*
 * Draws a ball sprite and its pre-scaled shadow at a float position, and holds the ball's size,
 * speed and spin in public fields that other code reads and changes. setResourceId picks the
 * image, and load decodes and scales the bitmaps and sizes the ball. getCenter, setRect and draw
 * all need load to have run, because it creates the center point, the bounds rectangle and the
 * bitmaps. draw shifts the canvas to the rounded position and paints both bitmaps there.
 */
package fr.normelor.nic.footdribble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;

public final class BallDrawable extends Drawable {

    private RectF bounds;
    public float spin;
    public float width;
    public float height;
    public float halfWidth;
    public float posX;
    public float posY;
    private PointF center;
    private float scale;
    public float speedX = 0.0F;
    public float speedY = 0.0F;
    private Bitmap ballBitmap;
    private Bitmap ballShadowBitmap;
    public Bitmap groundShadow;
    public Matrix matrix;
    private Paint paint;
    private int resourceId;
    /**
     * Starts true, so the first load always decodes. lastScale starts at zero, so any nonzero
     * scale also forces a decode.
     */
    private boolean needsReload = true;
    private float lastScale;

    public BallDrawable() {
        this.paint = new Paint();
        this.paint.setFilterBitmap(false);
        this.matrix = new Matrix();
    }

    /**
     * Straight-line distance between two points; for example (0,0) and (3,4) give 5.
     */
    public static float distance(PointF first, PointF second) {
        float dx = first.x - second.x;
        float dy = first.y - second.y;
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Refills the single center PointF from the current position on each call and returns that
     * same object, so a caller that keeps it sees it change on the next call.
     */
    public final PointF getCenter() {
        this.center.x = (this.width / 2.0F + this.posX);
        this.center.y = (this.height / 2.0F + this.posY);
        return this.center;
    }

    /**
     * needsReload is true only when this call changes the id; passing the current id sets it
     * false.
     */
    public final void setResourceId(int resId) {
        if (resId != this.resourceId) {
            this.needsReload = true;
            this.resourceId = resId;
        } else {
            this.needsReload = false;
        }
    }

    /**
     * Decodes only when needsReload is set or the scale differs from the last load. The ball and
     * ball shadow are decoded as ALPHA_8; the ground shadow uses default options. Both shadows are
     * pre-scaled, so a 40 by 40 shadow at scale 1.5 becomes 60 by 60. The ball bitmap stays
     * unscaled, and the matrix scales it at draw time.
     */
    public final void load(Resources resources, float scale) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        if ((this.needsReload) || (this.lastScale != scale)) {
            this.lastScale = scale;
            this.ballBitmap = BitmapFactory.decodeResource(resources, this.resourceId, options);
            this.scale = scale;
            this.ballShadowBitmap = BitmapFactory.decodeResource(resources, R.drawable.ball_shadow, options);
            this.ballShadowBitmap = Bitmap.createScaledBitmap(this.ballShadowBitmap, Math.round(scale * this.ballShadowBitmap.getWidth()), Math.round(this.ballShadowBitmap.getHeight() * scale), true);
            this.groundShadow = BitmapFactory.decodeResource(resources, R.drawable.shadow);
            this.groundShadow = Bitmap.createScaledBitmap(this.groundShadow, Math.round(scale * this.groundShadow.getWidth()), Math.round(this.groundShadow.getHeight() * scale), true);
            // Size example: a ball whose scaled width is 64 px gets width 96 and halfWidth 48 at
            // scale 1.5.
            this.width = (this.ballBitmap.getScaledWidth(resources.getDisplayMetrics()) * this.scale);
            this.height = (this.ballBitmap.getScaledHeight(resources.getDisplayMetrics()) * this.scale);
            this.halfWidth = (0.5F * this.width);
            this.center = new PointF(this.width / 2.0F, this.height / 2.0F);
            // bounds starts at the current position; setRect later overwrites it.
            this.bounds = new RectF(this.posX, this.posY, this.posX + this.width, this.posY + this.height);
            this.matrix.reset();
            this.matrix.setScale(this.scale, this.scale);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving before the translate lets restoreToCount undo the shift, so later drawing on this
        // canvas is not offset.
        int saveCount = canvas.save(1);
        canvas.translate(Math.round(this.posX), Math.round(this.posY));
        canvas.drawBitmap(this.ballBitmap, this.matrix, this.paint);
        // The shadow is drawn without the matrix because load already scaled it.
        canvas.drawBitmap(this.ballShadowBitmap, 0.0F, 0.0F, this.paint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Alpha and color filter requests change nothing; the paint keeps the settings from the
     * constructor.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Stores the float rectangle, then gives the Drawable an integer box that encloses it by
     * flooring left and top and ceiling right and bottom. For example, 10.4 to 20.2 becomes 10 to
     * 21.
     */
    public final void setRect(float left, float top, float right, float bottom) {
        this.bounds.set(left, top, right, bottom);
        setBounds((int) FloatMath.floor(bounds.left),
                (int) FloatMath.floor(bounds.top),
                (int) FloatMath.ceil(bounds.right),
                (int) FloatMath.ceil(bounds.bottom));
    }
}
