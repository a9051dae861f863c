// An ad request parcel; d is its own extras.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

public class zzm {
  public final Bundle d;

  public zzm(Bundle d) {
    this.d = d;
  }
}
