/*
 * Checks that ContextStringIntFactory builds an SQLiteOpenHelper from its context, name and
 * version providers, and that opening it yields a database of that version holding an events
 * table.
 */
package datatransport.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextStringIntFactoryTest {

    @Test
    public void buildsTheEventDatabaseFromItsProviders() {
        Context context = RuntimeEnvironment.getApplication();
        Provider<Context> contextProvider = () -> context;
        Provider<String> nameProvider = () -> "transport-events.db";
        Provider<Integer> versionProvider = () -> 5;

        SQLiteOpenHelper helper = (SQLiteOpenHelper) new ContextStringIntFactory(contextProvider, nameProvider, versionProvider).get();
        // The helper's database name must be the name provider's value.
        assertEquals("transport-events.db", helper.getDatabaseName());
        // Opening for writing creates the database, which must carry the provider's version and
        // the events table.
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(5, db.getVersion());
        // Looks up a table named events in sqlite_master; try-with-resources closes the cursor
        // before the helper is closed.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"events"})) {
            assertTrue(tables.moveToFirst());
        }
        helper.close();
    }
}
