/*
 * Binds lyric summaries into rows whose layout the caller chooses; each row shows the title, the
 * artist, the view count with an x suffix and the title's first letter as an icon. Tapping a row
 * opens ReadLirikActivity by lyric id. The list is kept by reference, so callers fill it and call
 * notifyDataSetChanged.
 */
package app.pelvetec.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.R;

import java.util.List;

public class PelveTecAdapter extends RecyclerView.Adapter<PelveTecAdapter.ItemRowHolder> {
    private List<RequestModel> dataList;
    private Context mContext;
    /**
     * Any layout passed here must contain the five view ids looked up in ItemRowHolder, or
     * findViewById returns null and binding fails.
     */
    private int rowLayout;

    public PelveTecAdapter(Context context, List<RequestModel> dataList, int rowLayout) {
        this.dataList = dataList;
        this.mContext = context;
        this.rowLayout = rowLayout;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.rowLayout, viewGroup, false);

        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final RequestModel singleItem = dataList.get(i);

        itemRowHolder.mainTitle.setText(singleItem.getJudul());
        itemRowHolder.mainDesc.setText(singleItem.getArtis());
        // Math.min keeps substring in range: the title "Hello" gives "H", and an empty title gives
        // "" instead of throwing; a null title still throws.
        String kar = singleItem.getJudul().substring(0, Math.min(1, singleItem.getJudul().length())) ;
        itemRowHolder.mainIcon.setText(kar);
        // A view count of 120 shows as "120x".
        itemRowHolder.dilihat.setText(singleItem.getView()+"x");

        itemRowHolder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent k = new Intent(mContext,ReadLirikActivity.class);
                k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Unlike the shared-lyrics adapter, this passes the value from getTo_id without
                // converting it to a string, so the extra's type follows that getter.
                k.putExtra("lirik_id", singleItem.getTo_id());
                k.putExtra("judul_lagu", singleItem.getJudul());
                mContext.startActivity(k);

            }
        });

    }


    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView mainIcon, mainTitle, mainDesc,dilihat ;
        RelativeLayout  rootlayout;
        ItemRowHolder(View itemView) {
            super(itemView);

            dilihat    = itemView.findViewById(R.id.dilihat);
            mainIcon    = itemView.findViewById(R.id.mainIcon);
            mainTitle     = itemView.findViewById(R.id.mainTitle);
            mainDesc      = itemView.findViewById(R.id.mainDesc);
            rootlayout      = itemView.findViewById(R.id.rootlayout);
         }

    }



}
