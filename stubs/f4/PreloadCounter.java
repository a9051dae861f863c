// Counts configurations per format: 1 when first seen, then one more each time.
package f4;

import java.util.function.BiFunction;

public class PreloadCounter implements BiFunction<Object, Integer, Integer> {
  @Override
  public Integer apply(Object format, Integer count) {
    return count == null ? 1 : count + 1;
  }
}
