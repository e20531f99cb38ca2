/*
 * Shows chat messages, each row binding the user name and the message text after parsing both as
 * HTML, so markup such as bold tags renders as styling instead of appearing as raw text.
 */
package app.pelvetec.pro.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Models.ChatModel;
import app.pelvetec.pro.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ItemRowHolder>  {
    private List<ChatModel> dataList;
    private Context mContext;

    public ChatAdapter(Context context, List<ChatModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chat, viewGroup, false);

        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final ChatModel singleItem = dataList.get(i);

        // Tags and entities such as &amp; in both strings are decoded for display rather than
        // shown literally.
        itemRowHolder.name.setText(Html.fromHtml(singleItem.getUsername()));
        itemRowHolder.mes.setText(Html.fromHtml(singleItem.getChatmes()));

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView name,mes;
        ItemRowHolder(View itemView) {
            super(itemView);

            name    = itemView.findViewById(R.id.name);
            mes    = itemView.findViewById(R.id.mes);
         }

    }



}
