/*
 * Dismisses the one dialog given to its constructor on any click of the view it is set on, and
 * does nothing else.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the wallpaper dialog from its cancel button.
 */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
