package com.evtavio.credentials;

public final class R {
    private R() {
    }
}
