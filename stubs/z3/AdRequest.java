// An ad request; a holds its extras.
package z3;

import android.os.Bundle;

public class AdRequest {
  public final Bundle a = new Bundle();
}
