package app.core.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's build facts as the log headers carry them.
 */
public class AppInfo {

    /**
     * The distribution channel from the manifest's meta-data "CHANNEL"; "" when it is not set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The manifest's versionName; "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
