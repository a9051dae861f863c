// Passes the ad inspector's close to a method call result.
package io.sentry;

import na.MethodResult;
import z3.AdInspectorError;
import z3.AdInspectorListener;

public class InspectorAdapter implements AdInspectorListener {
  public final MethodResult result;

  public InspectorAdapter(MethodResult result) {
    this.result = result;
  }

  @Override
  public void onAdInspectorClosed(AdInspectorError error) {
    if (error == null) {
      result.success(null);
    } else {
      result.error(Integer.toString(error.code), error.message, error.domain);
    }
  }
}
