package app.databinding;

import com.dralafen.pro.R;

/**
 * Resource ids that screens read through one place instead of naming R directly.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Ids of views looked up with findViewById; each must be declared in the screen's layout.
     */
    public static final class ViewIds {
        // fragment_home_connect
        public static final int btnConnect = R.id.btnConnect;
        // fragment_home_ecg
        public static final int dashboardView = R.id.dashboardView;
        public static final int radioGroup = R.id.radioGroup;

        private ViewIds() {
        }
    }
}
