/*
 * Drives the splash by the main looper clock in 2 s steps, then builds whatever activity the
 * splash's intent names and walks that screen's views to print each button's label. The clock
 * moves only through ShadowLooper, so the splash's timers fire in order without waiting real time.
 */
package com.master.islamicdoaapic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host: launches the splash, lets its timer run, then opens the screen that
 * the splash started and prints what both show. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A device's decoder would know the sound's length; the host is told it here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        TextView text = splash.findViewById(R.id.text);
        // Prints at 0, 2 and 4 s and idles 2 s after each print, so the last print sees the splash
        // at 6 s.
        for (int second = 0; second < 6; second += 2) {
            System.out.println("splash at " + second + " s: " + text.getText());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        System.out.println("splash at its end: " + text.getText());

        Intent next = shadowOf(splash).getNextStartedActivity();
        // A splash that started nothing leaves next null, and this line then throws.
        Class<? extends Activity> screen =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent makes it the new activity's getIntent, as a real launch would.
        Activity menu = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("then: " + screen.getSimpleName());
        printButtons(menu.findViewById(android.R.id.content));
    }

    private static void printButtons(View view) {
        // Visits the view tree depth first, printing buttons in child order.
        if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
