/*
 * Shows one image from a numbered drawable series, starting at a random one, and lets the user
 * page through the series, share the shown image or open a wallpaper confirmation dialog. onCreate
 * sets up the layout, a banner ad and two interstitial loads, then wires each button. The page
 * handlers share pageIndex and rebuild the drawable name from it on each move. The share handler
 * writes the current bitmap to a cache file, opens a chooser, reloads the back interstitial and
 * counts shares in shareCount to show the share interstitial every third time, while backAd is
 * filled by loadBackAd's callback and shown on back press if present.
 */
package com.master.islamicdoaapic;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import listeners.DialogDismissListener;
import listeners.AyatShareAdListener;
import listeners.WallpaperConfirmListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class Ayat_photo extends AppCompatActivity {


    public WallpaperManager wallpaperManager;
    public Bitmap savedBitmap, wallpaperBitmap;
    public int screenHeight, screenWidth;
    public DisplayMetrics displayMetrics;
    public ImageView imageView;
    public TextView nextButton, backButton, sharePhotoButton, skipForwardButton, skipBackButton;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Number of the image now shown, used to build the drawable name "a" + pageIndex. It is set
     * from the random pick in onCreate, and the paging handlers keep it within 1..108.
     */
    public int pageIndex;

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Set by loadBackAd's callback when an ad loads and set to null on failure; onBackPressed
     * shows it only when it is not null.
     */
    public InterstitialAd backAd;
    /**
     * Read only in the share handler, where it is shown when not null; the shown code never
     * assigns it directly.
     */
    public InterstitialAd shareAd;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_share_baby);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The banner view is built in code and added to this container. Its ad unit and size have
        // to be set before loadAd, so getAdSize runs ahead of the load.
        adContainer = findViewById(R.id.relativeLayout);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner_Small_Adaptive));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // Starts the first back interstitial load so that one may be ready when the user leaves.
        loadBackAd();

        AdRequest adRequestShare = new AdRequest.Builder().build();
        // First share interstitial load; the listener is handed this activity so the loaded ad can
        // reach shareAd.
        InterstitialAd.load(this,
                getResources().getString(R.string.interstitial_ad_unit_id_Share_high),
                adRequestShare, new AyatShareAdListener(this));

        findViewById(R.id.set_wall_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(Ayat_photo.this);
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // requestWindowFeature has to run before setContentView, because Android throws if
                // a feature is requested after content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside taps do not close it and only the
                // two buttons act on it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.exit);


                TextView title = dialog.findViewById(R.id.titleAppsId);
                title.setText("تفعيل خلفية الشاشة");
                TextView msg = dialog.findViewById(R.id.AppId1);

                msg.setText("هل تريد تعيين خلفية للشاشة");

                Button cancel = dialog.findViewById(R.id.exit);
                cancel.setText("الغاء");
                cancel.setOnClickListener(new DialogDismissListener(dialog));
                Button confirm = dialog.findViewById(R.id.back);
                confirm.setText("موافق");

                // The confirm button gets a WallpaperConfirmListener built with this activity and
                // the dialog, and cancel gets a DialogDismissListener for the same dialog.
                confirm.setOnClickListener(new WallpaperConfirmListener(Ayat_photo.this, dialog));

                dialog.show();


            }
        });


        ActionBar actionBars = getSupportActionBar();
        actionBars.setTitle("أيات قرأنية");



        LinearLayout content = findViewById(R.id.idForSaveView);
        imageView = findViewById(R.id.imageView);
        nextButton = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.btn_back);
        sharePhotoButton = findViewById(R.id.share_photo);
        skipForwardButton = findViewById(R.id.btn_next5);
        skipBackButton = findViewById(R.id.btn_back5);


        sharePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cast needs the shown drawable to be a BitmapDrawable.
                Drawable mDrawable = imageView.getDrawable();
                Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                // The name is fixed under the external cache dir, so each share overwrites the
                // same PNG file.
                File file = new File(getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");
                // Assigned only inside the try. The catch always returns, so the value is
                // definitely assigned by the time startActivity runs.
                final Intent shareIntent;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The authority must match a FileProvider declared for this package that
                    // covers the cache path. Otherwise getUriForFile throws, and the catch shows
                    // the toast.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Ayat_photo.this, getPackageName() + ".fileprovider", file));
                    // The read grant lets the app chosen in the chooser open the content URI.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    // Any write or intent failure is reported, and no chooser is started.
                    Toast.makeText(Ayat_photo.this, "تعذرت مشاركة الصورة", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(Intent.createChooser(shareIntent, "share image"));
                // Each share also requests a fresh back interstitial, which replaces backAd when
                // it loads.
                loadBackAd();
                // Show the share interstitial on every third share
                shareCount ++;
                // The count runs 1, 2, 3: the third share tries the ad and resets, so shares 3, 6
                // and 9 reach this branch.
                if(shareCount == 3){
                    // AyatShareAdListener sets shareAd once the share interstitial loads.
                    if(shareAd != null){
                        shareAd.show(Ayat_photo.this);
                    }
                    // The reset happens even when no ad was loaded, so a missed ad waits three
                    // more shares.
                    shareCount = 0;
                    // A shown ad is used up, so the next share ad is loaded.
                    InterstitialAd.load(Ayat_photo.this,
                            getResources().getString(R.string.interstitial_ad_unit_id_Share_high),
                            new AdRequest.Builder().build(), new AyatShareAdListener(Ayat_photo.this));
                }

            }
        });
        Random random = new Random();
        // nextInt(76) + 1 yields 1..76, which picks "a1" to "a76". Paging goes on from this pick.
        int randomNumber = random.nextInt(76) + 1;
        // Paging starts from the random pick, so the first image and later moves use the same
        // index.
        pageIndex = randomNumber;
        String image = "a" + randomNumber;
        // The name is resolved at run time, so only drawables named "a" followed by a number can
        // be reached.
        int drawble = getResources().getIdentifier(image, "drawable", getPackageName());
        imageView.setImageResource(drawble);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 108: from 107 one step gives 108, and at 108 the tap does nothing.
                if (pageIndex < 108) {
                    pageIndex++;
                    String image = "a" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound 1: from 2 one step gives 1, and at 1 the tap does nothing.
                if (pageIndex > 1) {
                    pageIndex--;
                    String image = "a" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        skipForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "<= 105" lets the jump land at most on 108, for example 105 + 3 = 108; at 106 or
                // more the tap does nothing.
                if (pageIndex <= 105) {
                    pageIndex+=3;
                    String image = "a" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        skipBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "> 3" keeps the result at 1 or more, for example 4 - 3 = 1; at 3 or less the tap
                // does nothing.
                if (pageIndex > 3) {
                    pageIndex-=3;
                    String image = "a" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
    }

    /**
     * Shares since the last share-ad check. It is declared after onCreate but set to 0 at
     * construction, before any click can run.
     */
    public int shareCount = 0;


    /**
     * Returns an anchored adaptive banner size for the current orientation, based on the usable
     * window width in dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;
        float adWidthPixels;
        // On API 30 and later the width is the window bounds less the left and right system bar
        // insets; older versions use the display width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets insets = windowMetrics.getWindowInsets();
            Insets bounds = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int width = windowMetrics.getBounds().width() - bounds.left - bounds.right;
            adWidthPixels = width;
        } else {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            int width = metric.widthPixels;
            adWidthPixels = width;
        }
        // Converts pixels to dp with truncation, for example 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The load is asynchronous, and backAd changes only in the callback, so it keeps its previous
     * value until the new load ends.
     */
    public final void loadBackAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                getResources().getString(R.string.interstitial_ad_unit_id_Back),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        backAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Null on failure, so onBackPressed skips the show.
                        backAd = null;
                    }
                });
    }
    @Override
    public final void onBackPressed() {
        // The default back handling runs first, and the ad, if loaded, is shown afterwards from
        // this activity.
        super.onBackPressed();
        if(backAd != null){
            backAd.show(Ayat_photo.this);
        }
    }
}
