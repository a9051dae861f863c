// Hears the ad inspector close and tells the listener that openAdInspector stored.
package f4;

import z3.AdInspectorError;
import z3.AdInspectorListener;

public class InspectorCallback {
  public void onAdInspectorClosed(AdInspectorError error) {
    AdsManager manager = AdsManager.getInstance();
    synchronized (manager.lock) {
      AdInspectorListener listener = manager.inspectorListener;
      manager.inspectorListener = null;
      if (listener != null) {
        listener.onAdInspectorClosed(error);
      }
    }
  }
}
