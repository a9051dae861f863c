// A request configuration parcel.
package com.google.android.gms.ads.internal.client;

import z3.RequestConfiguration;

public class zzfv {
  public final RequestConfiguration configuration;

  public zzfv(RequestConfiguration configuration) {
    this.configuration = configuration;
  }
}
