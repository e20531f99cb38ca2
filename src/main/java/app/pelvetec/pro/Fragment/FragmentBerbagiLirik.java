/*
 * Shows shared lyrics page by page in a one-column list and offers a button to write new ones.
 * Each resume cancels any request in flight, clears the list and loads page 1; reaching the bottom
 * of the list loads the next page. Each page comes from share_lirikpost with the session
 * credentials and the page number, and its items are appended to dataList, the same list the
 * adapter shows. pending and habis gate paging so that scrolling starts no request while one runs
 * and none after an empty page. The share button sends users who are not logged in to the login
 * dialog and others to TulisLirikActivity.
 */
package app.pelvetec.pro.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.TulisLirikActivity;
import app.pelvetec.pro.Adapter.BagiLirikAdapter;
import app.pelvetec.pro.Json.BerbagilirikJson;
import app.pelvetec.pro.Models.BagiLirikModel;
import app.pelvetec.pro.R;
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

public class FragmentBerbagiLirik extends Fragment {

    BagiLirikAdapter adapter;
    RecyclerView listbagi;
    Button bagikan;
    ProgressBar loading;
    /**
     * The adapter holds this same list, so clear and addAll show after a notify.
     */
    List<BagiLirikModel> dataList = new ArrayList<>();
    /**
     * 1-based page number; raised before each scroll load and reset to 1 on every resume.
     */
    int page = 1;
    /**
     * The page request in flight, if any, and whether an empty page has shown the end: scrolling
     * asks for no page while either holds.
     */
    Call<BerbagilirikJson> pending;
    boolean habis = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_berbagilirik, container, false);

        listbagi = view.findViewById(R.id.listbagi);
        // A span count of 1 gives a single column.
        listbagi.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        loading = view.findViewById(R.id.loading);
        adapter = new BagiLirikAdapter(getActivity(), dataList);
        listbagi.setAdapter(adapter);
        listbagi.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll-state change while the list is at its end; a page is asked
                // for only when none is in flight and the end has not been reached.
                if (!recyclerView.canScrollVertically(1) && pending == null && !habis) {
                    // The page is raised before the load, so load_data sends the next page number.
                    // For example, after page 1 the first bottom hit asks for page 2.
                    page++;
                    load_data(loading);
                }
            }
        });

        bagikan = view.findViewById(R.id.bagikan);
        bagikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SesiHelper.login_check(getActivity())){
                    Func.toast_warning(getActivity(),"Anda harus login untuk berbagi lirik lagu");
                    MainActivity.showLogin(getActivity()).show();
                }else {
                    Intent intent = new Intent(getActivity(), TulisLirikActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * The progress bar is shown and hidden only for page 1, so later pages load without it.
     */
    public void load_data(final ProgressBar loading){

        System.out.println("dbg okee");
        if(page == 1){
            loading.setVisibility(View.VISIBLE);
        }

        UserService service = Services.createService(UserService.class,SesiHelper.getuser(getActivity(),"email"),SesiHelper.getuser(getActivity(),"password"));

        HashMap<String, String> postData = new HashMap<>();
        postData.put("page", String.valueOf(page));

        (pending = service.share_lirikpost(postData))
                .enqueue(new Callback<BerbagilirikJson>() {
                    @Override
                    public void onResponse(Call<BerbagilirikJson> call, Response<BerbagilirikJson> response) {
                        // Cleared first so the next bottom hit can ask for another page, whatever
                        // the result.
                        pending = null;
                        if (page == 1) {
                            loading.setVisibility(View.GONE);
                        }
                        if (response.body() == null) {
                            Func.toast_warning(getActivity(), Func.PESAN_GANGGUAN);
                        } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                            // Appends instead of replacing; a request cancelled by onResume never
                            // gets here.
                            habis = response.body().getData().isEmpty();
                            // If page 2 returns no items, habis becomes true and scrolling asks
                            // for nothing more until onResume resets it.
                            dataList.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            Func.toast_warning(getActivity(), response.body().getMessages());
                        }
                    }

                    @Override
                    public void onFailure(Call<BerbagilirikJson> call, Throwable t) {
                        // A request cancelled by onResume has already been replaced by its reload.
                        if (call.isCanceled()) return;
                        pending = null;
                        if (page == 1) {
                            loading.setVisibility(View.GONE);
                        }
                        t.printStackTrace();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("dbg__");
        // A response still in flight from before is cancelled, so it can't mix into the fresh list.
        if (pending != null) pending.cancel();
        // Page and end flag are reset before the load so load_data sends page 1 and shows the
        // progress bar.
        page = 1;
        habis = false;
        dataList.clear();
        // The list is emptied before the reload, so old items vanish right away.
        adapter.notifyDataSetChanged();
        load_data(loading);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentBerbagiLirik() {}
}
