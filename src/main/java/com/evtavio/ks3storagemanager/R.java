package com.evtavio.ks3storagemanager;

public final class R {
    private R() {}
}
