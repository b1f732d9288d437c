/*
 * Records looked-up verbs in the history table and returns the ten most looked-up. Both methods
 * use the database field, which the constructor leaves unset, so it has to hold an open database
 * before either is called.
 */
package app.verb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

public class HistoryStore {
    public HistoryDbHelper helper;
    public SQLiteDatabase database;

    public HistoryStore(Context c){
        helper = new HistoryDbHelper(c, "vbHistory.db", null, 1);
    }

    public void recordVerb(String verb, int frequency){
        // Quotes are doubled in the stored form, which the lookup compares against. topVerbs undoes
        // the doubling when reading.
        verb = verb.replace("'","''");
        // An unseen verb is inserted with count 1; a known one keeps its row ID, has Count raised
        // by one and Freq overwritten with the new frequency.
        Cursor c = database.rawQuery("select id,verbe,freq,count from vb_history where verbe = ?", new String[]{verb});

        if(c.getCount() == 0){
            ContentValues values = new ContentValues();
            values.put("Verbe", verb);
            values.put("Freq", frequency);
            values.put("Count", 1);
            database.insert("vb_history", null, values);
        } else {
            c.moveToFirst();
            int ID = c.getInt(0);
            int Count = c.getInt(3) + 1;

            ContentValues values = new ContentValues();
            values.put("Verbe", verb);
            values.put("Freq", frequency);
            values.put("Count", Count);

            database.update("vb_history", values, "ID = " + ID, null);
        }
        c.close();
    }

    public String[] topVerbs(){
        Vector<String> o = new Vector<String>();
        // Order is highest count first, then lower freq, then verbs in descending order, with at
        // most ten rows.
        Cursor c = database.rawQuery("select verbe from vb_history order by count desc, freq, verbe desc limit 0,10", null);

        // An empty table yields null, not an empty array.
        if(c.getCount() == 0){
            c.close();
            return null;
        }
        String verb;

        c.moveToFirst();
        while(!c.isAfterLast()){
            o.add(c.getString(0));
            c.moveToNext();
        }
        c.close();

        String[] r = new String[o.size()];
        for(int i = 0; i < o.size(); i++){
            verb = o.elementAt(i);
            verb = verb.replace("''", "'");
            r[i] = verb;
        }
        return r;
    }
}
