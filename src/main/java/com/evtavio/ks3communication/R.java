package com.evtavio.ks3communication;

public final class R {
    private R() {}
}
