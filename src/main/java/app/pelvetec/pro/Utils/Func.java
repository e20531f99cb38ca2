/*
 * Gathers static helpers used across the app. They fetch the Firebase Cloud Messaging token into a
 * callback, build progress and alert dialogs, show short styled toasts and validate email text.
 * They also check network state and run two queries on the lyrics database. No state is kept; each
 * call works only on its arguments and on platform services.
 */
package app.pelvetec.pro.Utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kinda.alert.KAlertDialog;

import es.dmoral.toasty.Toasty;

public class Func {

    /** Shown when the server can't be reached or answers with an error status. */
    public static final String PESAN_GANGGUAN = "Maaf server sedang mengalami gangguan, Coba lagi nanti";

    /**
     * Returns at once; when the token task finishes, it calls either onSuccess with the token or
     * onFailure with the exception message.
     */
    public static void get_token(GettokenCallback gettokenCallback) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                gettokenCallback.onSuccess(s);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                gettokenCallback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Returns the dialog unshown: the caller must call show() and later dismiss it, because
     * setCancelable(false) stops the back button from closing it.
     */
    public static KAlertDialog showLoading(Context context) {
        KAlertDialog pDialog = new KAlertDialog(context, KAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Memuat..");
        pDialog.setCancelable(false);
        return pDialog;
    }

    public static void show_notifsuccess(final Context context, final String title, final String msg){
        new KAlertDialog(context, KAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .show();
    }

    public static void show_notifwarning(final Context context, final String title, final String msg){
        new KAlertDialog(context, KAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .show();
    }

    public static void toast_error(Context context, String msg){
        Toasty.error(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void toast_sukses(Context context, String msg){
        Toasty.success(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    public static void toast_warning(Context context, String msg){
        Toasty.warning(context, msg, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Returns false for empty text or text that does not match Android's email pattern; a null
     * email throws at isEmpty.
     */
    public static boolean emailValidator(String email) {
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false;
        }
        return true;
    }

    /**
     * A null activity counts as connected, so the caller gets true without any check. When show is
     * true, an offline result also shows a warning toast.
     */
    public static boolean cek_koneksi(Activity ctx, boolean show){
        if(ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when there is no active network, which is treated as
            // offline.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if(isConnected){
                return true;
            } else {
                if(show){
                    Func.toast_warning(ctx,"Anda sedang offline");
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Predicts the next AUTOINCREMENT id by reading the table's row in sqlite_sequence and adding
     * one. For example, a seq of 41 gives 42. A table with no sequence row yet is taken as 0, so 1
     * is returned.
     */
    public static long mid(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        long seq;
        try {
            String sql = "select seq from sqlite_sequence where name=?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            seq = (cursor.moveToFirst() ? cursor.getLong(0) : 0);
        } finally {
            // The finally block closes the cursor even when the query throws.
            if (cursor != null) cursor.close();
        }
        return (seq + 1);
    }

    /**
     * The table name is written into the SQL text because identifiers cannot be bound, while title
     * and artist are bound as parameters. EXISTS always yields one row holding 1 or 0, so the
     * result of moveToFirst is not checked.
     */
    public static boolean cekada(SQLiteDatabase db, String table, String judul, String artis) {
        String query = "SELECT EXISTS (SELECT * FROM " + table + " WHERE judul_lagu=? AND nama_artis=? LIMIT 1)";
        Cursor cursor = db.rawQuery(query, new String[]{judul, artis});
        cursor.moveToFirst();
        boolean exists = cursor.getInt(0) == 1;
        if (exists) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Milliseconds since the Unix epoch.
     */
    public static long getTimestampNow() {
        return System.currentTimeMillis();
    }

}
