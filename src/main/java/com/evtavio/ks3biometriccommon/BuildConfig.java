package com.evtavio.ks3biometriccommon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtavio.ks3biometriccommon";
  public static final String BUILD_TYPE = "release";
  public static final String KS3_BIOMETRIC_COMMON_VERSION = "0.80.0";
}
