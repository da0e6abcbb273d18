package com.evtavio.ks3crypto;

public final class R {
    private R() {}
}
