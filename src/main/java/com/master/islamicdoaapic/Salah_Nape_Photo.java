/*
 * Shows one of 49 numbered drawable images, n1 to n49, starting from a random one, and lets the
 * user page through them by one or by three, share the current image, or open a confirm dialog for
 * setting a wallpaper. onCreate builds everything: an adaptive banner sized to the window width,
 * two interstitial ads loaded into fields, and click handlers that all read and write the shared
 * imageIndex. Interstitials load asynchronously, so the share handler and onBackPressed show one
 * only if its load callback has already stored it. Each share reloads the back ad, and every third
 * share shows and reloads the share ad.
 */
package com.master.islamicdoaapic;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import listeners.DialogDismissListener;
import listeners.WallpaperConfirmListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;


import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class Salah_Nape_Photo extends AppCompatActivity{
    /**
     * Image area whose drawable the share handler reads back as a bitmap, so what is on screen is
     * exactly what gets shared.
     */
    public ImageView photoView;
    public TextView nextButton;
    public TextView backButton;
    public TextView sharePhotoButton;
    public TextView nextSkipButton;
    public TextView backSkipButton;
    public WallpaperManager wallpaperManager;
    public int unusedHeight;
    public int unusedWidth;
    public DisplayMetrics displayMetrics;
    public Bitmap wallpaperBitmap;
    public Bitmap cachedBitmap;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to the number of the image shown first. The buttons never take it above 49, and
     * stepping back never takes it below 1.
     */
    public int imageIndex;
    /**
     * Filled by loadBackInterstitial's callback when the ad loads and set to null when loading
     * fails; onBackPressed shows it only if non-null.
     */
    public InterstitialAd backInterstitialAd ;
    /**
     * Same pattern for the ad shown on every third share, filled and cleared by
     * loadShareInterstitial's callback.
     */
    public InterstitialAd shareInterstitialAd ;
    public FrameLayout adContainer;
    public AdView adView ;
    /**
     * Counts shares that reached the chooser; a failed share returns before the increment, so it
     * does not move the count toward the ad.
     */
    public int shareCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_share_baby);
        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before hiding it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        adContainer = findViewById(R.id.relativeLayout);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner_Small_Adaptive));
        adContainer.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float density = outMetrics.density;
        int adWidth = 0;
        // On API 30 and later the width comes from the current window bounds with the left and
        // right system bar insets removed, so the banner fits between them; older versions fall
        // back to the full display width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            adWidth = windowMetrics.getBounds().width() -  (insets.left + insets.right);
        } else {
            DisplayMetrics adDisplayMetrics = getResources().getDisplayMetrics();
            adWidth = adDisplayMetrics.widthPixels;
        }
        // The adaptive banner API takes width in dp, so pixels are divided by density: 1080 px at
        // density 2.75 gives 392.7, truncated to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, (int) (adWidth / density));
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);

            // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Both interstitials start loading now so they may be ready by the first back press or the
        // third share; until a callback fires, the fields stay null.
        loadBackInterstitial();
        loadShareInterstitial();

        View set_wall_photo  = findViewById(R.id.set_wall_photo);
        set_wall_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(Salah_Nape_Photo.this);
                Window window = dialog1.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // requestWindowFeature has to come before setContentView, because the platform
                // rejects it once content has been added.
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the back key and taps outside do not close it; only the two
                // buttons' handlers act on it.
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.exit);
                TextView text = dialog1.findViewById(R.id.titleAppsId);
                text.setText("تفعيل خلفية الشاشة");
                TextView text1 = dialog1.findViewById(R.id.AppId1);
                text1.setText("هل تريد تعيين خلفية للشاشة");
                Button cancel = dialog1.findViewById(R.id.exit);
                cancel.setText("الغاء");
                // Cancel and confirm handlers are separate classes that receive this dialog; the
                // confirm handler also receives the activity.
                cancel.setOnClickListener(new DialogDismissListener(dialog1));
                Button confirm = dialog1.findViewById(R.id.back);
                confirm.setText("موافق");
                confirm.setOnClickListener(new WallpaperConfirmListener(Salah_Nape_Photo.this, dialog1));
                dialog1.show();

            }
        });

        getSupportActionBar().setTitle("الصلاة على النبى");


        LinearLayout idForSaveView = (LinearLayout) findViewById(R.id.idForSaveView);
        photoView = findViewById(R.id.imageView);
        nextButton = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.btn_back);
        sharePhotoButton = findViewById(R.id.share_photo);
        nextSkipButton = findViewById(R.id.btn_next5);
        backSkipButton = findViewById(R.id.btn_back5);

        sharePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The cast runs before the try block, so only failures from writing the file and
                // building the URI reach the toast below.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) photoView.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();

                // Every share writes to the same file in the external cache, named after the app,
                // so each new share overwrites the previous image.
                File image = new File(getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");

                // Stays null only when the try block fails, and that path returns before the
                // chooser is started.
                Intent intent = null;

                try {

                    FileOutputStream fileOutputStream = new FileOutputStream(image);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // getUriForFile needs a FileProvider declared with the authority package name
                    // plus .fileprovider whose paths cover the external cache; otherwise it throws
                    // and the catch shows the toast.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Salah_Nape_Photo.this, getPackageName() + ".fileprovider", image));
                    // The read-grant flag lets the chosen app open the content URI without needing
                    // storage access of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                } catch (Exception e) {

                    Toast.makeText(Salah_Nape_Photo.this, "تعذرت مشاركة الصورة", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A chooser is shown every time, so the user picks the target app rather than a
                // default.
                startActivity(Intent.createChooser(intent, "share image"));
                // The back ad is reloaded on every share; backInterstitialAd changes only when
                // that load completes.
                loadBackInterstitial();
                // Shares one and two only count; the third shows the share ad if loaded and resets
                // the count to 0, so the ad comes on shares 3, 6, 9 and so on.
                shareCount++;

                if (shareCount == 3) { // Show ad on the 3rd click
                    // If the ad has not loaded yet, this share shows nothing, yet the counter
                    // still resets, so the next chance comes three shares later.
                    if (shareInterstitialAd != null) {
                        shareInterstitialAd.show(Salah_Nape_Photo.this);
                    }
                    shareCount = 0; // Reset the counter
                    // A shown ad is used up, so the next share ad is loaded.
                    loadShareInterstitial();
                }

            }
        });


        Random random = new Random();

        // The range is 1 to 49, the images the step buttons cover, and paging goes on from it.
        int randomNumber = random.nextInt(49) + 1;
        // imageIndex must match the image on screen, because every step handler moves from it.
        imageIndex = randomNumber;

        // Images are found by name at run time: index 17 looks up the drawable named n17.
        int imageResource =  getResources().getIdentifier("n" + randomNumber , "drawable", getPackageName()) ;

        photoView.setImageResource(imageResource);

        nextButton.setOnClickListener(v -> {
            // A single step forward stops at 49, so a click on the last image changes nothing.
            if (imageIndex < 49) {
                imageIndex++;
                int imgaID = getResources().getIdentifier("n" + imageIndex, "drawable", getPackageName());
                photoView.setImageResource(imgaID);

            }
        });

        backButton.setOnClickListener(v -> {
            // A single step back stops at 1, the lowest image number.
            if (imageIndex > 1) {
                imageIndex--;
                int imgaID = getResources().getIdentifier("n" + imageIndex, "drawable", getPackageName());
                photoView.setImageResource(imgaID);
            }
        });


        nextSkipButton.setOnClickListener(v -> {
            // A jump of three is allowed only up to 46, since 46 + 3 = 49; from 47 to 49 the click
            // does nothing rather than moving to the last image.
            if (imageIndex <= 46) {
                imageIndex += 3;
                int imgaID = getResources().getIdentifier("n" + imageIndex, "drawable", getPackageName());
                photoView.setImageResource(imgaID);

            }
        });

        backSkipButton.setOnClickListener(v -> {
            // A jump back needs an index above 3: 4 goes to 1, while 1 to 3 stay put.
            if (imageIndex > 3) {
                imageIndex -= 3;
                int imgaID = getResources().getIdentifier("n" + imageIndex, "drawable", getPackageName());
                photoView.setImageResource(imgaID);
            }
        });


    }

    /**
     * Starts an asynchronous load; the field keeps its old value until the callback runs. Called
     * from onCreate and after each share.
     */
    public final void loadBackInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id_Back),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Null tells onBackPressed there is nothing to show.
                        backInterstitialAd  = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        backInterstitialAd  = interstitialAd;
                    }
                });
    }
    /**
     * Loads the share ad the same way into shareInterstitialAd; called from onCreate and after
     * every third share.
     */
    public final void loadShareInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id_Share_high),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        shareInterstitialAd  = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        shareInterstitialAd  = interstitialAd;
                    }
                });
    }

    @Override
    public final void onBackPressed() {
        // super runs first, so the default back handling happens before the ad is shown; the ad
        // object is neither cleared nor reloaded here.
        super.onBackPressed();
        if (backInterstitialAd != null) {
            backInterstitialAd.show(this);
        }
    }
}
