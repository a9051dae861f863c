// Builds an ad request parcel with its own copy of the extras.
package f4;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.ads.internal.client.zzm;

public class AdRequestFactory {
  public static zzm create(Context context, Bundle extras) {
    return new zzm(new Bundle(extras));
  }
}
