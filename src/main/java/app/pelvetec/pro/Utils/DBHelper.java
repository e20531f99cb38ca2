/*
 * Opens the app's SQLite database of saved lyrics through SQLiteOpenHelper and creates its single
 * table when the file is first made.
 */
package app.pelvetec.pro.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an older
     * version.
     */
    private static final int db_version = 1;
    private static final String db_name = "lirik_lagu_pro.db";
    /**
     * "if not exists" lets this statement run on a database that already has the table without
     * failing. Every column except id is not null, so inserts must supply all five text values.
     */
    private static final String db_create = "create table if not exists `lirik_lagu_pro`(" +
            "`id` integer primary key autoincrement, `judul_lagu` varchar(250) not null," +
            " `nama_artis` varchar(100) not null, `lirik_lagu` text not null," +
            " `tanggal_simpan` varchar(50) not null, `times` varchar(100) not null)";

    Context ctx;
    /**
     * Matches the table name in db_create; callers pass it to the Func query helpers.
     */
    public static final String TABLE_NAME = "lirik_lagu_pro";

    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
        ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(db_create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // No rows are dropped: the create statement runs twice, once through onCreate, and "if not
        // exists" makes both runs harmless when the table exists.
        onCreate(sqLiteDatabase);
        sqLiteDatabase.execSQL(db_create);
    }

    /**
     * Returns true only when the file at path opens read-only as SQLite and its user version is
     * above zero. A file that fails to open is logged and gives false.
     */
    private boolean cek_db(String path) {
        boolean valid = false;

        try {
            SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            boolean hasVersion = checkDB.getVersion() > 0;
            checkDB.close();
            valid = hasVersion;
        } catch (SQLiteException e) {
            Log.e("checkDataBase", "Selected file could not be opened as DB.");
        }

        return valid;
    }

}
