/*
 * Checks that the application registers itself as GlobalAppData.instance and records FIRST_LAUNCH
 * without overwriting a value that already exists.
 */
package com.bramerel.gallery.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppDataTest {

    @Test
    public void startRecordsFirstLaunchOnceAndBecomesTheInstance() {
        // Robolectric has already created the application and run its onCreate before the test
        // starts.
        GlobalAppData app = (GlobalAppData) RuntimeEnvironment.getApplication();
        assertSame(app, GlobalAppData.instance);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.contains("FIRST_LAUNCH"));
        long first = prefs.getLong("FIRST_LAUNCH", 0);

        // Backdating by 1000 and calling onCreate again shows that a second start keeps the stored
        // value.
        prefs.edit().putLong("FIRST_LAUNCH", first - 1000).commit();
        app.onCreate();
        assertEquals(first - 1000, prefs.getLong("FIRST_LAUNCH", 0));
    }
}
