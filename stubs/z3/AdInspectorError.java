// An ad inspector error.
package z3;

public class AdInspectorError {
  public final int code;
  public final String message;
  public final String domain;

  public AdInspectorError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }
}
