/*
 * Constants for this release build of the share library; ShareHelper passes DEBUG into the Twitter
 * configuration.
 */
package com.lanmenix.share;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanmenix.share";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_LOGGING_ENABLED = false;
}
