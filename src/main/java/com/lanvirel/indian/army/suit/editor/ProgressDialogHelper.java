package com.lanvirel.indian.army.suit.editor;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialogHelper {

    /**
     * A dialog holding only a spinning progress indicator; it can't be cancelled by the user, so
     * whoever shows it dismisses it.
     */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        // Not shown yet: the caller shows it when its work begins.
        return dialog;
    }
}
