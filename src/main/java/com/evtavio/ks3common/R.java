package com.evtavio.ks3common;

public final class R {
    private R() {}
}
