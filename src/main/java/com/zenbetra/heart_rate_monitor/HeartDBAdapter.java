/*
 * Keeps pulse readings in one SQLite table and returns them as BPMData objects. The helper creates
 * the table on the first database access, so any method can be called first. insertBPM adds a row,
 * getPulseData reads rows newest first with an optional type filter, and deteleBPM removes rows by
 * timestamp. Callers see no other key, so the timestamp serves as each reading's identity.
 */
package com.zenbetra.heart_rate_monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of pulse readings, one SQLite row each. Type and Mood hold the ordinals of
 * BPMSaveActivity.BPM_TYPE and BPMSaveActivity.MOOD.
 */
public class HeartDBAdapter {

    /**
     * One row as read back: the timestamp, the beats per minute in Value, the Type and Mood
     * ordinals and the comment text.
     */
    public static class BPMData {
        /** When the reading was taken, in ms since the epoch. */
        public long TimeStamp;
        public int Value;
        public int Type;
        public int Mood;
        public String Comments;
    }

    private static final String DB_NAME = "heart_rate.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "bpm";

    private final SQLiteOpenHelper mHelper;

    public HeartDBAdapter(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // Every column is NOT NULL, so an insert with null comments breaks the table's
                // rule and fails; _id only orders rows that share a time.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "time INTEGER NOT NULL, bpm INTEGER NOT NULL, type INTEGER NOT NULL, "
                        + "mood INTEGER NOT NULL, comments TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Returns the new row's id, or -1 when SQLiteDatabase.insert fails, as it does on null
     * comments.
     */
    public long insertBPM(long timeStamp, int bpm, int type, int mood, String comments) {
        ContentValues values = new ContentValues();
        values.put("time", timeStamp);
        values.put("bpm", bpm);
        values.put("type", type);
        values.put("mood", mood);
        values.put("comments", comments);
        return mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The readings of one BPM_TYPE ordinal, or all of them for -1, newest first.
     */
    public List<BPMData> getPulseData(int type) {
        // -1 gives a null selection, which matches every row; type 2, for example, is bound as the
        // argument "2".
        String selection = type == -1 ? null : "type = ?";
        String[] args = type == -1 ? null : new String[] { String.valueOf(type) };
        // The second sort key orders readings with equal times by reverse insertion, so the latest
        // insert still comes first.
        Cursor c = mHelper.getReadableDatabase().query(TABLE,
                new String[] { "time", "bpm", "type", "mood", "comments" }, selection, args,
                null, null, "time DESC, _id DESC");
        List<BPMData> list = new ArrayList<BPMData>();
        try {
            while (c.moveToNext()) {
                BPMData pd = new BPMData();
                pd.TimeStamp = c.getLong(0);
                pd.Value = c.getInt(1);
                pd.Type = c.getInt(2);
                pd.Mood = c.getInt(3);
                pd.Comments = c.getString(4);
                list.add(pd);
            }
        } finally {
            // Closing in finally frees the cursor even if a read throws.
            c.close();
        }
        return list;
    }

    /**
     * Removes the reading taken at timeStamp and returns the number of rows removed.
     */
    public int deteleBPM(long timeStamp) {
        // Every row with exactly this time is removed, so two readings stored in the same
        // millisecond go together; a time with no row returns 0.
        return mHelper.getWritableDatabase().delete(TABLE, "time = ?",
                new String[] { String.valueOf(timeStamp) });
    }
}
