// What to preload: unit id a, format b, request c, buffer size d.
package q4;

import z3.AdFormat;
import z3.AdRequest;

public class PreloadConfiguration {
  public final String a;
  public final AdFormat b;
  public final AdRequest c;
  public final int d;

  public PreloadConfiguration(String adUnitId, AdFormat format, AdRequest request, int bufferSize) {
    a = adUnitId;
    b = format;
    c = request == null ? new AdRequest() : request;
    d = bufferSize;
  }
}
