package json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * The fallback for a class with no encoder of its own: it refuses the value.
 */
public final class JsonObjectEncoder implements ObjectEncoder {
  @Override
  public final void encode(Object value, Object context) {
    throw new EncodingException(
        "Couldn't find encoder for type " + value.getClass().getCanonicalName(), null);
  }
}
