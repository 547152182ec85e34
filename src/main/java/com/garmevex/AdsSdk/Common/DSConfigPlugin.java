package com.garmevex.AdsSdk.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.garmevex.AdsSdk.DSAdsSDKLogic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's resources, display size and small text files, as the ad SDK reads them.
 */
public class DSConfigPlugin {
    private static DSConfigPlugin instance;
    private Activity activity;

    public static DSConfigPlugin getInstance() {
        if (instance == null) {
            instance = new DSConfigPlugin();
        }
        return instance;
    }

    public void setConfigContext(Activity activity) {
        this.activity = activity;
    }

    /** The string resource of that name in the app the SDK was started in, "" when there is none. */
    public static String getDSStringsValueByName(String name) {
        Context context = DSAdsSDKLogic.getInstance().getContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String getAppName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public int getScreenWidthOrigin() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /** The file in the folder where the SDK keeps adsType.txt: external storage / package name. */
    private static File sdCardFile(Context context, String fileName) {
        return new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/" + fileName);
    }

    public static String getSDCardFileContent(Context context, String fileName) {
        File file = sdCardFile(context, fileName);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setSDCardFileContent(Context context, String fileName, String content) {
        File file = sdCardFile(context, fileName);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
