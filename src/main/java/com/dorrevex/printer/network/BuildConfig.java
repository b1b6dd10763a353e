package com.dorrevex.printer.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrevex.printer.network";
  public static final String BUILD_TYPE = "china";
}
