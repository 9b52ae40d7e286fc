/*
 * Serves only rows added through add() and only for the external images URI; the selection and its
 * arguments are ignored, and sortOrder is read as one column name with an optional DESC, unlike
 * MediaStore, which filters by the SQL selection and takes a full ORDER BY clause.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Stand-in for the device's MediaStore gallery (Robolectric has none): answers queries on the images table. */
public class GalleryProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList(Media._ID, Media.DATA, Media.DATE_TAKEN,
            Media.BUCKET_DISPLAY_NAME, Media.BUCKET_ID, Media.ORIENTATION);
    private final List<Object[]> rows = new ArrayList<>();
    private long lastDate;

    /** Registers a new, empty gallery for the authority "media" and returns it. */
    public static GalleryProvider install() {
        return Robolectric.setupContentProvider(GalleryProvider.class, "media");
    }

    /** Adds a picture file to the gallery, taken now (after every earlier one); its folder is its bucket. */
    public void add(File file) {
        String path = file.getAbsolutePath();
        rows.removeIf(row -> row[1].equals(path));
        lastDate = Math.max(file.lastModified(), lastDate + 1);
        File folder = file.getParentFile();
        rows.add(new Object[]{rows.size() + 1L, path, lastDate, folder.getName(),
                String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()), 0});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        String[] names = projection != null ? projection : COLUMNS.toArray(new String[0]);
        List<Object[]> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = column(order[0]);
            Comparator<Object[]> by = Comparator.comparing(row -> (Comparable) row[column]);
            sorted.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : sorted) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[column(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int column(String name) {
        int index = COLUMNS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Invalid column " + name);
        }
        return index;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * insert, update and delete change nothing here, unlike MediaStore.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
