// Java base of CoreQuery, so that its cached target is a plain field.
package firestorecore;

public class QueryBase {
  public CoreTarget cachedTarget;
}
