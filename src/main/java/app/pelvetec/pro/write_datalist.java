/*
 * Fetches the served requests and shows each one as a "title - artist" line in a ListView. home
 * only forwards to realtimes_cek and ignores its page argument; realtimes_cek enqueues one call
 * and updates the views from its callbacks.
 */
package app.pelvetec.pro;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.pelvetec.pro.Json.RequestJson;
import app.pelvetec.pro.Json.RequestResponseJson;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the served-requests list into the older home screen's ListView.
 */
public class write_datalist {

    public void home(Context ctx, ListView listView, ProgressBar progress_req, String page) {
        realtimes_cek(ctx, listView, progress_req);
    }

    public void realtimes_cek(final Context ctx, final ListView listView, final ProgressBar progress_req) {
        UserService service = Services.createService(UserService.class, null, null);
        service.getrequest(new RequestJson()).enqueue(new Callback<RequestResponseJson>() {
            @Override
            public void onResponse(Call<RequestResponseJson> call, Response<RequestResponseJson> response) {
                // Hidden before the body is checked, so the spinner goes away for every answer,
                // including an error status.
                progress_req.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx status, which is shown as the general
                // outage warning.
                if (response.body() == null) {
                    Func.toast_warning(ctx, Func.PESAN_GANGGUAN);
                } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                    // Example: judul "Gunung Biru" with artis "Rel Biru" becomes the line "Gunung
                    // Biru - Rel Biru".
                    List<String> rows = new ArrayList<>();
                    for (RequestModel item : response.body().getData()) {
                        rows.add(item.getJudul() + " - " + item.getArtis());
                    }
                    // A new adapter replaces the old one, so the rows of a successful earlier load
                    // are not kept.
                    listView.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, rows));
                } else {
                    // A success value other than "true", in any letter case, shows the server's
                    // own message.
                    Func.toast_warning(ctx, response.body().getMessages());
                }
            }

            @Override
            public void onFailure(Call<RequestResponseJson> call, Throwable t) {
                progress_req.setVisibility(View.GONE);
                // A network or parse failure only prints the stack trace: no toast appears, and
                // the list keeps its earlier adapter.
                t.printStackTrace();
            }
        });
    }
}
