// Stand-in for the query info generator's source: one shared generator, none for a null context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbtv {
  private static final zzbyu GENERATOR = new zzbyu();

  public static zzbyu zza(Context context) {
    return context == null ? null : GENERATOR;
  }
}
