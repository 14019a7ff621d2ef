package app.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.brirotro.sdk.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 254;
    public static final String VERSION_NAME = "1.2.0";
    public static final String LIBRARY_PACKAGE_NAME = "com.brirotro.sdk.common";
}
