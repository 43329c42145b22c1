package com.quavovan.app.data.db.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quavovan.app.data.db.AccountDao;
import com.quavovan.app.data.db.ChannelDao;
import com.quavovan.app.data.db.ChatMessageDao;
import com.quavovan.app.data.db.ConversationDao;
import com.quavovan.app.data.db.DaoMaster;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.UserDao;
import com.quavovan.app.data.db.UserInfoDao;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database and, on a schema version change, keeps the stored rows: each table is
 * renamed aside, the tables of the new schema are created, and the columns both versions have
 * are copied back before the old copy is dropped. Columns that are new start empty (NOT NULL ones
 * take 0).
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "UpgradeHelper";
    /**
     * Example: the table "Account" is parked as "Account_TEMP" while its rows are copied.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    private static final String[] TABLES = {
            AccountDao.TABLENAME,
            ChannelDao.TABLENAME,
            ChatMessageDao.TABLENAME,
            ConversationDao.TABLENAME,
            SysMessageDao.TABLENAME,
            UserDao.TABLENAME,
            UserInfoDao.TABLENAME
    };

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping data");
        db.beginTransaction();
        try {
            List<String> moved = new ArrayList<>();
            for (String table : TABLES) {
                // A table missing from the old database is not moved; createAllTables then creates
                // it empty and nothing is copied into it.
                if (tableExists(db, table)) {
                    // Clears any existing table with the temporary name, so the rename below
                    // cannot fail on a name clash.
                    db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                    // A renamed table keeps its indexes and their names. Without this drop, the IF
                    // NOT EXISTS index creation of the new schema would skip those names and leave
                    // the new table without its indexes.
                    dropIndexes(db, table);
                    db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
                    moved.add(table);
                }
            }

            // The true argument makes each CREATE use IF NOT EXISTS, so a table outside TABLES
            // that is still present is left untouched.
            DaoMaster.createAllTables(db, true);

            for (String table : moved) {
                String tempTable = table + TEMP_SUFFIX;
                List<String> oldColumns = getColumns(db, tempTable);
                List<String> newColumns = getColumns(db, table);
                StringBuilder common = new StringBuilder();
                // Walks the new columns, so the copy follows the new order and skips dropped
                // columns. Names must match exactly, so a renamed column counts as new and its
                // data is not carried over.
                for (String column : newColumns) {
                    if (oldColumns.contains(column)) {
                        if (common.length() > 0) {
                            common.append(',');
                        }
                        common.append('"').append(column).append('"');
                    }
                }
                // When no column is shared, nothing is copied and the old rows are lost when the
                // temporary table is dropped.
                if (common.length() > 0) {
                    // A NOT NULL column the old table lacks has no default, so it is filled with
                    // 0; nullable new columns stay NULL.
                    StringBuilder insertColumns = new StringBuilder(common);
                    StringBuilder selectColumns = new StringBuilder(common);
                    // Example: old columns "A","B" and a new NOT NULL column "C" give INSERT INTO
                    // t ("A","B","C") SELECT "A","B",0 FROM t_TEMP.
                    for (String column : getNotNullColumns(db, table)) {
                        if (!oldColumns.contains(column)) {
                            insertColumns.append(",\"").append(column).append('"');
                            selectColumns.append(",0");
                        }
                    }
                    db.execSQL("INSERT INTO \"" + table + "\" (" + insertColumns + ") SELECT "
                            + selectColumns + " FROM \"" + tempTable + "\"");
                }
                // Runs even when nothing was copied, so no temporary table is left behind.
                db.execSQL("DROP TABLE \"" + tempTable + "\"");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void dropIndexes(Database db, String table) {
        List<String> indexes = new ArrayList<>();
        // The sql IS NOT NULL filter leaves out SQLite's automatic indexes for PRIMARY KEY and
        // UNIQUE constraints, which DROP INDEX cannot remove.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ? AND sql IS NOT NULL",
                new String[]{table});
        try {
            // Names are collected first and dropped only after the cursor is closed, so the schema
            // does not change while the query is still being read.
            while (cursor.moveToNext()) {
                indexes.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String index : indexes) {
            db.execSQL("DROP INDEX IF EXISTS \"" + index + "\"");
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static List<String> getNotNullColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                // Primary key columns are skipped, so a new key column is not filled with 0 in
                // every row, which would give all rows the same key.
                if (cursor.getInt(notNullIndex) != 0 && cursor.getInt(pkIndex) == 0) {
                    columns.add(cursor.getString(nameIndex));
                }
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
