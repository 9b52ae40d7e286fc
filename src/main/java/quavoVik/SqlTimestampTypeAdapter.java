/*
 * Gson adapter for java.sql.Timestamp that hands all string handling to the Gson instance's own
 * java.util.Date adapter, so timestamps are written and read in the same format that Gson uses for
 * dates.
 */
package quavoVik;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/** Type adapter that reads and writes SQL timestamp values. */
public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (typeToken.getRawType() != Timestamp.class) {
        return null;
      }

      // The Date adapter comes from the same Gson, so any custom Date handling registered there
      // also applies to timestamps.
      final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(TypeToken.get(Date.class));
      return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
    }
  };

  public final TypeAdapter<Date> dateTypeAdapter;

  public SqlTimestampTypeAdapter(TypeAdapter<Date> dateTypeAdapter) {
    this.dateTypeAdapter = dateTypeAdapter;
  }

  @Override public Timestamp read(JsonReader in) throws IOException {
    Date date = dateTypeAdapter.read(in);
    // A null Date from the delegate, as for JSON null, stays null; otherwise only the Date's
    // millisecond value is carried into the Timestamp.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override public void write(JsonWriter out, Timestamp value) throws IOException {
    // Timestamp extends java.util.Date, so the value can be passed to the Date adapter as it is.
    dateTypeAdapter.write(out, value);
  }
}
