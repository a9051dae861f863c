// Wraps an object passed to a service.
package j5;

public class ObjectWrapper {
  private final Object wrapped;

  public ObjectWrapper(Object wrapped) {
    this.wrapped = wrapped;
  }

  public static Object unwrap(ObjectWrapper wrapper) {
    return wrapper == null ? null : wrapper.wrapped;
  }
}
