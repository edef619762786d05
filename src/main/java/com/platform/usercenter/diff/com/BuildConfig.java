package com.platform.usercenter.diff.com;

/**
 * 提供一些编译期的常量，用于在代码中针对编译变体进行分支
 */
public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.diff.com";

  public static final String BUILD_TYPE = "release";

  public static final String CORT_APP_ID = "account-diff-com";

  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.diff";

  public static final String CORT_BRANCH = "release_open_1290";

  public static final String CORT_COMMIT_ID = "52341012527d4c31d475fc27f3fa36fcd5016d65"; // NOLINT
}
