package com.privilor.gym_manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "hxsGym_360";
  public static final String APPLICATION_ID = "com.privilor.gym_manager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_product = "hxs";
  public static final String FLAVOR_channel = "gym_360";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";
}
