package com.evtavio.ks3network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtavio.ks3network";
  public static final String BUILD_TYPE = "release";
  public static final String API_BASE_URL = "";
  public static final String API_DEV_API_KEY = "";
  public static final String API_DEF_TOKEN = "";
  public static final String API_DEF_TOKEN_EVIDENCE = "";
  public static final String KS3_NETWORK_VERSION = "0.83.0";
}
