/*
 * Static helpers shared by the activities. alert builds a non-cancelable KAlertDialog whose style
 * is picked by an int code, and cek_koneksi checks the active network and, when asked, reports
 * being offline through alert with code 2 (error).
 */
package app.pelvetec.pro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kinda.alert.KAlertDialog;

public class Isset {
  /**
   * Holds the most recently built dialog; each alert call replaces it.
   */
  public static KAlertDialog pDialog;
  /**
   * jenis 1 shows a success dialog, 2 an error dialog, and any other value a warning dialog.
   */
  public static void alert(Context ctx,String title,String pesan,int jenis){
        if(jenis==1){
            pDialog= new KAlertDialog(ctx, KAlertDialog.SUCCESS_TYPE);
        }else if(jenis==2){
            pDialog= new KAlertDialog(ctx, KAlertDialog.ERROR_TYPE);
        }else{
            pDialog= new KAlertDialog(ctx, KAlertDialog.WARNING_TYPE);
        }
        pDialog.setTitleText(title);
        pDialog.setContentText(pesan);
        // Back presses and outside touches cannot dismiss the dialog.
        pDialog
                .setCancelable(false);
        pDialog.show();

    }
    
          public static boolean cek_koneksi(Context context,boolean toast){
              ConnectivityManager conMgr = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // A null active network, as with no connection at all, counts as offline just like a
        // network that is present but not connected.
        if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
        } else {
               if(toast){
                   alert(context,"Gagal","Anda sedang offline",2);
               }
                return false;
        }
    }
    
}
