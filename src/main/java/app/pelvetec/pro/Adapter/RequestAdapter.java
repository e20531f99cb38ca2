/*
 * Shows requested lyrics as rows with "title - artist", a line naming who made the request and
 * when, and the title's first letter as an icon. Tapping a row opens ReadLirikActivity in online
 * mode, passing offline as "0", the row's to_id as lirik_id and its title as judul_lagu. The list
 * is only displayed; nothing here changes it.
 */
package app.pelvetec.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.R;

import java.util.List;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ItemRowHolder> {

    private Context mContext;
    /**
     * Not copied; a null list shows zero rows.
     */
    private List<RequestModel> dataList;

    /**
     * Layout resource for each row; its rootlayout must be a LinearLayout to match the holder.
     */
    private int rowLayout;

    public RequestAdapter(Context context, List<RequestModel> datas, int rowLayout) {
        this.dataList = datas;
        this.mContext = context;
        this.rowLayout = rowLayout;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        View mainGroup = mInflater.inflate(rowLayout, viewGroup, false);
        return new ItemRowHolder(mainGroup);
    }


    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        final RequestModel singleItem = dataList.get(position);

        holder.mainTitle.setText(singleItem.getJudul()+" - "+singleItem.getArtis());
        // Builds an HTML fragment with the requester's name in bold; Html.fromHtml turns it into
        // styled text for the TextView.
        String desc = "Diriquest <strong>"+singleItem.getFullname()+"</strong> pada "+singleItem.getTgl();
        holder.mainDesc.setText(Html.fromHtml(desc));

        // The first character of the title is taken for the icon; an empty title shows none.
        String kar = singleItem.getJudul().substring(0, Math.min(1, singleItem.getJudul().length()));
        holder.mainIcon.setText(kar);

        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReadLirikActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("offline","0");
                // Concatenating with "" makes a string of the value, giving "null" when the value
                // is null.
                intent.putExtra("lirik_id",""+singleItem.getTo_id());
                intent.putExtra("judul_lagu",""+singleItem.getJudul());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return (dataList != null ? dataList.size() : 0);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView mainTitle,mainDesc,mainIcon;
        /**
         * Declared as LinearLayout, so a row layout whose rootlayout is another type fails when
         * the holder is created.
         */
        LinearLayout rootlayout;

        ItemRowHolder(View view) {
            super(view);

            mainIcon = view.findViewById(R.id.mainIcon);
            mainTitle = view.findViewById(R.id.mainTitle);
            mainDesc = view.findViewById(R.id.mainDesc);
            rootlayout = view.findViewById(R.id.rootlayout);
        }
    }
}
