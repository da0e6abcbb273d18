/*
 * Lazily builds a value from the supplier on the first getOrCreate and reuses it afterwards; get
 * reports the current value without building one.
 */
package ai.tech5.idencode;

import java.util.Optional;
import java.util.function.Supplier;

public class OptionalBuilder<T> {

  private Optional<T> value = Optional.empty();

  private final Supplier<T> valueBuilder;

  public OptionalBuilder(Supplier<T> valueBuilder) {
    this.valueBuilder = valueBuilder;
  }

  public T getOrCreate() {
    if (!value.isPresent()) {
      value = Optional.of(valueBuilder.get());
    }

    return value.get();
  }

  public Optional<T> get() {
    return value;
  }
}
