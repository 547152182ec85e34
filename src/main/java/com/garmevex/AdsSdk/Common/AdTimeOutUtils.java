/*
 * Shows and hides one modal spinner dialog through a lazily made singleton, so a video ad's
 * loading can be covered and later uncovered.
 */
package com.garmevex.AdsSdk.Common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading indicator shown while a video ad loads.
 */
public class AdTimeOutUtils {
    private static AdTimeOutUtils instance;
    private ProgressDialog dialog;

    public static AdTimeOutUtils getInstance() {
        if (instance == null) {
            instance = new AdTimeOutUtils();
        }
        return instance;
    }

    public void show(Context ctx) {
        // Dismisses any earlier dialog first, so at most one spinner is up at a time; the user
        // cannot cancel it, only hide() removes it.
        hide();
        dialog = new ProgressDialog(ctx);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
