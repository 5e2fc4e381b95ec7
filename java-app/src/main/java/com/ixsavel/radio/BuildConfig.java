package com.ixsavel.radio;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "se.mtgradio.ilikeradio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ilikeradio";
  public static final int VERSION_CODE = 2092;
  public static final String VERSION_NAME = "4.6.6";
  public static final boolean USE_CRASHLYTICS = true;
  public static final String BUNDLE_ID = "radioUrls";
  public static final int CHANNEL_ID = -1;
}
