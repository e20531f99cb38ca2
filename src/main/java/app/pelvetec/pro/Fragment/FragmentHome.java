/*
 * Builds the home screen: eight shortcut tiles that open other activities, share or view links, or
 * pop up a dialog, plus a single-column list filled from a network call. onCreateView inflates the
 * layout, wires every tile, runs the first get_request load and then registers a local broadcast
 * receiver that repeats the load; onDestroyView unregisters it. get_request checks connectivity,
 * then enqueues an asynchronous Retrofit call whose callback toggles the progress bar and offline
 * text and installs a fresh RequestAdapter on success. Two tiles require a logged-in session, two
 * require a connection, and the rest act unconditionally.
 */
package app.pelvetec.pro.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Activity.LirikTerbaruActivity;
import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.RequestLirikActivity;
import app.pelvetec.pro.Activity.TentangKamiActivity;
import app.pelvetec.pro.Activity.TrendingLirikActivity;
import app.pelvetec.pro.Activity.TulisLirikActivity;
import app.pelvetec.pro.Adapter.RequestAdapter;
import app.pelvetec.pro.Json.RequestJson;
import app.pelvetec.pro.Json.RequestResponseJson;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen fragment with shortcut tiles and a list of requests loaded from the server. The
 * three public views are reassigned on every onCreateView, so they always point at the most
 * recently inflated layout.
 */
public class FragmentHome extends Fragment {
    View rootView;
    LinearLayout request_btn, tulis_btn, offline_btn, terbaru_btn, trending_btn, share_btn, rating_btn, lainnya;
    /**
     * Holds the popup from the most recent lainnya() call; each tap on the lainnya tile builds and
     * stores a new one.
     */
    Dialog dialog;
    public RecyclerView recyclerview;
    public ProgressBar progress_req;
    public TextView text_offline;
    /**
     * Replaced by a new instance after every successful load; when offline or after a failed call,
     * the previously attached adapter stays on the list.
     */
    RequestAdapter requestadapter;
    RequestResponseJson requestresponsejson;

