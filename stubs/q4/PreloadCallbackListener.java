// Listener for preload events.
package q4;

public interface PreloadCallbackListener {}
