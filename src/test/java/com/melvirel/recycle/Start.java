/*
 * Runs MainActivity against the backend, waits until the home grid has at least one child, then
 * lays the window out by hand and renders it. NATIVE graphics mode makes Canvas drawing produce
 * real pixels, so the saved image shows the screen.
 */
package com.melvirel.recycle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.melvirel.recycle.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn -B -Pstart test): the backend stand-in, then MainActivity on its home tab; prints the
 * screen's texts and writes the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("backend at " + backend.url());
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        waitFor("the home tab's models", () -> {
            ViewGroup grid = main.findViewById(R.id.phoneGridView);
            return grid != null && grid.getChildCount() > 0;
        });
        // Measuring and laying out by hand gives the root a fixed 480 by 800 size, matching the
        // bitmap, before its texts are read or it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (String t : texts(root)) {
            System.out.println(t);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The target directory must already exist; the stream closes even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
