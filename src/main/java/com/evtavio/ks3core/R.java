package com.evtavio.ks3core;

public final class R {
    private R() {}
}
