/*
 * Gson adapter that turns java.sql.Date into a JSON string in the pattern MMM d, yyyy and back,
 * writing JSON null for a null value. FACTORY creates an adapter only for that exact raw type.
 * SimpleDateFormat keeps mutable state while it parses and formats, so each of those calls holds
 * the adapter's own lock.
 */
package quavoVik;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/** Type adapter that reads and writes SQL dates. */
public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Returning null tells Gson this factory does not handle the type, so Gson asks the next
      // factory; subclasses of java.sql.Date do not match.
      return typeToken.getRawType() == java.sql.Date.class
          ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
  };

  /**
   * Uses the default locale and time zone, so the month names and the stored millisecond value
   * depend on the device settings.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  public SqlDateTypeAdapter() {
  }

  @Override public Date read(JsonReader in) throws IOException {
    Date date = null;
    // a JSON null
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
    } else {
      String json = in.nextString();
      try {
        synchronized (this) {
          date = new Date(format.parse(json).getTime());
        }
      } catch (ParseException e) {
        // The failing text and the JSON path are put in the message, and the ParseException is
        // kept as the cause.
        throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Date; at path "
            + in.getPreviousPath(), e);
      }
    }
    return date;
  }

  @Override public void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      String dateFormatAsString;
      synchronized (this) {
        dateFormatAsString = format.format(value);
      }
      out.value(dateFormatAsString);
    }
  }
}
