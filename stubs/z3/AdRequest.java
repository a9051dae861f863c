// An ad request with its extras.
package z3;

import android.os.Bundle;

public class AdRequest {
  public final Bundle extras = new Bundle();
}
