// Argument, state and thread checks.
package r8;

import android.os.Looper;

public class Preconditions {
  public static void j(boolean expression, String message) {
    if (!expression) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void t(boolean expression, String message) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }

  public static void l(String message) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(message);
    }
  }
}
