// Map helper.
package f;

import java.util.Map;
import java.util.function.BiFunction;

public class MapUtil {
  public static <K, V> V compute(Map<K, V> map, K key,
      BiFunction<? super K, ? super V, ? extends V> function) {
    return map.compute(key, function);
  }
}
