/*
 * Creates and versions the SQLite database behind the verb history: one table of verbs, each with
 * a frequency and a lookup count, seeded on creation with ten verbs at count 1.
 */
package app.verb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not used; null is passed to the base helper.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String newTable = "CREATE TABLE vb_history (ID INTEGER PRIMARY KEY AUTOINCREMENT, Verbe TEXT NOT NULL, Freq INT NOT NULL, Count INT NOT NULL);";
        db.execSQL(newTable);

        insertInitialData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table with all recorded history and rebuilds it with only the seed
        // rows.
        db.execSQL("DROP TABLE vb_history;");
        onCreate(db);
    }

    public void insertInitialData(SQLiteDatabase bd){
        // SQLite matches column names without regard to case, so these lowercase names reach
        // Verbe, Freq and Count.
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('haber',5,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('ser',5,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('estar',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('tener',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('amar',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('oír',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('ir',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('venir',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('pedir',4,1);");
        bd.execSQL("INSERT INTO vb_history (verbe, freq, count) values ('dar',4,1);");

    }
}
