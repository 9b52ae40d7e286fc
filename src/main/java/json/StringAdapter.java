package json;

import encoding.ValueEncoder;
import encoding.ValueWriter;

import java.io.IOException;

/**
 * Writes the value as a JSON string. A non-String value throws ClassCastException.
 */
public final class StringAdapter implements ValueEncoder {
  @Override
  public final void encode(Object value, Object writer) throws IOException {
    ((ValueWriter) writer).writeString((String) value);
  }
}
