/*
 * Tests chat sending, incoming chat messages and push notifications. push turns alternating key
 * and value arguments into a RemoteMessage, passes it to a newly created MessagingService and
 * waits for the calls that follow. The chat test tries the send button once for each guard, in
 * order: offline, logged out, empty input, server error. Each case has to be cleared before the
 * next one can be reached.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Utils.MessagingService;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatAndPushTest extends AppTestBase {

    /**
     * Arguments are read two at a time, so push("type", "chat") puts the value chat under the key
     * type.
     */
    private static void push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        settle();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void chatSendsAfterChecksAndListsIncomingMessages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setUpApp leaves the device offline, so this first click stops at the offline dialog.
        click(activity, R.id.btn_sendchat);
        assertEquals("Maaf Sepertinya anda sedang offline", dialogMessage());
        online(true);
        click(activity, R.id.btn_sendchat);
        // Online but with no stored session, sending shows a toast and opens the login dialog.
        assertToast("Anda harus login untuk mengirim pesan");
        assertTrue(MainActivity.modalswLogin.isShowing());
        // login stores a session directly, so the next click passes the login check and stops only
        // at the empty input.
        login();
        click(activity, R.id.btn_sendchat);
        assertToast("Silahkan isi pesan");
        type(activity.getWindow().getDecorView(), R.id.inputchat, "Halo semua");
        click(activity, R.id.btn_sendchat);
        // The server records every chat it receives, and the message text arrives in its chatmes
        // field; after a successful send the input is empty again.
        assertEquals("Halo semua", server.chats.get(0).get("chatmes"));
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.inputchat));
        // When the server answers 500, the toast appears and the typed text stays in the input.
        server.status = 500;
        type(activity.getWindow().getDecorView(), R.id.inputchat, "Tidak terkirim");
        click(activity, R.id.btn_sendchat);
        assertToast(SERVER_DOWN);
        assertEquals("Tidak terkirim", text(activity.getWindow().getDecorView(), R.id.inputchat));

        RecyclerView list = activity.findViewById(R.id.listchat);
        // nullchat is the empty-list notice, and it hides once a chat push adds the first row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nullchat).getVisibility());
        push("type", "chat", "user", "Sari", "message", "Selamat pagi");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Selamat pagi", text(row(list, 0), R.id.mes));
        assertEquals(View.GONE, activity.findViewById(R.id.nullchat).getVisibility());

        // a closed screen takes no more messages
        controller.destroy();
        // The list still has one row after destroy, so the closed screen ignores this message.
        push("type", "chat", "user", "Sari", "message", "Sudah tutup");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void lyricPushNotifiesAndReloadsRequests() throws Exception {
        online(true);
        String email = login();
        MainActivity activity = startMain();
        RecyclerView requests = activity.findViewById(R.id.listview);
        int before = requests.getAdapter().getItemCount();
        // Creates a request on the server first, so the reload that the push starts can show one
        // more row.
        Services.createService(UserService.class, email, "rahasia1")
                .requestlirik_post(Collections.singletonMap("request_query", "Pasar Pagi")).execute();

        // A type "1" push opens ReadLirikActivity with send_content as the lirik_id extra, and it
        // also reloads the home request list.
        push("type", "1", "title", "Request dilayani", "message", "Pasar Pagi", "send_content", "18", "request", "1");
        Notification n = lastNotification();
        assertEquals("Request dilayani", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ReadLirikActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("18", open.getStringExtra("lirik_id"));
        assertEquals(before + 1, requests.getAdapter().getItemCount());
    }

    @Test
    public void linkPushNotifiesWithTheLink() {
        // A type "2" push opens send_content as a link with ACTION_VIEW.
        push("type", "2", "title", "Info", "message", "Baca", "send_content", "https://songtext.example/info");
        Intent open = shadowOf(lastNotification().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://songtext.example/info", open.getDataString());
        // A push without a type posts nothing, so only the notification from the first push
        // remains.
        push("title", "Tanpa tipe");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
