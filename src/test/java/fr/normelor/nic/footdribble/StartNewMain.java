package fr.normelor.nic.footdribble;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game on Robolectric as a device would and writes what the player sees to
 * target/start.png. Run it with: mvn -q test -Dtest=StartNewMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartNewMain {

    /**
     * Builds NewMain through create, start, resume and visible, hands GameView its surface as a
     * device does, and runs the main looper.
     */
    static NewMain launch() {
        NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
        SurfaceHolder holder = main.gameView.getHolder();
        // Robolectric creates no surface, so each callback gets one by hand, at the view's
        // measured size.
        for (SurfaceHolder.Callback callback : shadowOf(main.gameView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, main.gameView.getWidth(), main.gameView.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws Exception {
        NewMain main = launch();
        // Two seconds let the opening animations finish before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the device composes the game's surface, which fills the window, under a hole in it
        main.gameView.drawFrame(canvas);
        // With its background left in place, the window would paint over the game frame drawn
        // before it.
        main.getWindow().setBackgroundDrawable(null);
        window.draw(canvas);
        // Relative to the working directory, so target/ is the one of the project run by mvn.
        File png = new File(System.getProperty("user.dir"), "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Foot Dribble started; the screen is in " + png);
    }
}
