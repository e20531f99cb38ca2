/*
 * Handles Firebase Cloud Messaging data messages by branching on their "type" value. A "chat"
 * message goes to in-app receivers as a local broadcast. Type "1" posts a notification that opens
 * ReadLirikActivity and also broadcasts request details when a "request" key is present. Type "2"
 * posts a notification that opens the address in send_content. For both broadcasts, the same
 * string is used as the intent action and as the extra key holding the data list.
 */
package app.pelvetec.pro.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.R;

import com.application.isradeleon.notify.Notify;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Action of the intent built in onCreate.
     */
    public static final String BROADCAST_ACTION = "app.pelvetec.pro";
    public static final String REQUEST_LISTENER = "request-listener";
    public static final String INFO_UPDATE_FILTER = "chat-listener";
    Intent intentOrder;

    Intent intent;

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(BROADCAST_ACTION);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A missing "type" key and other types are ignored.
        if("chat".equals(remoteMessage.getData().get("type"))) {
            // The entries keep a fixed order, user at index 0 and message at index 1, because
            // receivers read the list by position. A missing key adds a null entry.
            ArrayList<String> isi = new ArrayList<>();
            isi.add(remoteMessage.getData().get("user"));
            isi.add(remoteMessage.getData().get("message"));

            Intent i = new Intent(INFO_UPDATE_FILTER);
            // The list is stored as a Serializable extra under the same key as the action.
            i.putExtra(INFO_UPDATE_FILTER, isi);
            LocalBroadcastManager.getInstance(MessagingService.this).sendBroadcast(i);
        } else if("1".equals(remoteMessage.getData().get("type"))) {
            Intent readIntent = new Intent(this, ReadLirikActivity.class);
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP finishes
            // any activities above an existing ReadLirikActivity in that task.
            readIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            readIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // send_content is passed on as the id of the lyric to open.
            readIntent.putExtra("lirik_id", remoteMessage.getData().get("send_content"));
            Notify.build(getApplicationContext())
                    .setTitle(remoteMessage.getData().get("title"))
                    .setContent(remoteMessage.getData().get("message"))
                    .setSmallIcon(R.drawable.ic_notify)
                    .setColor(R.color.black)
                    .setAction(readIntent)
                    .largeCircularIcon()
                    .setAutoCancel(true)
                    .show();

            // Only the presence of the key matters here; its value is never read.
            if(remoteMessage.getData().get("request") != null){
                // The list holds six entries in this order: send_content, pe_request, tgl,
                // pe_request again, judul and artis. Receivers index into it, so the order must
                // match theirs.
                ArrayList<String> isi = new ArrayList<>();
                isi.add(remoteMessage.getData().get("send_content"));
                isi.add(remoteMessage.getData().get("pe_request"));
                isi.add(remoteMessage.getData().get("tgl"));
                isi.add(remoteMessage.getData().get("pe_request"));
                isi.add(remoteMessage.getData().get("judul"));
                isi.add(remoteMessage.getData().get("artis"));
                Intent i = new Intent(REQUEST_LISTENER);
                i.putExtra(REQUEST_LISTENER, isi);
                LocalBroadcastManager.getInstance(MessagingService.this).sendBroadcast(i);
            }
        } else if("2".equals(remoteMessage.getData().get("type"))) {
            // ACTION_VIEW on the parsed send_content lets the system choose which app opens it,
            // for example a browser for an http address.
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteMessage.getData().get("send_content")));
            Notify.build(getApplicationContext())
                    .setTitle(remoteMessage.getData().get("title"))
                    .setContent(remoteMessage.getData().get("message"))
                    .setSmallIcon(R.drawable.ic_notify)
                    .setColor(R.color.black)
                    .setAction(linkIntent)
                    .largeCircularIcon()
                    .setAutoCancel(true)
                    .show();
        }
    }

    private void intentToOrder(Bundle bundle) {
        intentOrder.putExtras(bundle);
        sendBroadcast(intentOrder);
    }

}
