package encoding;

import java.io.IOException;

/**
 * Writes one value of type T as a single JSON value through the given ValueWriter.
 */
public interface ValueEncoder<T> {
  void encode(T value, Object writer) throws IOException;
}
