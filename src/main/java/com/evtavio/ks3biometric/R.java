package com.evtavio.ks3biometric;

public final class R {
    private R() {}

    public static final class string {
        public static int ks3_biometric_cancel = 2131886815;
        private string() {}
    }
}
