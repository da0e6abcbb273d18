package ai.tech5.idencode;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small helpers for building the lookup tables of the decoders.
 */
public final class CollectionHelperMethods {

  private CollectionHelperMethods() {
  }

  /**
   * One key-value pair for {@link #mapOf}.
   */
  public static <K, V> Map.Entry<K, V> kvp(K key, V value) {
    return new AbstractMap.SimpleImmutableEntry<>(key, value);
  }

  /**
   * A mutable map holding the given pairs in the order given; a repeated key keeps its last value.
   */
  @SafeVarargs
  public static <K, V> Map<K, V> mapOf(Map.Entry<K, V>... entries) {
    Map<K, V> map = new LinkedHashMap<>();
    for (Map.Entry<K, V> entry : entries) {
      map.put(entry.getKey(), entry.getValue());
    }
    return map;
  }

  /**
   * The map turned round: each value becomes the key of its key. Where two keys share a value,
   * the later key wins.
   */
  public static <K, V> Map<V, K> transpose(Map<K, V> map) {
    Map<V, K> transposed = new LinkedHashMap<>();
    map.forEach((key, value) -> transposed.put(value, key));
    return transposed;
  }
}
