package io.belvadex.shipbooksdk;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static int config = 2131820544;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131886110;
    }
}
