/*
 * SQLite helper that creates the events table on first open and rebuilds it on upgrade.
 */
package transport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store: one table of events waiting to be sent.
 */
public class EventDatabase extends SQLiteOpenHelper {

    public static final int SCHEMA_VERSION = 1;

    public EventDatabase(int version, Context context, String name) {
        // A null CursorFactory selects the default cursors; SQLiteOpenHelper rejects a version
        // below 1.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping discards every stored event; onCreate then recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
