package com.evtavio.ks3walletmanager;

public final class R {
    private R() {}
}
