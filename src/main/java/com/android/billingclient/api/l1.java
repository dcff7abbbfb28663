/*
 * Runnable that, when run, calls d.a with o0.k and the value of e.a().
 */
package com.android.billingclient.api;

public final class l1 implements Runnable {
  public final k d;
  public final j e;

  public l1(k callback, j result) {
    this.d = callback;
    this.e = result;
  }

  @Override public final void run() {
    d.a(o0.k, e.a());
  }
}
