/*
 * Uses AppTestBase's launch and visibleTexts, then measures, lays out and draws the decor view
 * itself at a fixed 720 by 1280 pixels.
 */
package com.telsavo.dlcm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (not a test): brings up the backend stand-in, runs the app from its launcher to
 * the home screen, prints which activity shows and its visible texts, and saves a screenshot under
 * target/. Run with the start command in README.md.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity home = launch();
        View root = home.getWindow().getDecorView();
        System.out.println("Showing: " + home.getClass().getName());
        System.out.println("Visible texts: " + visibleTexts(root));
        // Exact specs force the 720 by 1280 size; layout must follow measure before draw, or the
        // views keep zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("user.dir"), "target/home-screen.png");
        // The target directory must already exist, or FileOutputStream throws; PNG ignores the
        // quality value 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
