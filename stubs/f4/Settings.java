// Stand-in for the ad settings: each flag reads as its default.
package f4;

import com.google.android.gms.internal.ads.zzbcl;

public class Settings {
  public Object zza(zzbcl flag) {
    return flag.defaultValue;
  }
}
