// The callback sent with a preload batch; holds the manager.
package f4;

public class PreloadCallback {
  public final AdsManager manager;

  public PreloadCallback(AdsManager manager) {
    this.manager = manager;
  }
}
