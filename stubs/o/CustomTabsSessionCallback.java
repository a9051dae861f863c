// A custom tabs session callback.
package o;

public class CustomTabsSessionCallback {}
