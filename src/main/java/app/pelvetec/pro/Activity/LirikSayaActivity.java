/*
 * Shows one list that merges rows fetched from the server for the signed-in user with rows kept in
 * the local lirik_lagu_pro table, and lets the user narrow it with three tabs and a search box. On
 * start, rows whose times value has passed are deleted. The list is then built from server rows
 * plus local rows when logged in and connected, or from local rows alone otherwise. The select
 * field records the chosen tab (0 all, 1 type "1", 2 type "2") and is also read by the search
 * filter, so tab clicks and text changes both rebuild the adapter's shown list from dataList.
 */
package app.pelvetec.pro.Activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Adapter.LirikSayaAdapter;
import app.pelvetec.pro.Json.RequestResponseJson;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.DBHelper;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import com.kinda.alert.KAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LirikSayaActivity extends AppCompatActivity {

    TextView nodata;
    RecyclerView recyclerView;
    EditText inp_cari;
    TextView lirik_lirikoffline, lirik_liriksaya, lirik_selectall;
    /**
     * The full, unfiltered list; filtered views go to adapter.filterList as new lists, so this
     * list is only ever replaced by the server data or appended to, never narrowed.
     */
    List<RequestModel> dataList = new ArrayList<>();
    LirikSayaAdapter adapter;
    /**
     * Tab code shared by the tab handlers and filter: 0 means all rows, otherwise rows whose
     * getType equals this number as a string.
     */
    int select = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liriksaya);

        inp_cari = findViewById(R.id.input_search_offline);
        nodata = findViewById(R.id.notif_nodata);
        recyclerView = findViewById(R.id.list_item);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        lirik_selectall = findViewById(R.id.lirik_selectall);
        lirik_liriksaya = findViewById(R.id.lirik_liriksaya);
        lirik_lirikoffline = findViewById(R.id.lirik_lirikoffline);

        // Pruning runs before either loading branch, so expired local rows never reach the list.
        delete_offline();
        // The server path needs both a saved login and a connection; failing either one falls back
        // to local rows only.
        if (SesiHelper.login_check(this) && Func.cek_koneksi(this, false)){

            // Until the server answers, the tabs work on the empty list.
            adapter = new LirikSayaAdapter(LirikSayaActivity.this, dataList, R.layout.row_liriksaya);
            final KAlertDialog loading = Func.showLoading(this);
            loading.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "1");
            // Credentials come from the saved session values email and password, and only page 1
            // is requested.
            Call<RequestResponseJson> call = Services.createService(
                    UserService.class, SesiHelper.getuser(this, "email"),
                    SesiHelper.getuser(this, "password")).getlirik_saya(params);
            call.enqueue(new Callback<RequestResponseJson>() {
                @Override
                public void onResponse(Call<RequestResponseJson> call, Response<RequestResponseJson> response) {
                    // A missing body (for example on a non-2xx response) counts as a failed load.
                    if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("true")) {
                        // This replaces the list object, and the search watcher and tab handlers
                        // read the field, so from here on they work on the server list instead of
                        // the empty one used before the call.
                        dataList = response.body().getData();
                        /*data offline*/
                        if (get_offlinelist().size()>0){
                            dataList.addAll(get_offlinelist());
                        }
                        adapter = new LirikSayaAdapter(LirikSayaActivity.this, dataList, R.layout.row_liriksaya);
                        // The list view gets its first adapter here; until the response arrives it
                        // shows no rows.
                        recyclerView.setAdapter(adapter);

                        // The no-data notice is only ever made visible here, never hidden again.
                        if (dataList != null && dataList.size() < 1) {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        loading.dismiss();
                    } else {
                        Func.toast_warning(LirikSayaActivity.this, "Gagal memuat data");
                        loading.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<RequestResponseJson> call, Throwable t) {
                    Func.toast_warning(LirikSayaActivity.this, t.getMessage());
                    loading.dismiss();
                    t.printStackTrace();
                }
            });

        } else {
            /*data offline*/
            if (get_offlinelist().size()>0){
                dataList.addAll(get_offlinelist());
            }else{
                nodata.setVisibility(View.VISIBLE);
            }
            adapter = new LirikSayaAdapter(LirikSayaActivity.this, dataList, R.layout.row_liriksaya);
            recyclerView.setAdapter(adapter);
        }

        //search view pencarian text
        inp_cari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text shows the whole dataList, even when a type tab is selected.
                if (TextUtils.isEmpty(s)) {
                    //if the search view is empty just display all data
                    if (adapter != null) {
                        adapter.filterList(dataList);
                    }
                } else {
                    //or filter data according to search view input
                    filter(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts on the all tab, overriding the field's initial value of 1; setselect always gets
        // select plus one.
        select = 0;
        setselect(1);

        lirik_selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler clears the search text first, which through the watcher shows
                // the full list, and then filterselect applies the tab.
                select = 0;
                setselect(1);
                inp_cari.setText("");
                adapter.filterList(dataList);
                filterselect("0");
            }
        });

        lirik_liriksaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type "1" tab needs a connection; without one only a warning appears and the
                // current tab stays.
                if (Func.cek_koneksi(LirikSayaActivity.this, false)) {
                    select = 1;
                    setselect(2);
                    inp_cari.setText("");
                    adapter.filterList(dataList);
                    filterselect("1");
                } else Func.toast_warning(LirikSayaActivity.this, "Maaf, Tidak dapat terhubung dengan internet.");
            }
        });

        lirik_lirikoffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 2;
                setselect(3);
                inp_cari.setText("");
                adapter.filterList(dataList);
                filterselect("2");
            }
        });
    }

    /**
     * "0" shows the full dataList; any other code keeps rows whose getType equals it exactly, so
     * "2" keeps every row built from the local table.
     */
    private void filterselect(String string) {
        if (!string.equals("0")) {
            //looping through all the data and adding to filtered list which matches the query
            ArrayList<RequestModel> filterdNames = new ArrayList<>();
            for (RequestModel list_data : dataList) {
                if (list_data.getType().equals(string)) {
                    filterdNames.add(list_data);
                }
            }
            //calling a method of the adapter class and passing the filtered list
            adapter.filterList(filterdNames);
        } else adapter.filterList(dataList);
    }

    /**
     * Matches are case-insensitive substrings of getJudul; on a type tab the row's type must also
     * equal select. For example, with select 1 and text "Ab", a row titled "CABLE" of type "1" is
     * kept and one of type "2" is dropped. If nothing matches, a toast appears and the adapter
     * keeps showing its previous list.
     */
    private void filter(String text) {
        ArrayList<RequestModel> filterdNames = new ArrayList<>();
        if (select == 0){
            //looping through all the data and adding to filtered list which matches the query
            for (RequestModel list_data : dataList) {
                //if the existing elements contains the search input
                if (list_data.getJudul().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(list_data);
                }
            }
        } else {
            //looping through all the data and adding to filtered list which matches the query
            for (RequestModel list_data : dataList) {
                //if the existing elements contains the search input
                if (list_data.getJudul().toLowerCase().contains(text.toLowerCase()) &&
                        list_data.getType().equals(String.valueOf(select))) {
                    //adding the element to filtered list
                    filterdNames.add(list_data);
                }
            }
        }

        // cek if data is null
        if (filterdNames.isEmpty()){
            Func.toast_warning(LirikSayaActivity.this, "Data tidak ditemukan..");
        }else{
            //calling a method of the adapter class and passing the filtered list
            adapter.filterList(filterdNames);
        }
    }

    /**
     * Builds a RequestModel for each local row, newest id first, mapping id to to_id, judul_lagu
     * to judul and nama_artis to artis, and tagging each with type "2"; an empty table skips the
     * query and gives an empty list.
     */
    public ArrayList<RequestModel> get_offlinelist(){
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String judul, artis, id;
        RequestModel list_data;
        ArrayList<RequestModel> arrayList = new ArrayList<>();

        if (!cek_if_kosong("lirik_lagu_pro")){
            Cursor cursor = db.rawQuery("SELECT * FROM lirik_lagu_pro ORDER BY id desc", null);
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    judul = cursor.getString(cursor.getColumnIndex("judul_lagu"));
                    artis = cursor.getString(cursor.getColumnIndex("nama_artis"));
                    id = cursor.getString(cursor.getColumnIndex("id"));
                    cursor.getString(cursor.getColumnIndex("times"));

                    list_data = new RequestModel();
                    list_data.setTo_id(id);
                    list_data.setType("2");
                    list_data.setJudul(judul);
                    list_data.setArtis(artis);
                    arrayList.add(list_data);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return arrayList;
    }

    public void delete_offline(){
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String id, times;
        long timessenow = Func.getTimestampNow();

        if (!cek_if_kosong("lirik_lagu_pro")){
            Cursor cursor = db.rawQuery("SELECT * FROM lirik_lagu_pro ORDER BY id desc", null);
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    times = cursor.getString(cursor.getColumnIndex("times"));
                    id = cursor.getString(cursor.getColumnIndex("id"));
                    cursor.getString(cursor.getColumnIndex("judul_lagu"));

                    // A non-numeric times value makes parseLong throw NumberFormatException. A row
                    // is deleted only when now is strictly greater, so a row whose times equals
                    // now survives this pass.
                    long time_db = Long.parseLong(times);
                    if (timessenow>time_db){
                        // The delete binds the id as a parameter and runs while the cursor over
                        // the same table is still open.
                        db.execSQL("DELETE FROM lirik_lagu_pro WHERE id=?", new Object[]{id});
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
    }

    /**
     * 2 and 3 highlight the second and third tab; any other value, including 1, highlights the all
     * tab.
     */
    public void setselect(int selected) {
        if (selected == 2){
            lirik_selectall.setBackgroundResource(R.drawable.btn_select);
            lirik_liriksaya.setBackgroundResource(R.drawable.btn_selected);
            lirik_lirikoffline.setBackgroundResource(R.drawable.btn_select);
        }else if (selected == 3){
            lirik_selectall.setBackgroundResource(R.drawable.btn_select);
            lirik_liriksaya.setBackgroundResource(R.drawable.btn_select);
            lirik_lirikoffline.setBackgroundResource(R.drawable.btn_selected);
        } else {
            lirik_selectall.setBackgroundResource(R.drawable.btn_selected);
            lirik_liriksaya.setBackgroundResource(R.drawable.btn_select);
            lirik_lirikoffline.setBackgroundResource(R.drawable.btn_select);
        }
    }

    /**
     * Returns true only when the named table has zero rows, opening its own database handle for
     * the count.
     */
    public boolean cek_if_kosong(String TABEL){
        boolean iskosong = false;
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        int jumlah_data  = (int) DatabaseUtils.queryNumEntries(db, TABEL);
        if (jumlah_data == 0) iskosong = true;
        db.close();
        return iskosong;
    }
}
