/*
 * Shows a list of saved lyrics as rows with title, artist and a one-letter icon, and lets the user
 * open or delete each row. A row's type picks its route. Type "1" rows open ReadLirikActivity by
 * "share_id" with "from_liriksaya" set, and are deleted by posting "lirik_id" to hapus_liriksaya
 * with the session email and password; the row leaves the list only when the server reports
 * success. Rows of any other type open by "offline_id", and are deleted from the local table
 * lirik_lagu_pro and then dropped from the list at once. Both deletes first ask for confirmation
 * in a KAlertDialog.
 */
package app.pelvetec.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Json.ResponseJson;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.DBHelper;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import com.kinda.alert.KAlertDialog;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds RequestModel rows from one backing list; deletes remove items from that same list, so the
 * caller's list shrinks too.
 */
public class LirikSayaAdapter extends RecyclerView.Adapter<LirikSayaAdapter.ItemRowHolder> {

    /**
     * Used to start activities, show dialogs and toasts, read the session and open the database.
     */
    private Context mContext;
    /**
     * Replaced by filterList and shrunk by deletes; a null list shows zero rows.
     */
    private List<RequestModel> dataList;

    /**
     * Layout resource inflated for every row; it must contain the ids mainIcon, mainTitle,
     * mainDesc, u3 and a RelativeLayout rootlayout.
     */
    private int rowLayout;

    public LirikSayaAdapter(Context context, List<RequestModel> datas, int rowLayout) {
        this.dataList = datas;
        this.mContext = context;
        this.rowLayout = rowLayout;
    }

    /**
     * Keeps the given list itself, not a copy, so later deletes remove items from the filtered
     * list the caller passed. Every row is redrawn because the whole list may differ.
     */
    public void filterList(List<RequestModel> filteredList) {
        dataList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View mainGroup = mInflater.inflate(rowLayout, viewGroup, false);
        return new ItemRowHolder(mainGroup);
    }


    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        // position is fixed when the row is bound and is kept by the listeners below.
        final RequestModel singleItem = dataList.get(position);

        holder.mainTitle.setText(singleItem.getJudul());
        holder.mainDesc.setText(singleItem.getArtis());

        // Shows the first character of the title as the row icon; an empty title shows none.
        String kar = singleItem.getJudul().substring(0, Math.min(1, singleItem.getJudul().length()));
        holder.mainIcon.setText(kar);

        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type must be non-null. "1" opens by share_id and marks the screen as coming
                // from this list; any other value opens by offline_id.
                if(singleItem.getType().equals("1")) {
                    Intent intent = new Intent(mContext, ReadLirikActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("share_id", singleItem.getTo_id());
                    intent.putExtra("from_liriksaya","1");
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, ReadLirikActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("offline_id", singleItem.getTo_id());
                    mContext.startActivity(intent);
                }

            }
        });

        holder.btn_hapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same type split decides whether the delete goes to the server or to the
                // local database.
                if(singleItem.getType().equals("1")){
                    new KAlertDialog(mContext, KAlertDialog.WARNING_TYPE)
                            .setTitleText("Menghapus")
                            .setContentText("Apakah anda yakin?")
                            .setConfirmText("Yakin")
                            .setCancelText("Batal")
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final KAlertDialog kAlertDialog) {

                                    // The dialog closes before the request starts, so nothing
                                    // shows while it runs.
                                    kAlertDialog.dismiss();

                                    // The service is built with the stored email and password,
                                    // which it uses to authenticate the request.
                                    final String email = SesiHelper.getuser(mContext,"email");
                                    final String password = SesiHelper.getuser(mContext,"password");
                                    UserService service = Services.createService(UserService.class,email,password);

                                    HashMap<String, String> postData = new HashMap<>();
                                    // The server identifies the lyric by the row's to_id.
                                    postData.put("lirik_id", singleItem.getTo_id());

                                    service.hapus_liriksaya(postData)
                                            .enqueue(new Callback<ResponseJson>() {
                                                @Override
                                                public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                                                    // A null body, such as on an HTTP error, is shown as a
                                                    // server failure.
                                                    if (response.body() == null) {
                                                        Func.toast_warning(mContext,Func.PESAN_GANGGUAN);
                                                    } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                                                        Func.show_notifsuccess(mContext,"Sukses!","Data berhasil di hapus");
                                                        // Removes the item itself, since the list may have
                                                        // changed while the request was in flight.
                                                        dataList.remove(singleItem);
                                                        notifyDataSetChanged();
                                                    } else {
                                                        Func.toast_warning(mContext, response.body().getMessages());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseJson> call, Throwable t) {
                                                    // On a network failure the list is left unchanged
                                                    // and the error message is toasted.
                                                    Func.toast_warning(mContext,t.getMessage());
                                                    t.printStackTrace();
                                                }
                                            });

                                }
                            })
                            .showCancelButton(true)
                            .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    // Cancel only closes the dialog; nothing is deleted.
                                    kAlertDialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    new KAlertDialog(mContext, KAlertDialog.WARNING_TYPE)
                            .setTitleText("Menghapus")
                            .setContentText("Apakah anda yakin?")
                            .setConfirmText("Yakin")
                            .setCancelText("Batal")
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final KAlertDialog kAlertDialog) {

                                    kAlertDialog.dismiss();

                                    // A new helper is opened for each delete and closed right
                                    // after. The id is bound as a parameter, so its text never
                                    // becomes part of the SQL.
                                    DBHelper dbh = new DBHelper(mContext);
                                    SQLiteDatabase db = dbh.getWritableDatabase();
                                    db.execSQL("DELETE FROM lirik_lagu_pro WHERE id=?", new Object[]{singleItem.getTo_id()});
                                    db.close();

                                    // Removes by the position captured when the row was bound, not
                                    // by the item as the server branch does.
                                    dataList.remove(position);
                                    notifyDataSetChanged();
                                    Func.show_notifsuccess(mContext,"Sukses!","Data berhasil di hapus");
                                }
                            })
                            .showCancelButton(true)
                            .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing.
        return (dataList != null ? dataList.size() : 0);
    }

    /**
     * Caches the row's views once per inflated row so binding does no lookups.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView mainTitle,mainDesc,mainIcon;
        LinearLayout btn_hapus;
        RelativeLayout rootlayout;

        ItemRowHolder(View view) {
            super(view);

            mainIcon = view.findViewById(R.id.mainIcon);
            mainTitle = view.findViewById(R.id.mainTitle);
            mainDesc = view.findViewById(R.id.mainDesc);
            // The delete button is found under the id u3.
            btn_hapus = view.findViewById(R.id.u3);
            rootlayout = view.findViewById(R.id.rootlayout);
        }
    }
}
