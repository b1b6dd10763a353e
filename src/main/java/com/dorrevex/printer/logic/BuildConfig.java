package com.dorrevex.printer.logic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrevex.printer.logic";
  public static final String BUILD_TYPE = "china";
}
