// A custom tabs session.
package o;

public class CustomTabsSession {
  public final NavigationCallback navigationCallback;
  public final String adUnitId;
  public final CustomTabsSessionCallback callback;

  public CustomTabsSession(NavigationCallback navigationCallback, String adUnitId,
      CustomTabsSessionCallback callback) {
    this.navigationCallback = navigationCallback;
    this.adUnitId = adUnitId;
    this.callback = callback;
  }
}
