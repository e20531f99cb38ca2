/*
 * Opens a SQLite file through SQLiteOpenHelper at schema version 1 and defines one lyrics table:
 * an autoincrement id, title, artist, lyric text, a save-time string and an integer column, all
 * not null. onCreate and onUpgrade both run the same create-if-missing statement, so an upgrade
 * keeps existing rows. The private cek_db opens a file read-only and reports whether its stored
 * version is above zero.
 */
package app.pelvetec.pro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper  extends SQLiteOpenHelper {
	private static final String db_name="lirik_lagu_pro.db";
	private static final int db_version=1;
    public static final String 	TABLE_NAME="lirik_lagu_pro"; 
	/**
	 * Kept from the constructor.
	 */
	Context ctx;

	
	 
	public DBHelper(Context context) {
	       super(context, db_name, null, db_version);
	       ctx = context;
	    }
	 
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        db.execSQL(db_create);
	    }
	 
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        onCreate(db);
	    	db.execSQL(db_create);
	    }
	    /**
	     * "if not exists" makes repeated runs from onUpgrade a no-op once the table is there.
	     */
	    private static final String db_create="create table if not exists `"+TABLE_NAME+"`(`id` integer primary key autoincrement, `judul_lagu` varchar(250) not null, `nama_artis` varchar(100) not null, `lirik_lagu` text not null, `tanggal_simpan` varchar(50) not null, `times` int not null)";
    private boolean cek_db(String db_name_path) {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(db_name_path, null,SQLiteDatabase.OPEN_READONLY);
            int newVersion = checkDB.getVersion();
            checkDB.close();
             
            // A file whose stored version is still 0 counts as not a database, and so does one
            // that fails to open.
            if(newVersion > 0){
                return true;
            }
        }catch(SQLiteException e){
            Log.e("checkDataBase", "Selected file could not be opened as DB.");
        }
        return false;
    }
}
