package com.evtavio.interactions;

@SuppressWarnings("all")
public final class R {
  private R() {
  }
}
