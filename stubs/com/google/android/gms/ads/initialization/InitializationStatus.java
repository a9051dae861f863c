// Initialization status: adapter name to whether it was initialized.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
  public final Map<String, Boolean> adapterStatus;

  public InitializationStatus(Map<String, Boolean> adapterStatus) {
    this.adapterStatus = adapterStatus;
  }
}
