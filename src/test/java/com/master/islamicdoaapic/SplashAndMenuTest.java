/*
 * Checks the splash screen and the menu under Robolectric by advancing the main looper's clock.
 * The splash counts a percentage while a sound plays, then at its end shows a final image, stops
 * the sound and starts MainActivity. A splash left early must start nothing and release its
 * player, and each menu button must start its own gallery.
 */
package com.master.islamicdoaapic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMenuTest {

    /**
     * Requires text such as "37%" and returns 37; any other text fails the assertion, with the
     * text as its message.
     */
    private static int percent(TextView text) {
        String shown = text.getText().toString();
        assertTrue(shown, shown.matches("\\d+%"));
        return Integer.parseInt(shown.substring(0, shown.length() - 1));
    }

    @Test
    public void splashCountsPlaysThenOpensTheMenu() {
        // Gives every media source a 1000 ms length so the shadow player can prepare and start;
        // the listener collects each created player's shadow so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        TextView text = splash.findViewById(R.id.text);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // The count must have risen between 1 s and 3 s, and by 6 s the splash must have ended.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int early = percent(text);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(percent(text) > early);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(splash.getString(R.string.complete), text.getText().toString());
        assertEquals(View.GONE, ((ProgressBar) splash.findViewById(R.id.progressBar)).getVisibility());
        ImageView image = splash.findViewById(R.id.imageView);
        assertEquals(R.drawable.hero, shadowOf(image.getDrawable()).getCreatedFromResId());
        // By the time the menu starts, the sound is stopped but not released.
        assertEquals(ShadowMediaPlayer.State.STOPPED, players.get(0).getState());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftEarlyOpensNothingAndTheNextCountsFromOne() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<Splash_Screen> left = Robolectric.buildActivity(Splash_Screen.class).setup();
        // After leaving at 1 s and destroying the activity, 6 more seconds must pass with no
        // activity started, and the player must have been released to END.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // The new splash shows 1% at once, so the count does not carry over from the one that was
        // left.
        Splash_Screen next = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertEquals("1%", ((TextView) next.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void eachMenuButtonOpensItsGallery() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.islamic_photo, R.id.ayat_photo, R.id.el_zeker_estjfar,
                R.id.salah_nape_photo, R.id.the_doaa_photo};
        Class<?>[] galleries = {Islamic_Photo.class, Ayat_photo.class, El_Zeker_Estjfar.class,
                Salah_Nape_Photo.class, The_Doaa_Photo.class};
        // getNextStartedActivity takes each click's intent off the queue, so each pass sees only
        // its own button's intent.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(galleries[i].getName(), started.getComponent().getClassName());
        }
    }
}
