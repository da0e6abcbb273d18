package ai.tech5.sdk.abis.cryptograph;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099682;
        public static int purple_200 = 2131100606;
        public static int purple_500 = 2131100607;
        public static int purple_700 = 2131100608;
        public static int teal_200 = 2131100622;
        public static int teal_700 = 2131100623;
        public static int white = 2131100628;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131231196;
        public static int ic_launcher_foreground = 2131231197;

        private drawable() {}
    }

    public static final class id {
        public static int sample_text = 2131362200;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131558428;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131886110;

        private string() {}
    }

    public static final class style {
        public static int Theme_T5CryptographClient = 2131952333;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
