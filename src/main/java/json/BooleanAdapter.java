/*
 * Writes a Boolean as a bare JSON boolean. The value is cast and then unboxed into the context's
 * add(boolean).
 */
package json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanAdapter implements ValueEncoder {
  @Override
  public final void encode(Object value, Object writer) throws IOException {
    ((ValueEncoderContext) writer).add((Boolean) value);
  }
}
