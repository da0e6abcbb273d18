package com.evtavio.ks3edgewallet;

public final class R {
    private R() {}
}
