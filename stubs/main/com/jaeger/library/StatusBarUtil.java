/*
 * Stand-in for Jaeger StatusBarUtil (com.jaeger.statusbarutil:library) 1.5.1, which no registry
 * serves: only the members this app calls. It sets the window flags and system UI visibility
 * itself; written from the app's callers.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    // a key outside the app's resource ids (View.setTag(int, Object) rejects keys below 0x02000000)
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;
    private static final String TRANSLUCENT_VIEW_TAG = "StatusBarUtil.translucent";

    /**
     * Lays the content out under a transparent status bar (for a header image), covers the bar
     * with a black layer of the given alpha (0..255), and moves needOffsetView, when given, down by
     * the status bar height so that it is not hidden.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // keep any light/dark flag already set
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        addTranslucentView(activity, statusBarAlpha);
        if (needOffsetView != null) {
            // offset once only, however often this is called
            Object done = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            if (done != null && (Boolean) done) {
                return;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    /** Dark status bar icons, for a light page. */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light (white) status bar icons, for a dark page. */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** One status-bar-high layer at the top of the decor view; reused on later calls. */
    private static void addTranslucentView(Activity activity, int statusBarAlpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int color = Color.argb(statusBarAlpha, 0, 0, 0);
        View fake = decor.findViewWithTag(TRANSLUCENT_VIEW_TAG);
        if (fake == null) {
            fake = new View(activity);
            fake.setTag(TRANSLUCENT_VIEW_TAG);
            decor.addView(fake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        fake.setBackgroundColor(color);
        fake.setVisibility(View.VISIBLE);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
