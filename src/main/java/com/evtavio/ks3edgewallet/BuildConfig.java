package com.evtavio.ks3edgewallet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtavio.ks3edgewallet";
  public static final String BUILD_TYPE = "release";
  public static final String KS3_EDGE_WALLET_VERSION = "0.83.0";
}
