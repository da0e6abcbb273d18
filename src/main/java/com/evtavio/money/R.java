package com.evtavio.money;

public final class R {
    private R() {}
}
