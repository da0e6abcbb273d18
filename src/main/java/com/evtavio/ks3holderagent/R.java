package com.evtavio.ks3holderagent;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int app_logo_colorful = 2131230842;

    public static int ic_app_logo_temp = 2131231148;

    public static int ic_launcher_background = 2131231196;

    public static int ic_launcher_foreground = 2131231197;

    public static int logo = 2131231279;

    public static int splash_gradient = 2131231367;

    public static int splash_inset = 2131231368;

    public static int splash_logo = 2131231369;

    public static int splash_screen = 2131231370;

    public static int transparent = 2131231374;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    private mipmap() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int locales_config = 2132082690;

    public static int network_security_config = 2132082695;

    private xml() {
    }
  }

  public static final class color {
    public static int black = 2131099682;

    public static int ic_launcher_background = 2131099763;

    public static int splash_background_color = 2131100615;

    public static int white = 2131100628;

    private color() {
    }
  }

  public static final class string {
    public static int app_name = 2131886110;

    public static int gcm_defaultSenderId = 2131886169;

    public static int google_api_key = 2131886173;

    public static int google_app_id = 2131886174;

    public static int google_crash_reporting_api_key = 2131886175;

    public static int google_storage_bucket = 2131886176;

    public static int project_id = 2131887049;

    private string() {
    }
  }

  public static final class style {
    public static int SplashScreenTheme = 2131952068;

    public static int Theme_KS3HolderAgent = 2131952252;

    private style() {
    }
  }
}
