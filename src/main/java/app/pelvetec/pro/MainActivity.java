/*
 * Home screen: it inflates activity_home_main, starts the rating prompt and wires each menu tile
 * to its screen, with the latest, trending and search entries gated on Isset.cek_koneksi. The
 * search button and the Enter key both send the typed text to SearchOnlineActivity. If the device
 * is online at startup, it loads a list through write_datalist and then refreshes every 16 seconds
 * on the main looper until onDestroy clears the handler; otherwise it shows an offline text. Two
 * back presses within two seconds exit.
 */
package app.pelvetec.pro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Activity.LirikTerbaruActivity;
import app.pelvetec.pro.Activity.RequestLirikActivity;
import app.pelvetec.pro.Activity.SearchOnlineActivity;
import app.pelvetec.pro.Activity.TentangKamiActivity;
import app.pelvetec.pro.Activity.TrendingLirikActivity;
import app.pelvetec.pro.Activity.TulisLirikActivity;

import hotchemi.android.rate.AppRate;

public class MainActivity extends AppCompatActivity {
    LinearLayout share_btn,request_btn,tulis_btn,offline_btn,terbaru_btn,lainnya,rating_btn,trending_btn;
    ImageButton btn_search;
    /**
     * inp and inps both point at the same input_search view.
     */
    EditText inp,inps;
    Dialog dialog;
    //Back pressed
    private long backPressedTime;
    /**
     * Null until the first back press; the exit branch cancels it so the hint does not linger.
     */
    private Toast backToast;
    //listview terbaru
    public  ListView listView;
    ProgressBar progress_req;
    TextView text_offline;
    /** Runs the 16-second refresh; onDestroy removes it. */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        // With these settings the dialog can appear once the app is at least one day old and has
        // been launched three times. monitor runs before showRateDialogIfMeetsConditions so that
        // this launch is recorded before the check.
        AppRate.with(this)
                .setInstallDays(1) // Trigger days after installation
                .setLaunchTimes(3) // Launch times triggers
                .setRemindInterval(2) // Days from last launch count
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
        request_btn=findViewById(R.id.request_btn);
        request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent req= new Intent(getApplicationContext(),RequestLirikActivity.class);
                startActivity(req);
            }
        });
        //tulis lirik
        tulis_btn=findViewById(R.id.tulis_btn);
        tulis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent req= new Intent(getApplicationContext(),TulisLirikActivity.class);
                startActivity(req);
            }
        });
        //offline lirik
        offline_btn=findViewById(R.id.offline_btn);
        offline_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent offliners= new Intent(getApplicationContext(), LirikSayaActivity.class);
                startActivity(offliners);
            }
        });
        //terbaru lirik
        terbaru_btn=findViewById(R.id.terbaru_btn);
        terbaru_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Passing true makes an offline tap show the error alert and open nothing.
              if(Isset.cek_koneksi(MainActivity.this,true)){
                  Intent terbaruers= new Intent(getApplicationContext(),LirikTerbaruActivity.class);
                  startActivity(terbaruers);
              }
            }
        });
        //search online
        btn_search=findViewById(R.id.button_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Isset.cek_koneksi(MainActivity.this,true)) {
                    // The view is looked up again on each click instead of reusing inps.
                    inp = findViewById(R.id.input_search);
                    String qres = inp.getText().toString();
                    // Only a zero-length query is blocked, so "  " (spaces only) still opens the
                    // search screen.
                    if (qres.isEmpty()) {
                        // Code 3 falls to Isset.alert's warning branch.
                        Isset.alert(MainActivity.this, "", "Tulis lagu yang anda cari", 3);
                    } else {
                        Intent cari = new Intent(getApplicationContext(), SearchOnlineActivity.class);
                        // Passes the query under the key "qr", which SearchOnlineActivity reads.
                        cari.putExtra("qr", "" + qres);
                        startActivity(cari);
                    }
                }
            }
        });
        //key search
        inps=findViewById(R.id.input_search);
        inps.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v,int keyCode,KeyEvent event){
                // Only the key-down event is handled, so the matching key-up falls through and
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if(Isset.cek_koneksi(MainActivity.this,true)) {
                                String qres = inps.getText().toString();
                                if (qres.isEmpty()){
                                    Isset.alert(MainActivity.this,"","Tulis lagu yang anda cari",3);
                                }else{
                                    Intent cari = new Intent(getApplicationContext(), SearchOnlineActivity.class);
                                    cari.putExtra("qr", "" + qres);
                                    startActivity(cari);
                                }
                            }
                            // Enter is always consumed, even when offline or when the query is
                            // empty, so the EditText never receives it.
                            return true;
                        default:
                            // Every other key returns false and reaches the EditText as normal
                            // typing.
                            break;
                    }
                }
                return false;
            }
        });
        //lagu trending
        trending_btn=findViewById(R.id.trending_btn);
        trending_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Isset.cek_koneksi(MainActivity.this,true)){
                    Intent trendens= new Intent(getApplicationContext(),TrendingLirikActivity.class);
                    startActivity(trendens);
                }
            }
        });
        //share app
        share_btn=findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Plain text type together with ACTION_SEND lets any text-sharing app appear in
                // the chooser.
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT,
                        "Aplikasi Lirik lagu terbaik terlengkap");
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        "Install aplikasi lirik lagu terbaik terlengkap Click => "+
                                "" +
                                "https://play.google.com/store/apps/details?id=app.pelvetec.pro");
                // createChooser makes the picker appear on every share instead of reusing a
                // default app.
                startActivity(Intent.createChooser(share, "Bagikan dengan"));
            }
        });
        //rating
        rating_btn=findViewById(R.id.rating_btn);
        rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=app.pelvetec.pro");
                Intent likes = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW on the store URL opens whichever app handles it.
                startActivity(likes);
            }
        });
        //btn lainnya
        lainnya=findViewById(R.id.lainnya);
        lainnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh Dialog through lainnya() and shows it.
                lainnya().show();
            }
        });
        //terbaru
        text_offline=findViewById(R.id.text_offline);
        progress_req=findViewById(R.id.progress_reqs);
        listView=findViewById(R.id.listview);
            // Connectivity is checked once here; if the device is offline at startup, no refresh
            // is ever scheduled for this activity instance.
            if(Isset.cek_koneksi(MainActivity.this,false)){
                text_offline.setVisibility(View.GONE);
                progress_req.setVisibility(View.VISIBLE);
               final write_datalist data= new write_datalist();
                // Initial load fills listView and hands progress_req to write_datalist along with
                // the "1" argument.
                data.home(getApplicationContext(),listView,progress_req,"1");
                // The handler exists only in the online branch, which is why onDestroy checks it
                // for null.
                handler = new Handler( Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick rechecks the network silently; an offline tick skips the
                        // refresh but still reschedules. The first tick runs 16 s after onCreate,
                        // then at 32 s, 48 s and so on.
                        if(Isset.cek_koneksi(MainActivity.this,false)){
                        data.realtimes_cek(getApplicationContext(),listView,progress_req);}
                        // Reposting itself keeps the loop going on the main looper until onDestroy
                        // removes the callback.
                        handler.postDelayed(this,16000);
                    }
                }, 16000);
            }else{
                text_offline.setVisibility(View.VISIBLE);
                progress_req.setVisibility(View.GONE);
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback, including the self-reposting runnable, which
        // would otherwise keep firing after the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private Dialog lainnya() {
       // Overwrites the dialog field on every call.
       dialog= new Dialog(this);
        dialog.setContentView(R.layout.popup_lainnya);
        LinearLayout tentang= dialog.findViewById(R.id.tentang_kami);
        LinearLayout admin=dialog.findViewById(R.id.admin_fb);
        LinearLayout webteman=dialog.findViewById(R.id.website_lirik);
        LinearLayout webadmin=dialog.findViewById(R.id.website_admin);
        // None of these handlers dismisses the dialog; each only starts an activity or opens a
        // URL.
        tentang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tentangkami= new Intent(getApplicationContext(),TentangKamiActivity.class);
                startActivity(tentangkami);
            }
        });
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://fb.me/lyrics.admin.example");
                Intent admined = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(admined);
            }
        });
        webteman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://lyrics-site.example");
                Intent admined = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(admined);
            }
        });
        webadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://admin-site.example");
                Intent admined = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(admined);
            }
        });
        return dialog;
    }
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000; a second press at 11500 ms passes because
        // 12000 > 11500 and exits, while one at 12500 ms shows the hint again and stores the new
        // time.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            // backToast is non-null here, since backPressedTime becomes nonzero only after the
            // else branch has created the toast.
            backToast.cancel();
            super.onBackPressed();
            return;
        } else {
            backToast = Toast.makeText(getBaseContext(), "Tekan lagi untuk keluar aplikasi", Toast.LENGTH_SHORT);
            backToast.show();
        }
        // Only reached from the else branch, because the exit branch returns first.
        backPressedTime = System.currentTimeMillis();
    }


}
