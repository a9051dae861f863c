// The result of a platform-channel method call (J4.p_2 in the Kotlin files).
package na;

public interface MethodResult {
  void success(Object result);

  void error(String code, String message, Object details);

  void notImplemented();
}
