/*
 * Shows one song lyric in a WebView, loaded either from the local lirik_lagu_pro table when an
 * offline_id extra is given or from the server otherwise. On the offline path the two buttons are
 * relabelled to open the lyric-writing screen (login required) and the newest-lyrics list. On the
 * online path one request, keyed by lirik_id as type 1 or share_id as type 2, fills the title,
 * artist and page. Only after that reply does save_offline get a listener that stores the lyric's
 * lirik div locally, and the returned ad image is shown. with_refresh, set after a save or a
 * duplicate check, works with from_liriksaya to make back restart the saved-lyrics list.
 */
package app.pelvetec.pro.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.pelvetec.pro.Json.ResponReadLirik;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.ClassAdsInter;
import app.pelvetec.pro.Utils.DBHelper;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import com.google.android.gms.ads.AdView;
import com.kinda.alert.KAlertDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadLirikActivity extends AppCompatActivity {
    Button kembali;
    TextView title;
    ImageView imads;
    Button save_offline,ke_offline;
    private AdView mAdView;
    ProgressBar progress;
    public ProgressDialog progressDialog;
    private WebView show;
    /** Holds the ad image's target, which Picasso keeps only weakly, until the image arrives. */
    private Target ads_target;
    /**
     * Set once a save inserts a row or finds the lyric already stored; onBackPressed reads it
     * together with from_liriksaya.
     */
    boolean with_refresh = false;
    /**
     * Becomes true when the starting intent carries any from_liriksaya extra, whatever its value.
     */
    boolean from_liriksaya = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlirik);

        // Keeps the screen on for as long as this activity is showing a lyric.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // offline_id wins over the other two extras, and with it no network request is made;
        // otherwise lirik_id, if present, is sent as type 1, else share_id as type 2.
        String lirik_id = getIntent().getStringExtra("lirik_id");
        String share_id = getIntent().getStringExtra("share_id");
        String offline_id = getIntent().getStringExtra("offline_id");

        if(getIntent().getStringExtra("from_liriksaya") != null){
            from_liriksaya = true;
        }
        LinearLayout layout_banner = findViewById(R.id.read_ads);
        ClassAdsInter.banner_ads(ReadLirikActivity.this,layout_banner,ClassAdsInter.random_ads());
        // One interstitial is created here; the online save handler shows it after each save
        // attempt.
        ClassAdsInter admob = new ClassAdsInter(this);
        admob.createInterstitial();
        imads = findViewById(R.id.imads);
        save_offline = findViewById(R.id.save_offline);
        ke_offline = findViewById(R.id.ke_offline);
        progress = findViewById(R.id.progress_read);
        TextView title_lirik = findViewById(R.id.title_pelvetec);
        TextView artis_lirik = findViewById(R.id.artis_pelvetec);


        show = findViewById(R.id.show_lirik);
        // The lyric is loaded as an HTML string with JavaScript turned off.
        show.getSettings().setJavaScriptEnabled(false);
        // This client is replaced at the end of onCreate by one that hands followed links to other
        // apps; the chrome client set next stays.
        show.setWebViewClient(new WebViewClient());
        show.setWebChromeClient(new WebChromeClient());

        // Marquee scrolling needs the view to be selected and single-line; the artist view below
        // gets only those two settings and no ellipsize from this code.
        title_lirik.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title_lirik.setSelected(true);
        title_lirik.setSingleLine(true);

        artis_lirik.setSelected(true);
        artis_lirik.setSingleLine(true);



        kembali=findViewById(R.id.kembali);
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Offline mode: the buttons point to writing a new lyric and to the newest lyrics, and the
        // lyric comes from the local database instead of the server.
        if(offline_id != null){
            save_offline.setText("Tulis baru");
            ke_offline.setText("Lirik terbaru");
            save_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!SesiHelper.login_check(ReadLirikActivity.this)){
                        Func.toast_warning(ReadLirikActivity.this,"Anda harus login untuk tulis lirik lagu, kembali ke halaman awal untuk login");
                    }else{
                        Intent myintent = new Intent(ReadLirikActivity.this.getApplicationContext(), TulisLirikActivity.class);
                        ReadLirikActivity.this.startActivity(myintent);
                    }
                }
            });
            ke_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(ReadLirikActivity.this.getApplicationContext(), LirikTerbaruActivity.class);
                    ReadLirikActivity.this.startActivity(myintent);
                }
            });

            // No request is made on this path, so the spinner is hidden straight away.
            progress.setVisibility(View.GONE);

            DBHelper dbHelper = new DBHelper(this.getApplicationContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Looks up the saved row by its id; moveToFirst is false when no row matches, and then
            // the title, artist and page are left empty.
            Cursor cursor = db.query("lirik_lagu_pro",
                    null,
                    "id=?",
                    new String[]{offline_id},
                    null,
                    null,
                    null);
            if (cursor.moveToFirst()) {
                title_lirik.setText(cursor.getString(cursor.getColumnIndex("judul_lagu")));
                artis_lirik.setText(cursor.getString(cursor.getColumnIndex("nama_artis")));
                // Encoded as on the online path, so a "#" or "%" in the lyric is shown as it is.
                show.loadData(Uri.encode(String.valueOf(cursor.getString(cursor.getColumnIndex("lirik_lagu")))), "text/html", "utf-8");
            }
            cursor.close();
            db.close();
            // The ad image is filled only from a server reply, so it is hidden offline.
            imads.setVisibility(View.GONE);
        }else{
            // after_insert is honoured only together with share_id, and shows the saved notice
            // before the lyric loads.
            if(share_id != null){
                if(getIntent().getStringExtra("after_insert") != null) {
                    Func.show_notifsuccess(ReadLirikActivity.this,"Sukses","Berhasil disimpan, Klik menu \"Lirik saya\" untuk melihatnya");
                }
            }
            progress.setVisibility(View.VISIBLE);

            // This request is built with null credentials, unlike the search and request screens,
            // which pass the session's email and password.
            UserService  services  = Services.createService(UserService.class,null,null);
            HashMap<String, String> maps = new HashMap<String, String>();
            if(lirik_id != null) {
                maps.put("id", lirik_id);
                maps.put("type", "1");
            }else{
                maps.put("id", share_id);
                maps.put("type", "2");
            }

            // On this path save_offline gets a listener only inside a successful reply, so before
            // that, or after an error reply, this code gives it no click action.
            services.readlirik_post(maps).enqueue(new Callback<ResponReadLirik>() {
                @Override
                public void onResponse(@NonNull Call<ResponReadLirik> call, @NonNull final Response<ResponReadLirik> response) {
                    // The spinner is hidden before any branch, so it also goes away on an error
                    // reply.
                    progress.setVisibility(View.GONE);
                    // A null body (an HTTP error) is shown as a server failure.
                    if (response.body() == null) {
                        Func.toast_warning(ReadLirikActivity.this,Func.PESAN_GANGGUAN);
                    } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                        // Success is the string "true" in any letter case; any other value shows
                        // the server's messages instead.
                        title_lirik.setText(response.body().getData().getJudul());
                        artis_lirik.setText(response.body().getData().getArtis());

                        try {
                            // URL-encodes the lyric for loadData, then turns the plus signs
                            // URLEncoder uses for spaces into %20 and each encoded newline into a
                            // br tag. Example: "a b\nc" becomes "a+b%0Ac", then "a%20b<br/>c"; a
                            // literal "+" was already encoded as %2B and is left alone.
                            String getlirik = URLEncoder.encode(response.body().getData().getLirik(),"utf-8").replaceAll("\\+", "%20").replaceAll("%0A", "<br/>");
                            show.loadData(getlirik,"text/html","utf-8");

                            String splited = response.body().getData().getLirik();
                            String lirik_div = "";

                            // take the text inside the first <div class="lirik"> block
                            String[] cek;
                            // Example: "x<div class=\"lirik\">la la</div>y" splits into "x" and
                            // "la la</div>y", and the split on </div> leaves "la la". Without such
                            // a div lirik_div stays empty and an empty body is saved; the first
                            // </div> ends the text even if divs are nested inside.
                            cek = splited.split("<div class=\"lirik\">");
                            if(cek.length > 1 && cek[1] != null) {
                                String[] cek2;
                                cek2 = cek[1].split("</div>");
                                if(cek2[0] != null){
                                    lirik_div = cek2[0];
                                }
                            }
                            final String finalGetlirik = lirik_div.replaceAll("'", "'");

                            save_offline.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The saved date is formatted in the device locale's default
                                    // date-time style.
                                    Date date = new Date(Func.getTimestampNow());
                                    DateFormat df = DateFormat.getDateTimeInstance();
                                    final String tanggal = df.format(date);

                                    // Expiry 14 days ahead: 24*60*60*1000*14 = 1,209,600,000 ms,
                                    // which still fits in an int before it is added to the long
                                    // millisecond clock.
                                    long times = System.currentTimeMillis() + 24*60*60*1000*14; //14 days
                                    Date dats = new Date(times);

                                    DBHelper dbHelper = new DBHelper(ReadLirikActivity.this);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                                    ContentValues values = new ContentValues();
                                    // The new row's id comes from Func.mid on this table and is
                                    // stored as a string, as are the date and the expiry time.
                                    values.put("id",""+Func.mid(db,"lirik_lagu_pro"));
                                    values.put("judul_lagu",response.body().getData().getJudul().replaceAll("'", "'"));
                                    values.put("nama_artis",response.body().getData().getArtis().replaceAll("'", "'"));
                                    // Wraps the extracted lyric in a padded div with text
                                    // selection turned off through CSS and adds a 40px blank
                                    // spacer at the end.
                                    values.put("lirik_lagu","<html><div style=\"" +
                                            "padding:10px;"+
                                            "-moz-user-select: none; "+
                                            "-webkit-user-select: none; "+
                                            "-ms-user-select: none;"+
                                            "-o-user-select: none;"+
                                            "user-select: none;"+
                                            "\">"+finalGetlirik+"<div style=\"height:40px;\">&nbsp;</div></html>");
                                    values.put("tanggal_simpan",""+tanggal);
                                    values.put("times",""+times);

                                    // A title and artist already present in the table skip the
                                    // insert; the user is told and offered the saved list, and
                                    // with_refresh is still set.
                                    if(Func.cekada(db,"lirik_lagu_pro",response.body().getData().getJudul(),response.body().getData().getArtis())) {
                                        with_refresh = true;
                                        new KAlertDialog(ReadLirikActivity.this, KAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Sukses")
                                                .setContentText("Lirik lagu sudah pernah disimpan")
                                                .setConfirmText("Lihat")
                                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(KAlertDialog sDialog) {
                                                        Intent intent = new Intent(ReadLirikActivity.this, LirikSayaActivity.class);
                                                        // Opens the saved-lyrics list with the same flags
                                                        // onBackPressed uses.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .show();
                                    }else{
                                        // insert returns -1 on failure; on success a loading
                                        // dialog shows for 1500 ms before the success alert.
                                        if ((db.insert("lirik_lagu_pro", null, values))!= -1) {
                                            final KAlertDialog loading = Func.showLoading(ReadLirikActivity.this);
                                            loading.show();
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    loading.dismiss();
                                                    with_refresh = true;
                                                    new KAlertDialog(ReadLirikActivity.this, KAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Sukses")
                                                            .setContentText("Lirik lagu berhasil disimpan")
                                                            .setConfirmText("Lihat")
                                                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(KAlertDialog sDialog) {
                                                                    Intent intent = new Intent(ReadLirikActivity.this, LirikSayaActivity.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    startActivity(intent);
                                                                }
                                                            })
                                                            .show();
                                                }
                                            }, 1500);
                                        } else {
                                            Func.show_notifwarning(ReadLirikActivity.this,"Failed!","Terjadi kesalahan, lirik lagu batal disimpan");
                                        }
                                    }
                                    // The database is closed at once; the delayed success alert
                                    // that runs later does not use it.
                                    db.close();
                                    // The interstitial is shown after every save attempt, whether
                                    // it inserted, found a duplicate or failed.
                                    admob.showInterstitial();
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Picasso holds targets weakly, so the field keeps this one until the
                        // image loads. A failed load leaves imads as it is.
                        Picasso.get().load(response.body().getData().getAds()).into(ads_target = new Target() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from){
                                // The ad bitmap becomes the view's background rather than its
                                // image content.
                                imads.setBackground(new BitmapDrawable(bitmap));
                            }
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) { }
                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) { }
                        });

                        // Tapping the ad opens its link with ACTION_VIEW; any exception, such as
                        // no app that can open the link, is caught and only logged.
                        imads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url = response.body().getData().getAds_link();
                                    Uri webpage = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        Func.toast_warning(ReadLirikActivity.this,response.body().getMessages());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponReadLirik> call, @NonNull Throwable t) {
                    progress.setVisibility(View.GONE);
                    // The raw exception message from the network layer is what the user sees.
                    Func.toast_warning(ReadLirikActivity.this,t.getMessage());
                    t.printStackTrace();
                }
            });

            // Online mode keeps the layout's button labels; this button opens the saved-lyrics
            // list.
            ke_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(ReadLirikActivity.this.getApplicationContext(), LirikSayaActivity.class);
                    ReadLirikActivity.this.startActivity(myintent);
                }
            });
        }
        // Each link the page tries to follow goes to another app through ACTION_VIEW and true
        // keeps it out of the WebView; if starting that app throws, false lets the WebView load
        // the link itself.
        show.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back restarts the saved-lyrics list only when this screen was opened from it and a save
        // or duplicate check ran, so the list is rebuilt with the new entry; otherwise back
        // behaves normally.
        if(with_refresh && from_liriksaya){
            Intent intent = new Intent(this, LirikSayaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            super.onBackPressed();
        }
    }
}
