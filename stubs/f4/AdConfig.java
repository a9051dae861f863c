// The ad configuration; DEFAULT holds the settings.
package f4;

public class AdConfig {
  public static final AdConfig DEFAULT = new AdConfig();
  public final Settings settings = new Settings();
}
