package com.evtavio.ks3network;

public final class R {
    private R() {}
}
