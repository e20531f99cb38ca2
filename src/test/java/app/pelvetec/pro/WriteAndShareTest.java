/*
 * Covers RequestLirikActivity, TulisLirikActivity and the shared feed (listbagi) on MainActivity's
 * third page. This includes fields filled from the session, the order of the offline, empty-input
 * and login checks, what the server holds afterwards, feed rows and their clicks, paging, and a
 * failing server. login() leaves a session and returns its email. The screens check the online
 * flag when a button is pressed, so online(true) may come after they are built.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Activity.RequestLirikActivity;
import app.pelvetec.pro.Activity.TulisLirikActivity;
import app.pelvetec.pro.Json.RequestJson;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WriteAndShareTest extends AppTestBase {

    @Test
    public void requestLyricWithSessionNameAndEmail() throws Exception {
        String email = login();
        RequestLirikActivity activity = Robolectric.buildActivity(RequestLirikActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Name and email are filled in from the stored session.
        assertEquals("Budi", text(screen, R.id.nama_request));
        assertEquals(email, text(screen, R.id.email_req));

        // Still offline, the offline dialog comes before the empty-query check, which only appears
        // once online.
        click(activity, R.id.btn_send);
        assertEquals("Maaf Sepertinya anda sedang offline", dialogMessage());
        online(true);
        click(activity, R.id.btn_send);
        assertToast("Request harus di isi!");
        type(screen, R.id.request_query, "Sungai Kecil");
        click(activity, R.id.btn_send);
        assertEquals("Request berhasil dikirim, Anda akan mendapat notifikasi jika dilayani.", dialogMessage());
        // A successful send clears the query field.
        assertEquals("", text(screen, R.id.request_query));
        boolean served = false;
        // Reads the served-request list back and looks for a row with the sent title and the
        // session's name. The |= keeps served true once any row matches.
        for (RequestModel row : Services.createService(UserService.class).getrequest(new RequestJson()).execute().body().getData()) {
            served |= row.getJudul().equals("Sungai Kecil") && row.getFullname().equals("Budi");
        }
        assertTrue(served);
    }

    @Test
    public void writeLyricOpensItAndSharesItInTheFeed() throws Exception {
        online(true);
        login();
        TulisLirikActivity activity = Robolectric.buildActivity(TulisLirikActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.judul_lagus, "Lagu Bersama");
        type(screen, R.id.nama_artiss, "Budi");
        // With the lyric body still empty, the writer shows the all-fields dialog.
        click(activity, R.id.create_lirik);
        assertEquals("Semua input harus di isi!", dialogMessage());
        type(screen, R.id.isi_lirik, "kita bernyanyi");
        click(activity, R.id.create_lirik);
        // A successful write opens the read screen with after_insert "1" and the new lyric's
        // share_id.
        Intent read = nextStarted();
        assertEquals(ReadLirikActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("after_insert"));
        String shareId = read.getStringExtra("share_id");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Container)).setCurrentItem(2);
        settle();
        RecyclerView feed = main.findViewById(R.id.listbagi);
        // The newest shared lyric is row 0, so the one just written comes first.
        View first = row(feed, 0);
        assertEquals("Lagu Bersama", text(first, R.id.judul_lirik));
        assertEquals("Budi", text(first, R.id.name));
        // Tapping a row opens the read screen with that row's share id.
        click(first, R.id.rootlayout);
        assertEquals(shareId, nextStarted().getStringExtra("share_id"));
        // With a session, the share button opens the writer.
        click(main, R.id.bagikan);
        assertEquals(TulisLirikActivity.class.getName(), started());
    }

    @Test
    public void sharedFeedAsksOnePageAtATime() throws Exception {
        online(true);
        UserService service = Services.createService(UserService.class, login(), "rahasia1");
        // Twenty-five lyrics with type_ "1" all enter the feed and, at 10 per page, fill pages of
        // 10, 10 and 5.
        for (int i = 0; i < 25; i++) {
            Map<String, String> lyric = new HashMap<>();
            lyric.put("judul", "Lagu " + i);
            lyric.put("artis", "Budi");
            lyric.put("lirik", "isi");
            lyric.put("type_", "1");
            service.tulislirik_post(lyric).execute();
        }
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.Container)).setCurrentItem(2);
        settle();
        RecyclerView feed = main.findViewById(R.id.listbagi);
        // Each drag at the end loads one more page: 10, then 20, then 25. The loop stops after the
        // drag that added nothing.
        assertEquals(10, feed.getAdapter().getItemCount());
        dragAtEnd(feed);
        assertEquals(20, feed.getAdapter().getItemCount());
        int rows;
        do {
            rows = feed.getAdapter().getItemCount();
            dragAtEnd(feed);
        } while (feed.getAdapter().getItemCount() > rows);
        // Once the feed has stopped growing, one more drag must make no server call at all.
        int calls = server.calls;
        dragAtEnd(feed);
        assertEquals(calls, server.calls);
    }

    @Test
    public void requestWriteAndFeedWarnWhenTheServerFails() throws Exception {
        online(true);
        login();
        // Status 500 is set before any screen is built, so every send and load below meets the
        // failing server.
        server.status = 500;
        RequestLirikActivity request = Robolectric.buildActivity(RequestLirikActivity.class).setup().get();
        type(request.getWindow().getDecorView(), R.id.request_query, "Sungai Kecil");
        click(request, R.id.btn_send);
        assertEquals(SERVER_DOWN, dialogMessage());

        TulisLirikActivity write = Robolectric.buildActivity(TulisLirikActivity.class).setup().get();
        for (int id : new int[]{R.id.judul_lagus, R.id.nama_artiss, R.id.isi_lirik}) {
            type(write.getWindow().getDecorView(), id, "isi");
        }
        click(write, R.id.create_lirik);
        assertEquals(SERVER_DOWN, dialogMessage());

        MainActivity main = startMain();
        // MainActivity's own start-up calls also fail and can toast the same text. The reset keeps
        // that toast from satisfying the feed's check.
        ShadowToast.reset();
        ((ViewPager) main.findViewById(R.id.Container)).setCurrentItem(2);
        settle();
        assertToast(SERVER_DOWN);
    }

    @Test
    public void writeAndShareNeedLoginAndConnection() {
        // Neither online nor logged in, pressing write on an empty form shows the offline dialog,
        // so the connection is checked before the input.
        TulisLirikActivity activity = Robolectric.buildActivity(TulisLirikActivity.class).setup().get();
        click(activity, R.id.create_lirik);
        assertEquals("Maaf Sepertinya anda sedang offline", dialogMessage());
        online(true);
        type(activity.getWindow().getDecorView(), R.id.judul_lagus, "a");
        type(activity.getWindow().getDecorView(), R.id.nama_artiss, "b");
        type(activity.getWindow().getDecorView(), R.id.isi_lirik, "c");
        // Online with every field filled, the missing session is what stops the write.
        click(activity, R.id.create_lirik);
        assertEquals("Silahkan login terlebih dahulu", dialogMessage());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Container)).setCurrentItem(2);
        settle();
        // Without a session, sharing from the feed shows a toast and opens the login dialog.
        click(main, R.id.bagikan);
        assertToast("Anda harus login untuk berbagi lirik lagu");
        assertTrue(MainActivity.modalswLogin.isShowing());
    }
}
