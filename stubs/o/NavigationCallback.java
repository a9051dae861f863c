// A custom tabs navigation callback.
package o;

public class NavigationCallback {}
