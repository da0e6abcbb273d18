package com.evtavio.ks3storage;

public final class R {
    private R() {}
}
