/*
 * Shows a list that grows page by page from the terbaru_post service call. getdata asks for the
 * current page, appends the returned rows to dataList, which the adapter holds, and then notifies
 * the adapter. A scroll listener advances page and calls getdata once the list can scroll no
 * further down. memuat keeps a second request from starting while one is in flight, and habis
 * stops further requests after an empty page.
 */
package app.pelvetec.pro.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LirikTerbaruActivity extends AppCompatActivity {

    List<RequestModel> dataList = new ArrayList<>();
    PelveTecAdapter adapter;
    private ProgressBar progress;
    private RecyclerView listview_terbaru;
    /**
     * Page number sent by getdata; starts at 1 and is only ever incremented.
     */
    int page = 1;
    /** A page is in flight, or an empty page has shown the end: scrolling asks for no page then. */
    boolean memuat = false, habis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terbarulirik);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        //ads banner
        LinearLayout layout_banner_terbaru = findViewById(R.id.terbaru_ads);
        ClassAdsInter.banner_ads(this, layout_banner_terbaru, ClassAdsInter.random_ads());

        listview_terbaru = findViewById(R.id.listview_terbaru);
        listview_terbaru.setLayoutManager(new GridLayoutManager(this, 1));
        progress = findViewById(R.id.progress_terbaru);

        // getdata runs before the adapter exists, but Retrofit delivers the callback on the main
        // thread after onCreate returns, so the adapter is set by then.
        getdata();

        adapter = new PelveTecAdapter(this, dataList, R.layout.row_alllirik);
        listview_terbaru.setAdapter(adapter);
        listview_terbaru.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) false means the list is at its bottom, so the next page
                // is requested, unless one is still in flight or the last one came back empty.
                if (!recyclerView.canScrollVertically(1) && !memuat && !habis) {
                    // For example, with pages 1 and 2 loaded, reaching the bottom sets page to 3
                    // and requests it.
                    page++;
                    getdata();
                }
            }
        });
    }


    public void getdata(){
        memuat = true;
        progress.setVisibility(View.VISIBLE);
        //menghubungkan dengan service API
        UserService service = Services.createService(UserService.class,
                SesiHelper.getuser(this, "email"), SesiHelper.getuser(this, "password"));
        // The map is an anonymous HashMap whose initializer reads page when the call is built, so
        // later increments don't change this request.
        final Call<RequestResponseJson> call = service.terbaru_post(new HashMap<String, String>(){{
            put("page", String.valueOf(page));
        }});
        call.enqueue(new Callback<RequestResponseJson>() {
            @Override
            public void onResponse(Call<RequestResponseJson> call, Response<RequestResponseJson> response) {
                progress.setVisibility(View.GONE);
                memuat = false;
                // A missing body only shows a warning; habis is left unchanged, so a later scroll
                // to the bottom requests another page.
                if (response.body() == null){
                    Func.toast_warning(LirikTerbaruActivity.this, Func.PESAN_GANGGUAN);
                }else if (response.body().getSuccess().equalsIgnoreCase("true")){
                    // An empty page sets habis, which blocks any further loads from scrolling for
                    // the rest of this activity.
                    habis = response.body().getData().isEmpty();
                    dataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }else  //toast error
                    Func.toast_warning(LirikTerbaruActivity.this, response.body().getMessages());

            }

            @Override
            public void onFailure(Call<RequestResponseJson> call, Throwable t) {
                progress.setVisibility(View.GONE);
                memuat = false;
                Func.toast_warning(LirikTerbaruActivity.this,t.getMessage());
                t.printStackTrace();
            }
        });
    }


}
