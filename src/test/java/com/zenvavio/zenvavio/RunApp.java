package com.zenvavio.zenvavio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app as Android would. It installs the manifest's Picasso
 * provider, launches MainActivity, lets the event list and its pictures arrive, prints the screen's
 * texts top to bottom and saves a picture of the screen to target/screen.png.
 * Run it with `mvn -q test -Dtest=RunApp` while the stand-in server runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Picasso takes its context from this provider, so the provider must exist before any
        // picture loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About 3 seconds of real time lets the network threads finish. Each round also advances
        // the looper so their results and delayed posts run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View screen = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(screen, texts);
        // Sorting by on-screen y prints the texts top to bottom. List.sort is stable, so texts on
        // the same row keep tree order.
        texts.sort(Comparator.comparingInt(RunApp::top));
        for (TextView text : texts) {
            System.out.println(text.getText());
        }

        // Drawing gives real pixels only because of GraphicsMode NATIVE.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root under Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // Skips views that are INVISIBLE or GONE, along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, and a TextView is never searched for children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
