// String helper: null becomes "".
package com.google.android.gms.internal.ads;

public class zzfve {
  public static String zzc(String value) {
    return value == null ? "" : value;
  }
}
