/*
 * Collects the settings a JSON writer needs: per-class ObjectEncoders, per-class ValueEncoders, a
 * fallback encoder and a flag for dropping null fields. The constructor pre-registers value
 * encoders for String, Boolean and Date. Each registerEncoder call puts a class in one map and
 * removes it from the other, so no class is ever in both maps. Both maps are plain HashMaps keyed
 * by the exact Class.
 */
package json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
  /**
   * A later registration wins over an earlier one of the other kind. For example, registering an
   * object encoder for String replaces the default StringAdapter.
   */
  public final JsonEncoderBuilder registerEncoder(Class cls, ObjectEncoder objectEncoder) {
    this.objectEncoders.put(cls, objectEncoder);
    this.valueEncoders.remove(cls);
    return this;
  }

  /**
   * The value-encoder counterpart: removing the class from objectEncoders keeps one encoder kind
   * per class.
   */
  @Override
  public final JsonEncoderBuilder registerEncoder(Class cls, ValueEncoder valueEncoder) {
    this.valueEncoders.put(cls, valueEncoder);
    this.objectEncoders.remove(cls);
    return this;
  }

  public boolean ignoreNullValues = false;
  /**
   * This instance is static and shared by every builder, and fallbackEncoder below points at it.
   */
  public static final JsonObjectEncoder defaultEncoder = new JsonObjectEncoder();
  public static final StringAdapter stringAdapter = new StringAdapter();
  public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
  public static final DateAdapter dateAdapter = new DateAdapter();
  public final HashMap objectEncoders = new HashMap();
  public final HashMap valueEncoders = new HashMap();
  public final JsonObjectEncoder fallbackEncoder = defaultEncoder;

  public JsonEncoderBuilder() {
    valueEncoders.put(String.class, stringAdapter);
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, booleanAdapter);
    objectEncoders.remove(Boolean.class);
    valueEncoders.put(Date.class, dateAdapter);
    objectEncoders.remove(Date.class);
  }

  public static final class DateAdapter implements ValueEncoder {

    public static final SimpleDateFormat format;

    static {
      // The pattern gives millisecond timestamps followed by a literal Z. For example, epoch 0
      // formats as 1970-01-01T00:00:00.000Z.
      SimpleDateFormat simpleDateFormat =
          new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      format = simpleDateFormat;
      // The zone is set inside the static initializer, before any encode can run. Without it, the
      // literal 'Z' would label the device's local time.
      simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Object value, Object writer) throws IOException {
      ((ValueEncoderContext) writer).add(format.format((Date) value));
    }
  }
}
