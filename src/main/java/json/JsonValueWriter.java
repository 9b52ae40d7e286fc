/*
 * Streams Java values as JSON through android.util.JsonWriter and serves as both the object and
 * the value context handed to encoders. writeObject dispatches on a value's runtime type and
 * recurses into arrays, collections and maps. addField writes a property name and then delegates
 * to writeObject. Registered ObjectEncoders and the fallback encoder call back into the add
 * methods to emit fields inside an object that this class opens and closes. The encoder maps come
 * from the caller and are not copied.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value)
      throws IOException {
    // Goes through addField, so null handling follows ignoreNullValues.
    return addField(value, fieldDescriptor.getName());
  }

  @Override
  public final ValueEncoderContext add(String value) throws IOException {
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final ValueEncoderContext add(boolean value) throws IOException {
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value)
      throws IOException {
    // Primitive long and int fields go straight to the JsonWriter, skipping addField, since a
    // primitive can never be null and needs no type dispatch.
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value)
      throws IOException {
    String name = fieldDescriptor.getName();
    checkOpen();
    jsonWriter.name(name);
    checkOpen();
    jsonWriter.value(value);
    return this;
  }

  /*
   * The other forms the library's interfaces declare: named fields go through addField and bare
   * values through writeObject. inline and nested have no counterpart here.
   */

  @Override
  public final ObjectEncoderContext add(String name, Object value) throws IOException {
    return addField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, double value) throws IOException {
    // The double is boxed to Double, which writeObject sends down its Number branch.
    return addField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, int value) throws IOException {
    return addField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, long value) throws IOException {
    return addField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(String name, boolean value) throws IOException {
    return addField(value, name);
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value)
      throws IOException {
    return addField(value, fieldDescriptor.getName());
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value)
      throws IOException {
    return addField(value, fieldDescriptor.getName());
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value)
      throws IOException {
    return addField(value, fieldDescriptor.getName());
  }

  @Override
  public final ObjectEncoderContext inline(Object value) throws IOException {
    // Neither inlining another object's fields nor opening a child context is supported. An
    // encoder that calls these gets UnsupportedOperationException.
    throw new UnsupportedOperationException("inline");
  }

  @Override
  public final ObjectEncoderContext nested(String name) throws IOException {
    throw new UnsupportedOperationException("nested");
  }

  @Override
  public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
    throw new UnsupportedOperationException("nested");
  }

  @Override
  public final ValueEncoderContext add(float value) throws IOException {
    // Bare primitives are boxed and written as JSON numbers by writeObject's Number branch.
    return writeObject(value);
  }

  @Override
  public final ValueEncoderContext add(double value) throws IOException {
    return writeObject(value);
  }

  @Override
  public final ValueEncoderContext add(int value) throws IOException {
    return writeObject(value);
  }

  @Override
  public final ValueEncoderContext add(long value) throws IOException {
    return writeObject(value);
  }

  @Override
  public final ValueEncoderContext add(byte[] value) throws IOException {
    // A byte array becomes a single Base64 string, not a JSON array.
    return writeObject(value);
  }

  public final boolean ignoreNullValues;
  /**
   * checkOpen reads this flag before guarded writes; while it is false, every guarded write
   * throws.
   */
  public boolean open = true;
  public final ObjectEncoder fallbackEncoder;
  public final JsonWriter jsonWriter;
  /**
   * Lookups use the exact runtime class. A subclass of a registered class finds no encoder here
   * and falls through to the later branches.
   */
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

  public JsonValueWriter(
      BufferedWriter bufferedWriter,
      HashMap objectEncoders,
      HashMap valueEncoders,
      JsonObjectEncoder jsonObjectEncoder,
      boolean ignoreNullValues) {
    this.jsonWriter = new JsonWriter(bufferedWriter);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = jsonObjectEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  /**
   * The order of the tests matters: null, Number, arrays, Collection, Map, registered object
   * encoder, registered value encoder, Enum, then the fallback. Because Number is tested first, an
   * encoder registered for Integer is never reached. A String finds StringAdapter only through
   * valueEncoders.
   */
  public final JsonValueWriter writeObject(Object value) throws IOException {
    JsonWriter jsonWriter = this.jsonWriter;
    if (value == null) {
      // Nulls here are always written, even when ignoreNullValues is set, because skipping happens
      // only in addField. A null array element therefore still appears as null.
      jsonWriter.nullValue();
      return this;
    }
    if (value instanceof Number) {
      jsonWriter.value((Number) value);
      return this;
    }
    int i = 0;
    if (value.getClass().isArray()) {
      if (value instanceof byte[]) {
        byte[] bytes = (byte[]) value;
        checkOpen();
        // For example, the bytes {1,2,3} are written as the string "AQID".
        jsonWriter.value(Base64.encodeToString(bytes, 2));
        return this;
      }
      // Each primitive array type needs its own branch because int[] and the like cannot be cast
      // to Object[]. For example, new int[]{1,2} yields [1,2].
      jsonWriter.beginArray();
      if (value instanceof int[]) {
        int[] ints = (int[]) value;
        int length = ints.length;
        while (i < length) {
          jsonWriter.value(ints[i]);
          i++;
        }
      } else if (value instanceof long[]) {
        long[] longs = (long[]) value;
        int length = longs.length;
        while (i < length) {
          long element = longs[i];
          checkOpen();
          jsonWriter.value(element);
          i++;
        }
      } else if (value instanceof double[]) {
        double[] doubles = (double[]) value;
        int length = doubles.length;
        while (i < length) {
          jsonWriter.value(doubles[i]);
          i++;
        }
      } else if (value instanceof boolean[]) {
        boolean[] booleans = (boolean[]) value;
        int length = booleans.length;
        while (i < length) {
          jsonWriter.value(booleans[i]);
          i++;
        }
      } else if (value instanceof Number[]) {
        // Number[] is checked before Object[], but both recurse through writeObject, so their
        // elements get identical handling.
        Number[] numbers = (Number[]) value;
        int length = numbers.length;
        while (i < length) {
          writeObject(numbers[i]);
          i++;
        }
      } else {
        // Any other array holds references. Its elements may be nested arrays, collections or
        // nulls, and each one recurses.
        Object[] objects = (Object[]) value;
        int length = objects.length;
        while (i < length) {
          writeObject(objects[i]);
          i++;
        }
      }
      jsonWriter.endArray();
      return this;
    }
    if (value instanceof Collection) {
      Collection collection = (Collection) value;
      jsonWriter.beginArray();
      Iterator it = collection.iterator();
      while (it.hasNext()) {
        writeObject(it.next());
      }
      jsonWriter.endArray();
      return this;
    }
    if (value instanceof Map) {
      Map map = (Map) value;
      jsonWriter.beginObject();
      // Keys must be Strings. The cast inside the try turns any other key into an
      // EncodingException that names the key and its class, while entries already written stay in
      // the output. For example, {"a":1} writes {"a":1}, but a map with key 1 fails.
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
        Object key = entry.getKey();
        try {
          addField(entry.getValue(), (String) key);
        } catch (ClassCastException e) {
          throw new EncodingException(
              String.format(
                  "Only String keys are currently supported in maps, got %s of type %s instead.",
                  key, key.getClass()),
              e);
        }
      }
      jsonWriter.endObject();
      return this;
    }
    ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
    if (objectEncoder != null) {
      // The writer opens and closes the braces itself, so the encoder only adds fields.
      jsonWriter.beginObject();
      objectEncoder.encode(value, this);
      jsonWriter.endObject();
      return this;
    }
    ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(value.getClass());
    if (valueEncoder != null) {
      // Value encoders write a single value with no surrounding braces.
      valueEncoder.encode(value, this);
      return this;
    }
    if (value instanceof Enum) {
      // An enum with no registered encoder is written as its constant name; for example, a
      // constant RED becomes "RED".
      String name = ((Enum) value).name();
      checkOpen();
      jsonWriter.value(name);
      return this;
    }
    // Anything still unmatched is wrapped in an object and handed to the fallback encoder.
    jsonWriter.beginObject();
    this.fallbackEncoder.encode(value, this);
    jsonWriter.endObject();
    return this;
  }

  /**
   * With ignoreNullValues set, a null value writes nothing at all, not even the name. Otherwise
   * the name is written followed by null, so name "x" with a null value gives "x":null.
   */
  public final JsonValueWriter addField(Object value, String name) throws IOException {
    boolean skipNulls = this.ignoreNullValues;
    JsonWriter jsonWriter = this.jsonWriter;
    if (skipNulls) {
      if (value == null) {
        return this;
      }
      checkOpen();
      jsonWriter.name(name);
      return writeObject(value);
    }
    checkOpen();
    jsonWriter.name(name);
    if (value == null) {
      jsonWriter.nullValue();
      return this;
    }
    return writeObject(value);
  }

  public final void checkOpen() throws IOException {
    if (!this.open) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
