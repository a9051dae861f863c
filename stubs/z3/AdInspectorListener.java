// Told when the ad inspector closes; error is null on a clean close.
package z3;

public interface AdInspectorListener {
  void onAdInspectorClosed(AdInspectorError error);
}
