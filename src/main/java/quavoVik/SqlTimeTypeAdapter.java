/*
 * Gson adapter that turns java.sql.Time into a JSON string in the 12-hour pattern hh:mm:ss a and
 * back, with null mapped to JSON null both ways. FACTORY creates an adapter only for exactly
 * java.sql.Time, and each parse or format holds the adapter's lock around its SimpleDateFormat.
 */
package quavoVik;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/** TypeAdapter that reads and writes SQL Time values. */
public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == java.sql.Time.class
          ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
    }
  };

  /**
   * hh runs from 01 to 12 and a adds the AM/PM marker in the default locale; for example 15:07:09
   * is written as 03:07:09 PM.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  public SqlTimeTypeAdapter() {
  }

  @Override public Time read(JsonReader in) throws IOException {
    Time time = null;
    // a JSON null
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
    } else {
      String json = in.nextString();
      try {
        synchronized (this) {
          // The pattern has no date fields, so the parsed value falls on the epoch day in the
          // default time zone, and Time keeps those milliseconds.
          Date date = format.parse(json);
          time = new Time(date.getTime());
        }
      } catch (ParseException e) {
        // Text that does not match the pattern becomes a JsonSyntaxException that names the JSON
        // path and keeps the ParseException as its cause.
        throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Time; at path "
            + in.getPreviousPath(), e);
      }
    }
    return time;
  }

  @Override public void write(JsonWriter out, Time value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      String timeFormatAsString;
      synchronized (this) {
        timeFormatAsString = format.format(value);
      }
      out.value(timeFormatAsString);
    }
  }
}
