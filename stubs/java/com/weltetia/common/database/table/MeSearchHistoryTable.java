// Stand-in for the host SDK's search history table (absent here): SQLite on the application context,
// newest keyword first; a keyword saved again is replaced by a new row, so it moves to the top.
package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.entity.SearchHistory;

import java.util.ArrayList;

public class MeSearchHistoryTable {

    private static final String TABLE = "search_history";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        Context context = AuraGlobalSetting.getApplicationContext();
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helperContext = context;
            helper = new SQLiteOpenHelper(context, "me_search_history.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (keyword TEXT PRIMARY KEY)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static synchronized void saveSearchHistory(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized ArrayList<SearchHistory> getAllSearchHistory() {
        ArrayList<SearchHistory> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"keyword"}, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            list.add(new SearchHistory(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }

    public static synchronized void deleteAllHistory() {
        db().delete(TABLE, null, null);
    }
}
