package com.evtavio.ks3biometriccommon;

public final class R {
    private R() {}
}
