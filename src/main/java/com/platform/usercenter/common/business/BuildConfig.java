package com.platform.usercenter.common.business;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.common.business";
  public static final String BUILD_TYPE = "release";
  public static final String CORT_APP_ID = "UcCommonBusiness";
  public static final String CORT_COMMIT_ID = "7deebca0da0938d2c5410470eb11e7506f2400cd";
  public static final String CORT_BRANCH = "release_open_1290";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.businesssupport";
}
