/*
 * Starts the local tour API server, grants location, launches MainActivity and sends it one GPS
 * fix, then prints the loaded tours and saves a PNG of the window. Location is allowed before
 * setup, and the fix is sent only after setup has registered a listener to receive it.
 */
package com.bribera.tourguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bribera.tourguide.models.Tour;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the API stand-in up, MainActivity launched under Robolectric with a
 * fix near Ithaca, the tour list printed and the screen saved to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHarness.server();
        AppHarness.allowLocation();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.sendFix(42.44, -76.50);
        // A non-null adapter means the tour list answer has arrived, so activity.tours is read
        // only after this wait.
        AppHarness.waitFor(() -> activity.tourAdapter != null);
        System.out.println("Tours near 42.44, -76.50:");
        for (Tour tour : activity.tours) {
            System.out.println("  " + tour.getName() + " (" + tour.getTourType() + ", "
                    + tour.getDistanceFromMe() + " mi)");
        }
        // Waits for the photo so the screenshot shows it.
        AppHarness.waitFor(() -> AppHarness.firstRowPhotoShown(activity));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
