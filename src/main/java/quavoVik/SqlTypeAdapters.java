package quavoVik;

import com.google.gson.TypeAdapterFactory;

/**
* Adapters for standard SQL date, time and timestamps.
*/
public final class SqlTypeAdapters {

    public static final boolean HAS_SQL_TYPES;

    static {
        boolean hasSqlTypes;

        try {
            // Probes by name so runtimes without java.sql still load this class.
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException e) {
            hasSqlTypes = false;
        }

        HAS_SQL_TYPES = hasSqlTypes;
    }

    public SqlTypeAdapters() {
        super();
    }

    /**
     * SQL Date type adapter factory.
     */
    public static TypeAdapterFactory SQL_DATE_FACTORY;

    /**
     * SQL Time type adapter factory.
     */
    public static TypeAdapterFactory SQL_TIME_FACTORY;

    /**
     * SQL Timestamp type adapter factory.
     */
    public static TypeAdapterFactory SQL_TIMESTAMP_FACTORY;

    static {
        // Without SQL types every factory stays null, so callers must null-check before
        // registering them.
        SQL_DATE_FACTORY = HAS_SQL_TYPES ? SqlDateTypeAdapter.FACTORY : null;
        SQL_TIME_FACTORY = HAS_SQL_TYPES ? SqlTimeTypeAdapter.FACTORY : null;
        SQL_TIMESTAMP_FACTORY = HAS_SQL_TYPES ? SqlTimestampTypeAdapter.FACTORY : null;
    }

}
