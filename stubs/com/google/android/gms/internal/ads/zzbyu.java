// Stand-in for the query info generator: keeps what it is sent.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import j5.ObjectWrapper;
import o.CustomTabsSession;
import o.CustomTabsSessionCallback;
import o.NavigationCallback;

public class zzbyu {
  public Object context;
  public CustomTabsSession session;
  public Object webView;

  public ObjectWrapper zze(ObjectWrapper context, ObjectWrapper navigationCallback, String adUnitId,
      ObjectWrapper customTabsCallback) throws RemoteException {
    this.context = ObjectWrapper.unwrap(context);
    session = new CustomTabsSession((NavigationCallback) ObjectWrapper.unwrap(navigationCallback),
        adUnitId, (CustomTabsSessionCallback) ObjectWrapper.unwrap(customTabsCallback));
    return new ObjectWrapper(session);
  }

  public void zzj(ObjectWrapper webView) throws RemoteException {
    this.webView = ObjectWrapper.unwrap(webView);
  }
}
