package com.alraro.bengalinews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its host here, Robolectric: launches MainActivity as the launcher does, lets
 * the Live tab fetch its channels from the config server (the JSON file that the system property
 * remote.config.file names) and writes a picture of the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, as a launch would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted work run, such as the Live tab filling its grid.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView liveGrid = activity.findViewById(R.id.recycler_view);
        assertTrue("The Live grid did not fill: is remote.config.file set?", liveGrid.getAdapter() != null);

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out window: w360dp-h640dp at xhdpi (2x) gives 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory the tests run in.
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
