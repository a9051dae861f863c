// What to preload: an ad unit in one ad format, with its request and buffer size.
package q4;

import z3.AdFormat;
import z3.AdRequest;

public class PreloadConfiguration {
  public final String adUnitId;
  public final AdFormat adFormat;
  public final AdRequest adRequest;
  public final int bufferSize;

  public PreloadConfiguration(String adUnitId, AdFormat adFormat, AdRequest adRequest, int bufferSize) {
    this.adUnitId = adUnitId;
    this.adFormat = adFormat;
    this.adRequest = adRequest == null ? new AdRequest() : adRequest;
    this.bufferSize = bufferSize;
  }
}
