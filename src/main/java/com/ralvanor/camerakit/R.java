package com.ralvanor.camerakit;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {

        }

        public static int focus_view_size = 2131165334;
    }

}
