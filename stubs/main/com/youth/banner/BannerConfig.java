/*
 * Stand-in for youth banner (com.youth.banner:banner) 1.4.10, which no registry serves: only the
 * members this app calls. The values of Banner.setBannerStyle and setIndicatorGravity.
 */
package com.youth.banner;

public class BannerConfig {

    /** setBannerStyle */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
