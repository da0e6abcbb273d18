package com.evtavio.auth;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_account_create = 2131231145;
    }
}
