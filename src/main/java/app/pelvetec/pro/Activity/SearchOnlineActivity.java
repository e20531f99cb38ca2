/*
 * Searches lyrics on the server page by page and lists the results in a one-column RecyclerView.
 * search_otw records the query in qwrd, sets memuat and posts the current page; its reply appends
 * rows and sets total_page, but only while the query still matches qwrd. Typing and the search
 * button reset page to 1 and clear the list before searching, while reaching the list's bottom
 * raises page and repeats qwrd. dataList is shared with the adapter, so each change to it is
 * followed by notifyDataSetChanged.
 */
package app.pelvetec.pro.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Adapter.PelveTecAdapter;
import app.pelvetec.pro.Json.ResponseSearch;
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

public class SearchOnlineActivity extends AppCompatActivity{

    private ImageButton btn_search;
    private EditText inp_search;
    private TextView notif,jumlah_pencarian;
    private RecyclerView listview;
    PelveTecAdapter adapter;
    private SharedPreferences prefs;
    private ProgressBar progress;
    List<RequestModel> dataList = new ArrayList<>();
    /**
     * page is the page last asked for, starting at 1; total_page comes from the last successful
     * reply and bounds scrolling.
     */
    int page = 1;
    int total_page = 1;
    /** A page of the current query is in flight; scrolling asks for no further page then. */
    boolean memuat = false;
    String qwrd = null;
    /**
     * Makes the end-of-data toast show at most once for this screen, as nothing resets it.
     */
    boolean toast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchonline);

        // The starting intent must carry extras with a non-null qr, since isEmpty is called on it
        // below.
        String qr = (String)getIntent().getExtras().get("qr");

        btn_search = findViewById(R.id.button_search);
        inp_search = findViewById(R.id.input_search);
        notif = findViewById(R.id.kata_kosong_pencarian);
        listview = findViewById(R.id.listview_search);
        progress = findViewById(R.id.progress_search);
        listview.setLayoutManager(new GridLayoutManager(this,1));

        jumlah_pencarian = findViewById(R.id.jumlah_pencarian);

        // The banner is loaded only when Func.cek_koneksi reports a connection.
        if(Func.cek_koneksi(SearchOnlineActivity.this, false)) {
            LinearLayout layout_banner = findViewById(R.id.adss);
            ClassAdsInter.banner_ads(SearchOnlineActivity.this, layout_banner, ClassAdsInter.random_ads());
        }

        adapter = new PelveTecAdapter(SearchOnlineActivity.this,dataList,R.layout.row_alllirik);
        listview.setAdapter(adapter);

        // A non-empty qr starts a search at once, with page still at its starting value of 1.
        if(!qr.isEmpty()){
            inp_search.setText(qr);
            search_otw(qr);
        }

        inp_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            // Every keystroke sends a new request from the first page and clears the list. An
            // empty field searches "lirik" instead.
            @Override
            public void afterTextChanged(Editable editable) {
                String search = inp_search.getText().toString();
                page = 1;
                if(search.isEmpty()){
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    progress.setVisibility(View.VISIBLE);
                    search_otw("lirik");
                }else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    progress.setVisibility(View.VISIBLE);
                    search_otw(search);
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String search = inp_search.getText().toString();
                if(search.isEmpty()){
                    // Unlike typing, the button refuses an empty field with a toast.
                    Toast.makeText(getApplicationContext(),"Tulis judul lagunya!", Toast.LENGTH_LONG).show();
                }else {
                    page = 1;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    progress.setVisibility(View.VISIBLE);
                    search_otw(search);
                }
            }
        });

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on each scroll-state change at the bottom; with no page in flight, it moves
                // one page forward.
                if (!recyclerView.canScrollVertically(1) && !memuat) {
                    // page rises before the bound check, so with total_page 3 a bottom hit on page
                    // 3 makes it 4, which is more than 3, and only the end toast appears.
                    page += 1;
                    // Past the last page nothing more is requested.
                    if(page > total_page ){
                        if(!toast) {
                            toast = true;
                            Func.toast_warning(SearchOnlineActivity.this,"Data Berakhir");
                        }
                    }else {
                        search_otw(qwrd);
                    }
                }
            }
        });
    }

    public void search_otw2(String query){
    }

    public void search_otw(final String query){
        this.qwrd = query;
        // memuat stays true until this request's reply or failure is handled; a reply dropped as
        // stale leaves it for the newer request to clear.
        memuat = true;
        progress.setVisibility(View.VISIBLE);
        // Only a first-page search resets the count label; later pages keep it until their reply.
        if(page == 1) {
            jumlah_pencarian.setText("0 Hasil");
        }

        UserService services  = Services.createService(UserService.class,SesiHelper.getuser(SearchOnlineActivity.this, "email"),SesiHelper.getuser(SearchOnlineActivity.this, "password"));
        HashMap<String, String> maps = new HashMap<String, String>();
        // Example: after a first search for "cinta", the third bottom hit sends page 4 with query
        // cinta, provided total_page is at least 4.
        maps.put("page", String.valueOf(page));
        maps.put("query",query);

        services.search_post(maps).enqueue(new Callback<ResponseSearch>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSearch> call, @NonNull final Response<ResponseSearch> response) {
                // A reply to an earlier query than the latest one is dropped, so only the
                // current query's results reach the list.
                if (!query.equals(qwrd)) return;
                memuat = false;
                progress.setVisibility(View.GONE);
                if (response.body() == null) {
                    Func.toast_warning(SearchOnlineActivity.this,Func.PESAN_GANGGUAN);
                } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                    // total_page arrives as a string; Integer.parseInt throws
                    // NumberFormatException if it is not a whole number.
                    total_page = Integer.parseInt(response.body().getTotal_page());
                    jumlah_pencarian.setText(response.body().getTotal_data()+" Hasil");
                    // Rows are appended, so the list grows page after page in the order replies
                    // arrive.
                    dataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Func.toast_warning(SearchOnlineActivity.this,response.body().getMessages());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSearch> call, @NonNull Throwable t) {
                // Clearing memuat lets the next bottom hit ask for a page again.
                memuat = false;
                progress.setVisibility(View.GONE);
                Func.toast_warning(SearchOnlineActivity.this,t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
