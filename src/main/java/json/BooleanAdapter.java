package json;

import encoding.ValueEncoder;
import encoding.ValueWriter;

import java.io.IOException;

/**
 * Unboxes the value as a Boolean. A null value throws NullPointerException.
 */
public final class BooleanAdapter implements ValueEncoder {
  @Override
  public final void encode(Object value, Object writer) throws IOException {
    ((ValueWriter) writer).writeBoolean((Boolean) value);
  }
}
