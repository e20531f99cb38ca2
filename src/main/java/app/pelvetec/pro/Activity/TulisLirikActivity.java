/*
 * Lets a signed-in user submit new lyrics: the create button checks connectivity, then that title,
 * artist and lyric text are non-empty, shows a loading dialog and posts the fields with the
 * session credentials. On success the form is cleared and ReadLirikActivity opens on the id the
 * server returned, marked as just inserted; otherwise a warning shows the server's message or a
 * generic error. The class also offers two SQLite helpers, one testing whether a title and artist
 * pair exists in a table, the other predicting a table's next autoincrement id.
 */
package app.pelvetec.pro.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.pelvetec.pro.Json.ResponseJson;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.ClassAdsInter;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import com.kinda.alert.KAlertDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TulisLirikActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    CheckBox publish ;
    EditText judul , artis , lirik ;
    private ClassAdsInter ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tulislirik);

        ImageView back = findViewById(R.id.back);
        back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();
            }
        });

        ClassAdsInter.banner_ads(TulisLirikActivity.this,findViewById(R.id.tulis_ads), ClassAdsInter.random_ads()) ;
        Button create = findViewById(R.id.create_lirik);
        judul   = findViewById(R.id.judul_lagus);
        artis   = findViewById(R.id.nama_artiss);
        lirik  = findViewById(R.id.isi_lirik);
        publish= findViewById(R.id.publish);
        // The box starts ticked, so type_ is sent as "1" unless the user clears it.
        publish.setChecked(true); 
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String djudul = judul.getText().toString();
                String dartis = artis.getText().toString();
                String dlirik = lirik.getText().toString();
                
                // Connectivity is checked first, so an offline user sees the offline message even
                // when fields are empty.
                if (!Func.cek_koneksi(TulisLirikActivity.this,false)){
                    Func.show_notifwarning(TulisLirikActivity.this, "Gagal","Maaf Sepertinya anda sedang offline");
                    return ;
                }

               // Each field has its own check but all share one message; the first empty field
               // stops the submission.
               if (djudul.isEmpty()){
                    Func.show_notifwarning(TulisLirikActivity.this, "Gagal","Semua input harus di isi!");
                    return ;
                }

                if (dartis.isEmpty()){
                    Func.show_notifwarning(TulisLirikActivity.this, "Gagal","Semua input harus di isi!");
                    return ;
                }

                if (dlirik.isEmpty()){
                    Func.show_notifwarning(TulisLirikActivity.this, "Gagal","Semua input harus di isi!");
                    return ;
                }


                String isPublis = null;
                if (publish.isChecked()){
                    isPublis = "1";
                 }

                // Kept in a final local so both callback branches can dismiss it.
                final KAlertDialog loading = Func.showLoading(TulisLirikActivity.this);
                loading.show();
                Map<String, String> parameters = new HashMap<>();
                parameters.put("judul", djudul);
                parameters.put("artis", dartis);
                parameters.put("lirik", dlirik);
                parameters.put("type_", isPublis);

                String email, password;
                email = SesiHelper.getuser(TulisLirikActivity.this, "email");
                password = SesiHelper.getuser(TulisLirikActivity.this, "password");

                UserService tulis = Services.createService(UserService.class, email, password);
                Call<ResponseJson> call = tulis.tulislirik_post(parameters);
                call.enqueue(new Callback<ResponseJson>() {
                    @Override
                    public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {

                        loading.dismiss();
                        // A null body also covers unsuccessful HTTP responses; the fields are
                        // cleared only on success, so a failed submission keeps the user's text.
                        if (response.body() == null) {
                            Func.show_notifwarning(TulisLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                        } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                                judul.setText("");
                                artis.setText("");
                                lirik.setText("");
                                Intent f = new Intent(TulisLirikActivity.this, ReadLirikActivity.class);
                                f.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // share_id carries the id the server returned for the new lyric,
                                // and after_insert tells the reading screen it was opened right
                                // after a submission.
                                f.putExtra("share_id", response.body().getResult_lirik());
                                f.putExtra("after_insert", "1");
                                startActivity(f);
                        }
                        else {
                            Func.show_notifwarning(TulisLirikActivity.this,"Gagal",response.body().getMessages());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJson> call, Throwable t) {
                        Func.show_notifwarning(TulisLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                        loading.dismiss();
                        t.printStackTrace();
                    }
                });
                
            }
        });

    }
     /**
      * Returns whether nama_table holds a row with this title and artist. SELECT EXISTS always
      * yields exactly one row holding 0 or 1, so the result of moveToFirst needs no check; the
      * table name is concatenated into the SQL while the two values are bound as arguments.
      */
     public boolean cekada(SQLiteDatabase database,String nama_table,String judul,String nama_artis) {
        boolean exists=false;
        Cursor cursor = database.rawQuery("SELECT EXISTS (SELECT * FROM " + nama_table + " WHERE judul_lagu=? AND nama_artis=?  LIMIT 1)", new String[] {judul, nama_artis});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) {
            exists = true;
            cursor.close();
        } else {
            exists = false;
            cursor.close();
        }
        return exists;
    }

    /**
     * Reads the table's current autoincrement counter from sqlite_sequence and adds one, so a seq
     * of 41 gives 42. A table with no entry there, such as one never inserted into or not declared
     * AUTOINCREMENT, leaves id at 0 and returns 1. The finally block closes the cursor even when
     * the query throws.
     */
    public static long mid(SQLiteDatabase database, String table) {
        long id = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select seq from sqlite_sequence where name=?", new String[] {
                    table
            });
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        }

        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id + 1;
    }

}
