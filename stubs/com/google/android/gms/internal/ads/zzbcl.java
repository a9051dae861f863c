// Stand-in for the ad settings flags: each has a key and a default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbcl {
  // Preload caps: app open, interstitial, rewarded; then buffer defaults, maximums, thresholds.
  public static final zzbcl zzeB = new zzbcl("preload_cap_app_open", 1);
  public static final zzbcl zzez = new zzbcl("preload_cap_interstitial", 1);
  public static final zzbcl zzeA = new zzbcl("preload_cap_rewarded", 1);
  public static final zzbcl zzE = new zzbcl("preload_buffer_app_open", 2);
  public static final zzbcl zzF = new zzbcl("preload_buffer_interstitial", 2);
  public static final zzbcl zzG = new zzbcl("preload_buffer_rewarded", 2);
  public static final zzbcl zzB = new zzbcl("preload_max_app_open", 15);
  public static final zzbcl zzC = new zzbcl("preload_max_interstitial", 15);
  public static final zzbcl zzD = new zzbcl("preload_max_rewarded", 15);
  public static final zzbcl zzH = new zzbcl("preload_threshold_app_open", 1);
  public static final zzbcl zzI = new zzbcl("preload_threshold_interstitial", 1);
  public static final zzbcl zzJ = new zzbcl("preload_threshold_rewarded", 1);
  public static Context loadedContext;

  public final String key;
  public final Integer defaultValue;

  private zzbcl(String key, Integer defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }

  /** Marks the settings as loaded for this context. */
  public static void zza(Context context) {
    loadedContext = context;
  }
}
