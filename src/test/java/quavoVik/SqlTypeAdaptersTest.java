/*
 * Tests the three Gson adapter factories in SqlTypeAdapters for SQL dates, times and timestamps.
 * adapter asks a factory for an adapter of one exact class from a fresh Gson. The default locale
 * is pinned to US before each test and restored after, because the month names and AM/PM text
 * depend on it. Timestamps are only checked to round-trip, so their text format is not pinned.
 */
package quavoVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SqlTypeAdaptersTest {
    /**
     * Default locale saved before the test so restoreLocale can put it back.
     */
    private Locale locale;

    @Before
    public void useUsLocale() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static <T> TypeAdapter<T> adapter(TypeAdapterFactory factory, Class<T> type) {
        return factory.create(new Gson(), TypeToken.get(type));
    }

    @Test
    public void datesTimesAndTimestampsRoundTrip() throws IOException {
        TypeAdapter<Date> dates = adapter(SqlTypeAdapters.SQL_DATE_FACTORY, Date.class);
        // Dates serialise in a medium style such as "Jan 2, 2020", and times in a 12-hour style
        // such as "01:05:00 PM" for 13:05.
        assertEquals("\"Jan 2, 2020\"", dates.toJson(Date.valueOf("2020-01-02")));
        assertEquals(Date.valueOf("2020-01-02"), dates.fromJson("\"Jan 2, 2020\""));

        TypeAdapter<Time> times = adapter(SqlTypeAdapters.SQL_TIME_FACTORY, Time.class);
        assertEquals("\"01:05:00 PM\"", times.toJson(Time.valueOf("13:05:00")));
        assertEquals(Time.valueOf("13:05:00"), times.fromJson("\"01:05:00 PM\""));

        TypeAdapter<Timestamp> stamps = adapter(SqlTypeAdapters.SQL_TIMESTAMP_FACTORY, Timestamp.class);
        Timestamp stamp = Timestamp.valueOf("2020-01-02 13:05:07");
        assertEquals(stamp, stamps.fromJson(stamps.toJson(stamp)));
    }

    @Test
    public void nullsPassAndBadTextNamesItsPath() throws IOException {
        TypeAdapter<Date> dates = adapter(SqlTypeAdapters.SQL_DATE_FACTORY, Date.class);
        // JSON null maps to Java null both ways, for each factory tried.
        assertEquals("null", dates.toJson(null));
        assertNull(dates.fromJson("null"));
        assertNull(adapter(SqlTypeAdapters.SQL_TIME_FACTORY, Time.class).fromJson("null"));
        try {
            adapter(SqlTypeAdapters.SQL_TIME_FACTORY, Time.class).fromJson("\"noon\"");
            fail();
        } catch (JsonSyntaxException e) {
            // Unparseable text throws JsonSyntaxException whose message ends with the quoted text,
            // the type and the JSON path, "$" for a top-level value.
            assertTrue(e.getMessage(), e.getMessage().endsWith("'noon' as SQL Time; at path $"));
        }
    }
}
