// Settings for ad requests: two request tags, -1 when unset.
package z3;

public class RequestConfiguration {
  public final int a;
  public final int b;

  public RequestConfiguration(int a, int b) {
    this.a = a;
    this.b = b;
  }
}
