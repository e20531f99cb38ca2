/*
 * Stores session strings in the app's default SharedPreferences. The "logon" key holds the
 * logged-in user's data as JSON text: login_check treats any non-empty value as logged in, and
 * getuser reads one field from it. create and unses write and remove keys with commit(), which
 * writes synchronously before returning.
 */
package app.pelvetec.pro.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SesiHelper {
    /**
     * Reassigned to the default preferences on each call, so it reflects the context passed last.
     */
    public static SharedPreferences prefs;

    public static boolean login_check(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String login = prefs.getString("logon", "");
        if (login != null && !login.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing key and a stored empty string both return null.
     */
    public static String cek(Context ctx, String param) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String data_isi = prefs.getString(param, "");
        if (data_isi != null && !data_isi.isEmpty()) {
            return data_isi;
        } else {
            return null;
        }
    }

    public static String getuser(Context ctx, String param) {
        String getlog = cek(ctx,"logon");
        if(getlog != null){
            try {
                JSONObject obj = new JSONObject(getlog);
                // A missing field throws JSONException, which is caught and gives null. For
                // example, a logon of {"id":5} with param "id" returns "5".
                return obj.get(param).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void create(Context ctx, String param, String isi) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().putString(param, isi).commit();
    }

    public static void unses(Context ctx, String param) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().remove(param).commit();
    }

}
