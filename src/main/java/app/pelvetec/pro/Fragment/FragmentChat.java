/*
 * Runs a chat screen: it sends typed messages to the server and lists messages that arrive as
 * local broadcasts. A send goes ahead only when no send is pending, the device is online, the user
 * is logged in and the text is not empty. It then posts the text through sendchat_post with the
 * session credentials. Incoming "chat-listener" broadcasts carry a username and a message, which
 * are appended to the list and scrolled into view. Messages reach the list only through these
 * broadcasts.
 */
package app.pelvetec.pro.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Adapter.ChatAdapter;
import app.pelvetec.pro.Json.ResponseJson;
import app.pelvetec.pro.Json.SendChatJson;
import app.pelvetec.pro.Models.ChatModel;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentChat extends Fragment {

    public RecyclerView listchat;
    /**
     * Created anew in each onCreateView and shared with the adapter, so messages from an earlier
     * view are not kept.
     */
    ArrayList<ChatModel> chat;
    ChatAdapter adapter;
    TextView nullchat;
    Button btn_sendchat;
    EditText inputchat;
    /**
     * True from the moment a send starts until its response or failure arrives.
     */
    boolean disable_btn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        nullchat = view.findViewById(R.id.nullchat);

        listchat = view.findViewById(R.id.listchat);
        listchat.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        inputchat = view.findViewById(R.id.inputchat);

        btn_sendchat = view.findViewById(R.id.btn_sendchat);
        btn_sendchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while a send is pending does nothing.
                if(!disable_btn) {
                    if (!Func.cek_koneksi(getActivity(), false)) {
                        Func.show_notifwarning(getActivity(), "Gagal", "Maaf Sepertinya anda sedang offline");
                    } else {
                        if (!SesiHelper.login_check(getActivity())) {
                            Func.toast_warning(getActivity(), "Anda harus login untuk mengirim pesan");
                            MainActivity.showLogin(getActivity()).show();
                        } else {
                            final String chatmes = inputchat.getText().toString();

                            if(chatmes.isEmpty()){
                                Func.toast_warning(getActivity(), "Silahkan isi pesan");
                            }else{

                                disable_btn = true;

                                // The input is cleared before the request finishes; a message
                                // that could not be sent is put back in the box.
                                inputchat.setText("");

                                // The message text is the only field set on the request body.
                                SendChatJson  detail = new SendChatJson();
                                detail.setChatmes(chatmes);

                                UserService service = Services.createService(UserService.class, SesiHelper.getuser(getActivity(), "email"), SesiHelper.getuser(getActivity(), "password"));
                                service.sendchat_post(detail)
                                        .enqueue(new Callback<ResponseJson>() {
                                            @Override
                                            public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                                                // The button is unlocked on every response. If the
                                                // server refuses the message, its reason is toasted
                                                // and the text is not put back.
                                                disable_btn = false;
                                                if (response.body() == null) {
                                                    inputchat.setText(chatmes);
                                                    Func.toast_warning(getActivity(), Func.PESAN_GANGGUAN);
                                                } else if (!response.body().getSuccess().equalsIgnoreCase("true")) {
                                                    Func.toast_warning(getActivity(), response.body().getMessages());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseJson> call, Throwable t) {
                                                // On a network failure the typed text is restored so
                                                // the user can retry.
                                                disable_btn = false;
                                                inputchat.setText(chatmes);
                                                Func.toast_warning(getActivity(), t.getMessage());
                                                t.printStackTrace();
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        });

        chat = new ArrayList<>();

        adapter = new ChatAdapter(getActivity(), chat);
        listchat.setAdapter(adapter);
        // The list was just created empty, so the empty notice always shows when the view is first
        // built.
        if(chat.size() < 1){
            nullchat.setVisibility(View.VISIBLE);
        }

        // Registered on every view creation and unregistered when the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updates_receiver, new IntentFilter("chat-listener"));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so the receiver never touches views that have
        // been destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updates_receiver);
    }

    /**
     * Expects the "chat-listener" extra to be an ArrayList<String> with the username at index 0
     * and the message at index 1; a missing extra or a shorter list throws.
     */
    private BroadcastReceiver updates_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> receivedInfo = (ArrayList<String>) intent.getSerializableExtra("chat-listener");

            ChatModel detail = new ChatModel();
            detail.setUsername(receivedInfo.get(0));
            detail.setChatmes(receivedInfo.get(1));

            chat.add(detail);
            adapter.notifyDataSetChanged();
            // Scrolls to the newest message, the last item.
            listchat.scrollToPosition(adapter.getItemCount() - 1);

            // Hidden once any message arrives; it does not come back while this view lives.
            nullchat.setVisibility(View.GONE);
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentChat() {}
}
