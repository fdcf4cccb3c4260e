/*
 * On click, reads the bitmap shown in the activity's imageView, sets it as the wallpaper through
 * WallpaperManager and then dismisses the dialog it was built with.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.master.islamicdoaapic.R;

import java.io.IOException;

/**
 * Sets the image that the gallery shows as the wallpaper, then closes the dialog.
 */
public class WallpaperConfirmListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public WallpaperConfirmListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = activity.findViewById(R.id.imageView);
        // The cast holds only while the image view shows a BitmapDrawable; any other drawable
        // throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Reached only after setBitmap succeeds; an IOException is rethrown unchecked, and the
        // dialog then stays showing.
        dialog.dismiss();
    }
}
