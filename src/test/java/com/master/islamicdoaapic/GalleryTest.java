/*
 * Runs one set of Robolectric tests against each of the five galleries, with each gallery's
 * drawable series and ad field names supplied through the constructor from galleries. Every test
 * starts from a freshly built and idled gallery and drives it by clicking its buttons. CountingAd
 * objects are put into the public ad fields by reflection to count shows. Results are read back
 * through Robolectric shadows: the drawable's resource id, started intents, dialogs and the
 * wallpaper bitmap.
 */
package com.master.islamicdoaapic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Each job of a gallery, run on all five: each is its own copy of the code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each row holds the gallery class, its drawable name prefix, the number of its last image,
     * and the names of its share-ad and back-ad fields; the prefix also names each test run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> galleries() {
        return Arrays.asList(new Object[][]{
                {Islamic_Photo.class, "s", 226, "mInterstitialAdforshare", "mInterstitialAd"},
                {Ayat_photo.class, "a", 108, "shareAd", "backAd"},
                {El_Zeker_Estjfar.class, "z", 35, "shareAd", "backAd"},
                {Salah_Nape_Photo.class, "n", 49, "shareInterstitialAd", "backInterstitialAd"},
                {The_Doaa_Photo.class, "d", 65, "shareInterstitialAd", "backInterstitialAd"},
        });
    }

    /** An ad that counts how often the gallery shows it. */
    static class CountingAd extends InterstitialAd {
        /**
         * Incremented by each show and never reset, so a test reads the total number of shows of
         * this one ad.
         */
        int shows;

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    private final Class<? extends AppCompatActivity> gallery;
    private final String prefix;
    private final int last;
    private final String shareAdField;
    private final String backAdField;
    private AppCompatActivity activity;

    public GalleryTest(Class<? extends AppCompatActivity> gallery, String prefix, int last,
                       String shareAdField, String backAdField) {
        this.gallery = gallery;
        this.prefix = prefix;
        this.last = last;
        this.shareAdField = shareAdField;
        this.backAdField = backAdField;
    }

    @Before
    public void open() throws Exception {
        // FileProvider keeps the folders it serves for the life of the process, but each test
        // here has its own cache folder, as a new process would.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // setup takes the activity through create, start and resume; idling then runs the posted
        // ad loads, so the ad fields are filled before a test begins.
        activity = Robolectric.buildActivity(gallery).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private int shown() {
        ImageView imageView = activity.findViewById(R.id.imageView);
        // Gives the resource id the shown drawable was created from, so images are compared by id
        // rather than by pixels.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    private int image(int number) {
        // Looks up a drawable named prefix plus number, such as z12; getIdentifier gives 0 for a
        // name with no resource.
        return activity.getResources().getIdentifier(prefix + number, "drawable", activity.getPackageName());
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private InterstitialAd ad(String field) throws Exception {
        // getField reaches only public fields, so each named ad field must be public in the
        // gallery class.
        return (InterstitialAd) gallery.getField(field).get(activity);
    }

    private <T extends InterstitialAd> T putAd(String field, T ad) throws Exception {
        gallery.getField(field).set(activity, ad);
        return ad;
    }

    private File shareFile() {
        return new File(activity.getExternalCacheDir(), activity.getString(R.string.app_name) + ".png");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The number of the shown image in its series, which runs from 1 to last. */
    private int shownNumber() {
        int shown = shown();
        for (int number = 1; number <= last; number++) {
            if (image(number) == shown) {
                return number;
            }
        }
        throw new AssertionError("the shown image is not one of " + prefix + "1 to " + prefix + last);
    }

    @Test
    public void browseStartsAtTheShownImageAndStepsWithinTheSeriesBounds() {
        // The first image need not be 1, so the expected step after it is capped at last by
        // Math.min.
        int start = shownNumber();
        click(R.id.btn_next, 1);
        assertEquals(image(Math.min(start + 1, last)), shown());
        // Clicking back last times reaches image 1 from any start, and the following back and
        // back5 clicks must not go below it.
        click(R.id.btn_back, last);
        assertEquals(image(1), shown());
        click(R.id.btn_back, 1);
        click(R.id.btn_back5, 1);
        assertEquals(image(1), shown());
        // From 1, next5 lands on 4, so each skip advances three images.
        click(R.id.btn_next5, 1);
        assertEquals(image(4), shown());

        // One skip more than fits: it is refused short of the bound.
        int skips = (last - 4) / 3;
        click(R.id.btn_next5, skips + 1);
        // For last = 35: skips = 10, so eleven clicks reach 34, and the eleventh, which would pass
        // 35, is refused; for last = 226, reached is 226 itself.
        int reached = 4 + 3 * skips;
        assertEquals(image(reached), shown());
        // Clicking next last - reached + 1 times always includes one click at the bound, which
        // must keep the last image.
        click(R.id.btn_next, last - reached + 1);
        assertEquals(image(last), shown());
        click(R.id.btn_next5, 1);
        assertEquals(image(last), shown());

        // back5 also steps three, from 35 to 32, and back then moves one, to 31.
        click(R.id.btn_back5, 1);
        assertEquals(image(last - 3), shown());
        click(R.id.btn_back, 1);
        assertEquals(image(last - 4), shown());
    }

    @Test
    public void shareSendsThePngAndShowsTheShareAdEveryThirdTime() throws Exception {
        assertNotNull(ad(shareAdField));
        CountingAd shareAd = putAd(shareAdField, new CountingAd());
        // Clearing the back ad lets the later check show that it is filled again after a share and
        // an idle.
        putAd(backAdField, null);

        click(R.id.share_photo, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Other apps get a content URI with read access to the PNG, not a path to the file.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads the PNG back through the content resolver; a non-null result from ImageIO means
        // the bytes decode as an image.
        assertNotNull(ImageIO.read(activity.getContentResolver().openInputStream(stream)));
        ShadowLooper.idleMainLooper();
        assertNotNull(ad(backAdField));

        // On shares two and three, the ad stays unshown on the second and is shown once on the
        // third.
        click(R.id.share_photo, 1);
        assertEquals(0, shareAd.shows);
        click(R.id.share_photo, 1);
        assertEquals(1, shareAd.shows);
        // A shown ad is used up, so the next one is loaded for the sixth share.
        ShadowLooper.idleMainLooper();
        assertNotSame(shareAd, ad(shareAdField));
        CountingAd nextShareAd = putAd(shareAdField, new CountingAd());
        // On shares four to six, only the sixth shows an ad, the new one, while the used ad stays
        // at one show.
        click(R.id.share_photo, 3);
        assertEquals(1, shareAd.shows);
        assertEquals(1, nextShareAd.shows);
    }

    @Test
    public void shareThatCannotWriteStartsNoChooser() {
        // A directory made at the PNG's own path leaves no place to write the file, and the
        // gallery must then start no chooser.
        assertTrue(shareFile().mkdirs());
        click(R.id.share_photo, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperDialogCancelsOrSetsTheShownImage() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // The dialog must be showing, carry the expected title and button labels, and not be
        // cancelable.
        click(R.id.set_wall_photo, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("تفعيل خلفية الشاشة", text(dialog, R.id.titleAppsId));
        assertEquals("الغاء", text(dialog, R.id.exit));
        assertEquals("موافق", text(dialog, R.id.back));
        assertFalse(shadowOf(dialog).isCancelable());
        // The exit button cancels: the dialog closes and no system wallpaper bitmap is set.
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        click(R.id.set_wall_photo, 1);
        dialog = ShadowDialog.getLatestDialog();
        // The back button confirms: the dialog closes, and the shown bitmap, compared pixel by
        // pixel with sameAs, becomes the system wallpaper.
        dialog.findViewById(R.id.back).performClick();
        assertFalse(dialog.isShowing());
        ImageView imageView = activity.findViewById(R.id.imageView);
        Bitmap shownBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertTrue(shownBitmap.sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void backLeavesThenShowsTheBackAd() throws Exception {
        assertNotNull(ad(backAdField));
        CountingAd backAd = putAd(backAdField, new CountingAd());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, backAd.shows);
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp-xxhdpi")
    public void bannerTakesTheWindowWidthInDp() {
        // The banner must be the first child of the relativeLayout container, and at 411dp and
        // xxhdpi its width must be 411, the dp value, not the 1233 pixels it spans.
        FrameLayout container = activity.findViewById(R.id.relativeLayout);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(411, banner.getAdSize().getWidth());
    }
}
