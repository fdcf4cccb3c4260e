/*
 * Shows one numbered image at a time from drawables named "s" plus a number, lets the user page
 * through them, share the current image and confirm setting a wallpaper, and shows banner and
 * interstitial ads. onCreate builds the views, starts the ad loads and wires every click handler.
 * The four paging handlers share currentIndex, and each one turns it into a drawable name. Sharing
 * writes the shown bitmap to a cache file and offers it through a FileProvider URI. The back ad
 * held in mInterstitialAd is loaded by loadBackInterstitial and shown on back press only if a load
 * has finished.
 */
package com.master.islamicdoaapic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import listeners.DialogDismissListener;
import listeners.InterstitialLoadListener;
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

/**
 * The class-level suppression covers the literal Arabic strings set with setText in the dialog.
 */
@SuppressLint("SetTextI18n")
public class Islamic_Photo extends AppCompatActivity {
    public ImageView photoView;
    public TextView nextButton, backButton, sharePhotoButton, skipForwardButton, skipBackButton;
    public Bitmap photoBitmap;
    /**
     * currentIndex is the number in the shown drawable's name; shareCount counts shares since the
     * last share ad and goes back to 0 on the third.
     */
    public int currentIndex, shareCount = 0;
    public DisplayMetrics displayMetrics;
    public WallpaperManager wallpaperManager;
    public Bitmap wallpaperBitmap;
    public int screenWidth;
    public int screenHeight;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Assigned only in loadBackInterstitial's callbacks, and null before a load finishes or after
     * one fails.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Read only on the third share; while it is null that share shows no ad.
     */
    public InterstitialAd mInterstitialAdforshare;
    public static final int INITIAL_INDEX = 0;

