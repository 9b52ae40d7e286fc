/*
 * Writes a String value as a JSON string by casting it and passing it to the context's
 * add(String).
 */
package json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringAdapter implements ValueEncoder {
  @Override
  public final void encode(Object value, Object writer) throws IOException {
    ((ValueEncoderContext) writer).add((String) value);
  }
}
