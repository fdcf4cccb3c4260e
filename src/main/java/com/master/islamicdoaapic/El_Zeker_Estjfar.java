/*
 * Shows one image from the "z" drawable series, starting at a random one, and lets the user page
 * through the series, share the shown image or open a wallpaper confirmation dialog. onCreate
 * creates the layout, a banner ad and two interstitial loads, then attaches a listener to each
 * button. The paging handlers all move the shared pageIndex and rebuild the drawable name from it.
 * Sharing writes the current bitmap to a cache file, opens a chooser, reloads the back
 * interstitial and uses shareCount to show the share interstitial on each third share, and backAd,
 * filled by loadBackAd's callback, is shown on back press when present.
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
import listeners.EstjfarShareAdListener;
import listeners.WallpaperConfirmListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class El_Zeker_Estjfar extends AppCompatActivity {


    public WallpaperManager wallpaperManager;
    public Bitmap savedBitmap, wallpaperBitmap;
    public int screenHeight, screenWidth;
    public DisplayMetrics displayMetrics;
    public ImageView imageView;
    public TextView nextButton, backButton, sharePhotoButton, skipForwardButton, skipBackButton;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Number of the shown image, turned into the drawable name "z" + pageIndex. It is set from the
     * random pick in onCreate, and the paging handlers keep it within 1..35.
     */
    public int pageIndex;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Assigned in loadBackAd's callback, with null after a failed load; onBackPressed shows it
     * only when it is set.
     */
    public InterstitialAd backAd;
    /**
     * Read only by the share handler, which shows it when not null; the shown code never assigns
     * it directly.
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

        // The banner is created in code and placed in this container. Its unit id and size must be
        // set before loadAd, which is why getAdSize runs first.
        adContainer = findViewById(R.id.relativeLayout);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner_Small_Adaptive));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // First back interstitial load, so that an ad may be ready by the time the user leaves.
        loadBackAd();
        AdRequest adRequestShare = new AdRequest.Builder().build();
        // First share interstitial load; the listener receives this activity so the loaded ad can
        // be stored in shareAd.
        InterstitialAd.load(this,
                getResources().getString(R.string.interstitial_ad_unit_id_Share_high),
                adRequestShare, new EstjfarShareAdListener(this));

        findViewById(R.id.set_wall_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(El_Zeker_Estjfar.this);
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // Must come before setContentView, since Android throws when a window feature is
                // requested after content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With cancel disabled, neither the back key nor an outside tap closes it, leaving
                // the two buttons as the only way out.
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

                // Confirm is wired to a WallpaperConfirmListener with this activity and the
                // dialog, and cancel to a DialogDismissListener for that dialog.
                confirm.setOnClickListener(new WallpaperConfirmListener(El_Zeker_Estjfar.this, dialog));

                dialog.show();


            }
        });


        ActionBar actionBars = getSupportActionBar();
        actionBars.setTitle("الذكر والإستغفار");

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

                Drawable mDrawable = imageView.getDrawable();
                // The cast requires the image view to hold a BitmapDrawable.
                Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                // The file name is fixed under the external cache dir, so every share replaces the
                // same PNG.
                File file = new File(getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");
                // Set only in the try. Because the catch always returns, the compiler accepts its
                // use after the block.
                final Intent shareIntent;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The authority has to match a FileProvider declared for this package whose
                    // paths include the cache dir. If not, getUriForFile throws, and the catch
                    // reports it.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(El_Zeker_Estjfar.this, getPackageName() + ".fileprovider", file));
                    // The read grant lets the target app picked in the chooser open the content
                    // URI.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    // Write or intent errors are reported, and the chooser is not opened.
                    Toast.makeText(El_Zeker_Estjfar.this, "تعذرت مشاركة الصورة", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(Intent.createChooser(shareIntent, "share image"));
                // Every share also starts a new back interstitial load, which replaces backAd once
                // it arrives.
                loadBackAd();
                // Show the share interstitial on every third share
                shareCount ++;
                // Counting 1, 2, 3, the third share tries the ad and resets, so shares 3, 6 and 9
                // enter this branch.
                if(shareCount == 3){
                    // EstjfarShareAdListener sets shareAd once the share interstitial loads.
                    if(shareAd != null){
                        shareAd.show(El_Zeker_Estjfar.this);
                    }
                    // The reset happens whether or not an ad was ready, so a missed ad waits for
                    // three more shares.
                    shareCount = 0;
                    // A shown ad is used up, so the next share ad is loaded.
                    InterstitialAd.load(El_Zeker_Estjfar.this,
                            getResources().getString(R.string.interstitial_ad_unit_id_Share_high),
                            new AdRequest.Builder().build(), new EstjfarShareAdListener(El_Zeker_Estjfar.this));
                }

            }
        });
        Random random = new Random();
        // nextInt(35) + 1 gives 1..35, which maps to "z1" to "z35". Paging goes on from this pick.
        int randomNumber = random.nextInt(35) + 1;
        // The index starts at the random pick, so the first image and later paging use one index.
        pageIndex = randomNumber;
        String image = "z" + randomNumber;
        // The name is looked up at run time, so only drawables named "z" plus a number can be
        // shown.
        int drawble = getResources().getIdentifier(image, "drawable", getPackageName());
        imageView.setImageResource(drawble);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 35: one step from 34 gives 35, and at 35 the tap does nothing.
                if (pageIndex < 35) {
                    pageIndex++;
                    String image = "z" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound 1: one step from 2 gives 1, and at 1 the tap does nothing.
                if (pageIndex > 1) {
                    pageIndex--;
                    String image = "z" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        skipForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "<= 32" caps the jump at 35, for example 32 + 3 = 35; at 33 or more the tap does
                // nothing.
                if (pageIndex <= 32) {
                    pageIndex+=3;
                    String image = "z" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
        skipBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "> 3" keeps the index at least 1, for example 4 - 3 = 1; at 3 or below the tap
                // does nothing.
                if (pageIndex > 3) {
                    pageIndex-=3;
                    String image = "z" + pageIndex;
                    int drawable = getResources().getIdentifier(image, "drawable", getPackageName());
                    imageView.setImageResource(drawable);
                }
            }
        });
    }


    /**
     * Shares since the last share-ad check. It sits after onCreate but gets 0 at construction,
     * before any click handler runs.
     */
    public int shareCount = 0;

    /**
     * Computes an anchored adaptive banner size for the current orientation from the usable window
     * width in dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;

        float adWidthPixels;

        // API 30 and later subtract the left and right system bar insets from the window bounds;
        // earlier versions take the display width in pixels.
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
        // Divides pixels by density and truncates to dp, for example 1440 px at density 3.5 gives
        // 411.4, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The load runs asynchronously and backAd changes only in the callback, so it keeps its old
     * value until the new result arrives.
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
                        // A failed load leaves null, and onBackPressed then shows nothing.
                        backAd = null;
                    }
                });
    }
    @Override
    public final void onBackPressed() {
        // The default back handling runs before any loaded ad is shown from this activity.
        super.onBackPressed();
        if(backAd != null){
            backAd.show(El_Zeker_Estjfar.this);
        }
    }
}
