// Stand-in for the ad service: keeps what it is sent.
package f4;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zzfv;
import j5.ObjectWrapper;
import java.util.ArrayList;
import java.util.List;

/**
 * No method here throws RemoteException, which a real binder call throws when its remote process
 * dies, so callers' catch blocks never run against this stub.
 */
public class AdsService {
  public boolean mediationInitDisabled;
  public InspectorCallback inspectorCallback;
  public ObjectWrapper debugMenuContext;
  public String debugMenuAdUnitId;
  public boolean firstPartyIdEnabled;
  public final List<String> adapters = new ArrayList<>();
  public boolean muted;
  public float volume;
  public String plugin;
  public zzfv configuration;

  public void zzi() throws RemoteException {
    mediationInitDisabled = true;
  }

  public String zzf() throws RemoteException {
    return "23.6.0";
  }

  /** Keeps the callback and reports a clean close at once. */
  public void zzm(InspectorCallback callback) throws RemoteException {
    inspectorCallback = callback;
    callback.onAdInspectorClosed(null);
  }

  public void zzn(ObjectWrapper context, String adUnitId) throws RemoteException {
    debugMenuContext = context;
    debugMenuAdUnitId = adUnitId;
  }

  public void zzj(boolean enabled) throws RemoteException {
    firstPartyIdEnabled = enabled;
  }

  public void zzh(String adapter) throws RemoteException {
    adapters.add(adapter);
  }

  public void zzp(boolean muted) throws RemoteException {
    this.muted = muted;
  }

  public void zzq(float volume) throws RemoteException {
    this.volume = volume;
  }

  public void zzt(String plugin) throws RemoteException {
    this.plugin = plugin;
  }

  public void zzu(zzfv configuration) throws RemoteException {
    this.configuration = configuration;
  }
}
