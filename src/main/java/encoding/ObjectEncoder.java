package encoding;

import java.io.IOException;

/**
 * Writes the fields of one object of type T through the given ObjectEncoderContext.
 */
public interface ObjectEncoder<T> {
  void encode(T value, Object context) throws IOException;
}