    /**
     * Any local broadcast with action "request-listener" reloads the request list into the current
     * views.
     */
    private BroadcastReceiver request_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            get_request(text_offline, progress_req, recyclerview);
        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        request_btn = rootView.findViewById(R.id.request_btn);
        request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a session, the user gets a warning toast and the login dialog from
                // MainActivity instead of the activity; the check is repeated on every tap.
                if (!SesiHelper.login_check(getActivity())) {
                    Func.toast_warning(getActivity(), "Anda harus login untuk tulis lirik lagu");
                    MainActivity.showLogin(getActivity()).show();
                } else {
                    Intent i = new Intent(getActivity(), RequestLirikActivity.class);
                    startActivity(i);
                }
            }
        });

        tulis_btn = rootView.findViewById(R.id.tulis_btn);
        tulis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same session gate as request_btn, with the same warning text.
                if (!SesiHelper.login_check(getActivity())) {
                    Func.toast_warning(getActivity(), "Anda harus login untuk tulis lirik lagu");
                    MainActivity.showLogin(getActivity()).show();
                } else {
                    Intent i = new Intent(getActivity(), TulisLirikActivity.class);
                    // Unlike the other tiles, this launch carries task-clearing flags, which
                    // change the back stack the new activity opens into.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
        });

        offline_btn = rootView.findViewById(R.id.offline_btn);
        offline_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens without any login or connectivity check.
                Intent i = new Intent(getActivity(), LirikSayaActivity.class);
                startActivity(i);
            }
        });

        terbaru_btn = rootView.findViewById(R.id.terbaru_btn);
        terbaru_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cek_koneksi is called with true here but with false in get_request; the activity
                // starts only when it returns true.
                if (Func.cek_koneksi(getActivity(), true)) {
                    Intent i = new Intent(getActivity(), LirikTerbaruActivity.class);
                    startActivity(i);
                }
            }
        });

        trending_btn = rootView.findViewById(R.id.trending_btn);
        trending_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Func.cek_koneksi(getActivity(), true)) {
                    Intent i = new Intent(getActivity(), TrendingLirikActivity.class);
                    startActivity(i);
                }
            }
        });

        share_btn = rootView.findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wrapped in a chooser, so the user picks the target app on every share rather
                // than a remembered default.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Lirik lagu terbaik terlengkap");
                i.putExtra(Intent.EXTRA_TEXT, "Install aplikasi lirik lagu terbaik terlengkap Click => " +
                        "https://play.google.com/store/apps/details?id=app.pelvetec.pro");
                startActivity(Intent.createChooser(i, "Bagikan dengan"));
            }
        });

        rating_btn = rootView.findViewById(R.id.rating_btn);
        rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's store page in whichever app handles this web address.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=app.pelvetec.pro");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        lainnya = rootView.findViewById(R.id.lainnya);
        lainnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on each tap, so its views and listeners are never reused
                // between shows.
                lainnya().show();

            }
        });

        text_offline = rootView.findViewById(R.id.text_offline);
        progress_req = rootView.findViewById(R.id.progress_reqs);
        recyclerview = rootView.findViewById(R.id.listview);
        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The first load runs before the receiver is registered; in this class every later reload
        // comes through request_receiver.
        get_request(text_offline, progress_req, recyclerview);

        // The receiver is registered on the activity's local broadcast manager while the view
        // lives; onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(request_receiver, new IntentFilter("request-listener"));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it, a later broadcast would run
        // get_request against views of a destroyed layout and keep this fragment reachable from
        // the broadcast manager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(request_receiver);
    }

    /**
     * The views are passed in as parameters, which shadow the fields of the same name. When
     * offline, the list keeps its previous adapter and only the offline text is shown.
     */
    private void get_request(TextView text_offline, ProgressBar progress_req, RecyclerView recyclerview) {
        // No request is made in this branch and nothing retries by itself; the next attempt comes
        // only from another broadcast or a newly created view.
        if (!Func.cek_koneksi(getActivity(), false)) {
            text_offline.setVisibility(View.VISIBLE);
            progress_req.setVisibility(View.GONE);
        } else {
            text_offline.setVisibility(View.GONE);
            progress_req.setVisibility(View.VISIBLE);
            // An empty RequestJson is passed to getrequest, and createService receives null for
            // both of its extra arguments.
            RequestJson request = new RequestJson();
            UserService service = Services.createService(UserService.class, null, null);
            Call<RequestResponseJson> call = service.getrequest(request);
            // enqueue returns at once and the call runs in the background; on Android, Retrofit
            // delivers these callbacks on the main thread, so they may touch views directly. They
            // use the views passed in at call time, not whatever the fields hold when the response
            // arrives.
            call.enqueue(new Callback<RequestResponseJson>() {
                @Override
                public void onResponse(Call<RequestResponseJson> call, Response<RequestResponseJson> response) {
                    progress_req.setVisibility(View.GONE);
                    // The API reports success as the string "true", compared case-insensitively. A
                    // null body, for example on an HTTP error status, is shown as a server failure.
                    if (response.body() == null) {
                        Func.toast_warning(getActivity(), Func.PESAN_GANGGUAN);
                    } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                        // The list is rebuilt from each response's data with the row_request
                        // layout rather than updating the old adapter in place.
                        requestadapter = new RequestAdapter(getActivity(), response.body().getData(), R.layout.row_request);
                        recyclerview.setAdapter(requestadapter);
                    } else {
                        Func.toast_warning(getActivity(), response.body().getMessages());
                    }
                }

                @Override
                public void onFailure(Call<RequestResponseJson> call, Throwable t) {
                    // A network or conversion failure looks the same as having no connection:
                    // progress hidden, offline text shown, and the list left as it was.
                    progress_req.setVisibility(View.GONE);
                    text_offline.setVisibility(View.VISIBLE);
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Builds and wires the popup from popup_lainnya and returns it without showing it; the caller
     * calls show(). Of its four rows, one opens TentangKamiActivity and three open fixed web
     * addresses through ACTION_VIEW.
     */
    private Dialog lainnya() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.popup_lainnya);
        LinearLayout tentang_kami = dialog.findViewById(R.id.tentang_kami);
        LinearLayout admin_fb = dialog.findViewById(R.id.admin_fb);
        LinearLayout website_lirik = dialog.findViewById(R.id.website_lirik);
        LinearLayout website_admin = dialog.findViewById(R.id.website_admin);

        tentang_kami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), TentangKamiActivity.class);
                startActivity(i);
            }
        });

        admin_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://fb.me/examplestudio");
                Intent gotofb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotofb);
            }
        });

        website_lirik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://songtext.example");
                Intent gotoweb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoweb);
            }
        });

        website_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://studio.example");
                Intent gotoweb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoweb);
            }
        });

        return dialog;
    }

    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment
     * after a configuration change or process restart, so any inputs must travel through arguments
     * rather than constructor parameters.
     */
    public FragmentHome() {
    }
}
