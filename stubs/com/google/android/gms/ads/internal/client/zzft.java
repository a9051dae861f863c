// A preload request parcel.
package com.google.android.gms.ads.internal.client;

public class zzft {
  public final String adUnitId;
  public final int formatId;
  public final zzm request;
  public final int bufferSize;

  public zzft(String adUnitId, int formatId, zzm request, int bufferSize) {
    this.adUnitId = adUnitId;
    this.formatId = formatId;
    this.request = request;
    this.bufferSize = bufferSize;
  }
}
