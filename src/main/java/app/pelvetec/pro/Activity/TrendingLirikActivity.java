/*
 * Lists popular lyrics: onCreate wires the back button, a banner ad and a one-column RecyclerView,
 * then getdata asks the server for page 1 of the popular list using the stored email and password.
 * Results are appended to dataList, which the PelveTecAdapter holds by reference, so
 * notifyDataSetChanged is enough to show the new rows. Only page "1" is requested in this code.
 */
package app.pelvetec.pro.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Adapter.PelveTecAdapter;
import app.pelvetec.pro.Json.RequestResponseJson;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.ClassAdsInter;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingLirikActivity extends AppCompatActivity  {
    private RecyclerView listview_terbaru;
    private ProgressBar progress;
    /**
     * Shared with the adapter by reference and filled only by the response callback, so the list
     * starts empty.
     */
    List<RequestModel> dataList = new ArrayList<>();

    PelveTecAdapter adapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendinglirik);

        ImageView back = findViewById(R.id.back);
        back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();
            }
        });

        ClassAdsInter.banner_ads(this,findViewById(R.id.terbaru_ads), ClassAdsInter.random_ads()) ;

        listview_terbaru = findViewById(R.id.listview_terbaru);
        // A span count of 1 makes the grid lay rows out like a vertical list.
        listview_terbaru.setLayoutManager(new GridLayoutManager(this, 1));

        progress = findViewById(R.id.progress_terbaru) ;

        // getdata runs before the adapter is assigned, which works because enqueue is
        // asynchronous: Retrofit delivers the callback later on the main thread, after the two
        // lines below have run.
        getdata();
        adapter= new PelveTecAdapter(TrendingLirikActivity.this,dataList,R.layout.row_alllirik);
        listview_terbaru.setAdapter(adapter);
    }

    public void getdata() {

        progress.setVisibility(View.VISIBLE);

        String email ,password ;
        email= SesiHelper.getuser(this, "email") ;
        password= SesiHelper.getuser(this, "password") ;

        UserService service = Services.createService(UserService.class,email,password) ;
        Map<String,String> parameters = new HashMap<>();
        parameters.put("page","1");
        Call<RequestResponseJson> call = service.populer_post(parameters);
        call.enqueue(new Callback<RequestResponseJson>() {
            @Override
            public void onResponse(Call<RequestResponseJson> call, Response<RequestResponseJson> response) {

                progress.setVisibility(View.GONE);

                // Retrofit leaves body() null for unsuccessful HTTP responses too, so this branch
                // covers those as well; the success flag is a string compared case-insensitively,
                // so "TRUE" also counts.
                if (response.body() == null){
                    Func.show_notifwarning(TrendingLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                }else if (response.body().getSuccess().equalsIgnoreCase("true")){
                    dataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }else{
                    Func.toast_warning(TrendingLirikActivity.this, response.body().getMessages() );
                }
            }

            @Override
            public void onFailure(Call<RequestResponseJson> call, Throwable t) {
                // Network and parsing errors land here; both callback paths hide the progress bar
                // so it does not stay on screen.
                progress.setVisibility(View.GONE);
                Func.show_notifwarning(TrendingLirikActivity.this, "Gagal", Func.PESAN_GANGGUAN);
                t.printStackTrace();
            }
        });


    }

}
