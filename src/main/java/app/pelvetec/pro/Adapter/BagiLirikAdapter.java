/*
 * Binds a list of shared lyrics, each row showing the sharer's full name, the share date in square
 * brackets, the title and the artist; tapping a row opens ReadLirikActivity for that share with
 * offline set to "0". The list is held by reference, so rows added through add() or by the owner
 * appear after a notify.
 */
package app.pelvetec.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Models.BagiLirikModel;
import app.pelvetec.pro.R;

import java.util.List;

public class BagiLirikAdapter extends RecyclerView.Adapter<BagiLirikAdapter.ItemRowHolder>  {
    private List<BagiLirikModel> dataList;
    private Context mContext;

    public BagiLirikAdapter(Context context, List<BagiLirikModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_bagilirik, viewGroup, false);

        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final BagiLirikModel singleItem = dataList.get(i);

        itemRowHolder.name.setText(singleItem.getFullname());
        itemRowHolder.date.setText("["+ singleItem.getShare_tgl() +"]");
        itemRowHolder.judul_lirik.setText(singleItem.getJudul());
        itemRowHolder.artis.setText(singleItem.getArtis());

        itemRowHolder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent k = new Intent(mContext,ReadLirikActivity.class);
                k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                k.putExtra("offline", "0");
                // Concatenating with "" turns the id and title into strings, so a null value
                // arrives as the text "null" rather than as null.
                k.putExtra("share_id", ""+singleItem.getShare_id());
                k.putExtra("judul_lagu", ""+singleItem.getJudul());
                mContext.startActivity(k);

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }


    /**
     * Appends to the same list the caller passed in, then asks RecyclerView to rebind every row.
     */
    public void add(BagiLirikModel item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated row so binding does not repeat the findViewById
     * lookups.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        LinearLayout rootlayout ;
         TextView name,date,judul_lirik,artis ;

        ItemRowHolder(View itemView) {
            super(itemView);

            name    = itemView.findViewById(R.id.name);
            date    = itemView.findViewById(R.id.date);
            judul_lirik    = itemView.findViewById(R.id.judul_lirik);
            artis    = itemView.findViewById(R.id.artis);
            rootlayout  = itemView.findViewById(R.id.rootlayout);
        }

    }



}
