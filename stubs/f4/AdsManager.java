// The ads manager: one per process, holding the ad service and what is set before it exists.
package f4;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzfv;
import i4.AdLog;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import z3.AdFormat;
import z3.AdInspectorListener;
import z3.RequestConfiguration;

public class AdsManager {
  /** The formats that can be preloaded. */
  public static final Set<AdFormat> PRELOAD_FORMATS =
      EnumSet.of(AdFormat.APP_OPEN_AD, AdFormat.INTERSTITIAL, AdFormat.REWARDED);
  private static final AdsManager INSTANCE = new AdsManager();

  public final Object lock = new Object();
  public final Object preloadLock = new Object();
  public AdsService service;
  public RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1);
  public AdInspectorListener inspectorListener;
  private Context context;
  private InitializationStatus initStatus;

  public static AdsManager getInstance() {
    return INSTANCE;
  }

  /** Keeps the context and creates the service if missing; callers hold the lock. */
  public void setContext(Context context) {
    this.context = context;
    if (service == null) {
      service = new AdsService();
      try {
        service.zzu(new zzfv(requestConfiguration));
      } catch (RemoteException e) {
        AdLog.e("Unable to set request configuration parcel.", e);
      }
    }
  }

  /**
   * Calls the listener at once while holding the lock, with each added adapter marked ready unless
   * mediation initialization was disabled; the Google Mobile Ads SDK reports completion later,
   * after its adapters initialize.
   */
  public void initialize(Context context, OnInitializationCompleteListener listener) {
    synchronized (lock) {
      setContext(context);
      Map<String, Boolean> adapterStatus = new HashMap<>();
      for (String adapter : service.adapters) {
        adapterStatus.put(adapter, !service.mediationInitDisabled);
      }
      initStatus = new InitializationStatus(adapterStatus);
      if (listener != null) {
        listener.onInitializationComplete(initStatus);
      }
    }
  }

  public InitializationStatus getInitStatus() {
    return initStatus;
  }
}
