package com.evtavio.ks3ui;

public final class R {
    public static final class color {
        public static int ks3_primary = 0x7f060078;
        public static int ks3_error = 0x7f060075;
        public static int ks3_dark = 0x7f060074;
        public static int border_color_error = 0x7f060023;
        public static int border_color_info = 0x7f060024;
        public static int border_color_pass = 0x7f060025;
        public static int bounding_boxes_border_color = 0x7f060026;
        public static int bounding_boxes_border_color_error = 0x7f060027;
        public static int bounding_boxes_fill_color = 0x7f060028;
        public static int finger_overlay_color = 0x7f06006e;
        private color() {}
    }

    public static final class id {
        public static int cameraPreview = 0x7f0a006d;
        public static int frameOverlayView = 0x7f0a00de;
        private id() {}
    }

    public static final class layout {
        public static int biometric_scan_view_layout = 0x7f0d001d;
        private layout() {}
    }

    public static final class drawable {
        public static int img_checkmark_green = 0x7f080226;
        public static int img_failure = 0x7f08022a;
        private drawable() {}
    }

    private R() {}
}
