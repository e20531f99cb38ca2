/*
 * Lets a user send a lyric request to the server. The name and email fields are filled from the
 * stored session, and only the query field's text is posted, with the session email and password
 * as credentials. Sending is refused when offline or when the query is empty; otherwise a loading
 * dialog stays up until the reply. A reply, whether success or not, clears the query and shows the
 * interstitial created in onCreate.
 */
package app.pelvetec.pro.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestLirikActivity extends AppCompatActivity {
    EditText nama_request,email_req,request_query;
    ClassAdsInter ads;
    Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestlirik);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        ads = new ClassAdsInter(this);
        ads.createInterstitial();

        LinearLayout layout_banner = findViewById(R.id.request_ads);
        ClassAdsInter.banner_ads(RequestLirikActivity.this,layout_banner,ClassAdsInter.random_ads());
        nama_request = findViewById(R.id.nama_request);
        // Filled from the session's fullname; a click only shows a warning that the name cannot be
        // changed.
        nama_request.setText(SesiHelper.getuser(RequestLirikActivity.this,"fullname"));
        nama_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Func.toast_warning(RequestLirikActivity.this,"Nama tidak dapat diubah");
            }
        });

        email_req = findViewById(R.id.email_req);
        // Filled from the session email, which is also the user name the request below is sent
        // with.
        email_req.setText(SesiHelper.getuser(RequestLirikActivity.this,"email"));
        email_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Func.toast_warning(RequestLirikActivity.this,"Nama tidak dapat diubah");
            }
        });

        request_query = findViewById(R.id.request_query);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is sent as typed; only a fully empty string is rejected, so a query of
                // spaces alone passes.
                String query = request_query.getText().toString();
                // Connectivity is checked first, so an offline user sees the offline warning even
                // when the query is empty.
                if(!Func.cek_koneksi(RequestLirikActivity.this,false)) {
                    Func.show_notifwarning(RequestLirikActivity.this,"Gagal","Maaf Sepertinya anda sedang offline");
                }else if(query.isEmpty()) {
                    Func.toast_warning(RequestLirikActivity.this,"Request harus di isi!");
                }else{
                    final KAlertDialog loading = Func.showLoading(RequestLirikActivity.this);
                    loading.show();
                    HashMap<String, String> maps = new HashMap<String, String>();
                    maps.put("request_query",query);

                    // Credentials are the stored email and password from the session.
                    UserService  services  = Services.createService(UserService.class,SesiHelper.getuser(RequestLirikActivity.this, "email"),SesiHelper.getuser(RequestLirikActivity.this, "password"));
                    services.requestlirik_post(maps).enqueue(new Callback<ResponseJson>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseJson> call, @NonNull Response<ResponseJson> response) {
                            // The interstitial is shown and the query cleared on any reply, before
                            // the body is checked.
                            ads.showInterstitial();
                            request_query.setText("");
                            loading.dismiss();
                            // A null body (an HTTP error) is shown as a server failure.
                            if(response.body() == null){
                                Func.show_notifwarning(RequestLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                            }else if(response.body().getSuccess().equalsIgnoreCase("true")){
                                Func.show_notifsuccess(RequestLirikActivity.this, "Sukses", "Request berhasil dikirim, Anda akan mendapat notifikasi jika dilayani.");
                            }else{
                                Func.show_notifwarning(RequestLirikActivity.this, "Gagal", response.body().getMessages());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseJson> call, @NonNull Throwable t) {
                            // On a network failure the typed query stays in the field.
                            loading.dismiss();
                            Func.show_notifwarning(RequestLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                            t.printStackTrace();
                        }

                    });
                }
            }
        });
    }
}
