package com.evtavio.more;

public final class R {
    private R() {}
}
