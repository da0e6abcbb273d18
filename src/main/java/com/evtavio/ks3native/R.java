package com.evtavio.ks3native;

public final class R {
    private R() {}
}
