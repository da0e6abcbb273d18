package com.evtavio.privacy;

public final class R {
  private R() {
  }
}
