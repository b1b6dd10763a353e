package com.dorrevex.printer.debugtools;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrevex.printer.debugtools";
  public static final String BUILD_TYPE = "china";
  public static final String DEVELOPER_TOOLS_PASSWORD = "DEVELOPER_TOOLS_PASSWORD_PLACEHOLDER";
  public static final String INSPECTOR_TOOLS_PASSWORD = "INSPECTOR_TOOLS_PASSWORD_PLACEHOLDER";
}
