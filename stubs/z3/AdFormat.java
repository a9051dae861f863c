// The ad formats that can be preloaded, each with its own id.
package z3;

public enum AdFormat {
  APP_OPEN_AD(0), INTERSTITIAL(1), REWARDED(2);

  public final int formatId;

  AdFormat(int formatId) {
    this.formatId = formatId;
  }
}
