// Ad logging under one tag.
package i4;

import android.util.Log;

public class AdLog {
  private static final String TAG = "Ads";

  public static void d(String message) {
    Log.d(TAG, message);
  }

  public static void e(String message, Throwable error) {
    Log.e(TAG, message, error);
  }
}