    @SuppressLint({"SetTextI18n", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they would find nothing.
        setContentView(R.layout.view_share_baby);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        adContainer = findViewById(R.id.relativeLayout);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner_Small_Adaptive));
        // The AdView is placed in its container before its size is set and before it loads.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner width in dp, excluding the system bar insets
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int adWidthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            adWidthPixels = windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            adWidthPixels = getResources().getDisplayMetrics().widthPixels;
        }
        // Dividing by density turns pixels into dp, e.g. 1080 px at density 3.0 gives 360 dp for
        // the adaptive banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / metrics.density));
        // The size has to be set before loadAd, so this comes before the request is sent.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);



        // Starts the back ad load at creation so it may be ready by the time the user presses
        // back.
        loadBackInterstitial();
        AdRequest adRequestForShare = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id_Share_high), adRequestForShare, new InterstitialLoadListener(this));




        findViewById(R.id.set_wall_photo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A new confirm dialog is built on each tap; it is not cancelable, so only
                        // its two buttons can close it.
                        final Dialog mDialog = new Dialog(Islamic_Photo.this);
                        Window mWindow = mDialog.getWindow();
                        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        mWindow.setGravity(Gravity.CENTER);
                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setCancelable(false);
                        mDialog.setContentView(R.layout.exit);
                        TextView titleAppsId = (TextView) mDialog.findViewById(R.id.titleAppsId);
                        titleAppsId.setText("تفعيل خلفية الشاشة");
                        TextView desc = (TextView) mDialog.findViewById(R.id.AppId1);
                        desc.setText("هل تريد تعيين خلفية للشاشة");
                        Button cancel = mDialog.findViewById(R.id.exit);
                        cancel.setText("الغاء");
                        // The confirm listener gets both the activity and the dialog, so it can
                        // act on the activity and close the dialog.
                        cancel.setOnClickListener(new DialogDismissListener(mDialog));
                        ((Button) mDialog.findViewById(R.id.back))
                                .setText("موافق");

                        ((Button) mDialog.findViewById(R.id.back))
                                .setOnClickListener(new WallpaperConfirmListener(Islamic_Photo.this, mDialog));
                        mDialog.show();
                    }
                });



        getSupportActionBar().setTitle("صور إسلامية متنوعة");

        LinearLayout captureView;
        captureView = (LinearLayout) findViewById(R.id.idForSaveView);
        photoView = (ImageView) findViewById(R.id.imageView);
        nextButton = (TextView) findViewById(R.id.btn_next);
        backButton = (TextView) findViewById(R.id.btn_back);
        sharePhotoButton = (TextView) findViewById(R.id.share_photo);
        skipForwardButton = (TextView) findViewById(R.id.btn_next5);
        skipBackButton = (TextView) findViewById(R.id.btn_back5);


        sharePhotoButton.setOnClickListener(new View.OnClickListener() {


            @SuppressLint("WrongThread")
            public void onClick(View v) {

                Bitmap bmp = null;
                // Takes the bitmap of whatever drawable is shown now; the cast needs that drawable
                // to be a BitmapDrawable.
                bmp = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

                // The name is fixed, so each share overwrites the file written by the share before
                // it.
                File f = new File(getExternalCacheDir()+"/"+ getResources().getString(R.string.app_name)+ ".png");
                Intent sharingIntent;

                try
                {
                    FileOutputStream strm = new FileOutputStream(f);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, strm);
                    strm.flush();
                    strm.close();
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    // The authority is the package name plus ".fileprovider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws and the catch
                    // shows the toast.
                    Uri uri = FileProvider.getUriForFile(Islamic_Photo.this, getPackageName() + ".fileprovider", f);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the app the user picks open the content URI without
                    // storage permission.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                catch (final Exception e)
                {
                    // A write failure is reported, and the share is skipped.
                    Toast.makeText(Islamic_Photo.this, "تعذرت مشاركة الصورة", Toast.LENGTH_SHORT).show();
                    return;
                }


                // sharingIntent is definitely assigned here because the catch block always
                // returns.
                startActivity(Intent.createChooser(sharingIntent, "share image"));

                // Every share also starts a new back ad load, and its callback replaces
                // mInterstitialAd when it completes.
                loadBackInterstitial();
                shareCount++;
                // Shares one and two show nothing; the third shows the share ad if one has loaded,
                // then the count restarts, so the cycle repeats every three shares.
                if(shareCount==3){
                    if(mInterstitialAdforshare != null){
                        mInterstitialAdforshare.show(Islamic_Photo.this);
                    }
                    shareCount = 0;
                    // A shown ad is used up, so the next share ad is loaded.
                    InterstitialAd.load(Islamic_Photo.this, getResources().getString(R.string.interstitial_ad_unit_id_Share_high), new AdRequest.Builder().build(), new InterstitialLoadListener(Islamic_Photo.this));
                }


            }
        });

        // Show a random image on start
        Random r = new Random();

        // nextInt(76) + 1 yields 1 to 76, so the start image is one of s1 to s76, and paging
        // goes on from it.
        int i1 = r.nextInt(76) + 1;
        // Paging starts from this random number rather than from 1.
        currentIndex = i1;
        // getIdentifier builds the name from the number, e.g. 12 gives "s12", and returns 0 when
        // no drawable has that name.
        photoView.setImageResource(this.getResources()
                .getIdentifier("s" + i1, "drawable", this.getPackageName()));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Advances one image; the guard lets currentIndex reach at most 226.
                if (currentIndex < 226) {
                    currentIndex++;
                    photoView.setImageResource(getResources().getIdentifier("s" + currentIndex, "drawable", getPackageName()));


                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Stops at 1, e.g. from 2 it goes to 1, and at 1 the tap does nothing.
                if (currentIndex > 1) {
                    currentIndex--;
                    photoView.setImageResource(getResources().getIdentifier("s" + currentIndex, "drawable", getPackageName()));
                }

            }
        });

        skipForwardButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Allows at most 226, e.g. 223 goes to 226, while 224 to 226 ignore the tap.
                if (currentIndex <= 223) {
                    currentIndex += 3;
                    photoView.setImageResource(getResources().getIdentifier("s" + currentIndex, "drawable", getPackageName()));


                }

            }
        });

        skipBackButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The lowest result is 1, e.g. 4 goes to 1, while 1 to 3 ignore the tap.
                if (currentIndex > 3) {
                    currentIndex -= 3;
                    photoView.setImageResource(getResources().getIdentifier("s" + currentIndex, "drawable", getPackageName()));


                }

            }
        });
    }

    /**
     * The load is asynchronous, and its result reaches mInterstitialAd only through the callbacks
     * below.
     */
    public final void loadBackInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id_Back), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Clearing the field makes onBackPressed skip the ad after a failed load.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, and the back ad is shown after it only if a load
        // has succeeded.
        super.onBackPressed();

        if (mInterstitialAd != null) {
            mInterstitialAd.show(Islamic_Photo.this);
        }

    }


}
