// Stand-in for the preload service: keeps every batch and the last callback.
package z3;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zzft;
import f4.PreloadCallback;
import java.util.ArrayList;
import java.util.List;

public class AdServiceProvider {
  private static final AdServiceProvider SERVICE = new AdServiceProvider();
  public final List<List<zzft>> batches = new ArrayList<>();
  public PreloadCallback callback;

  public static AdServiceProvider getService(Context context) {
    return SERVICE;
  }

  public void zzi(List<zzft> requests, PreloadCallback callback) throws RemoteException {
    batches.add(requests);
    this.callback = callback;
  }
}
