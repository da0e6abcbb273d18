package com.evtavio.common;

public final class R {
  private R() {
  }

  public static final class string {
    public static int default_notification_channel_id = 2131886152;

    public static int default_notification_channel_name = 2131886153;

    public static int ks3UI_settings_app_language_amharic = 2131886597;

    public static int ks3UI_settings_app_language_english = 2131886598;

    public static int ks3UI_settings_app_language_spanish = 2131886599;

    private string() {
    }
  }
}
