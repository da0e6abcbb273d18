package com.evtavio.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtavio.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "northwindProduction";
  public static final String APP_VERSION = "0.64.3";
  public static final String FLAVOR_client = "northwind";

  public static final String FLAVOR_environment = "production";
}
