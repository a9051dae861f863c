// A version number.
package z3;

public class VersionInfo {
  public final int major;
  public final int minor;
  public final int micro;

  public VersionInfo(int major, int minor, int micro) {
    this.major = major;
    this.minor = minor;
    this.micro = micro;
  }
}
