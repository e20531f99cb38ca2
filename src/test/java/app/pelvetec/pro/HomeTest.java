/*
 * Tests the home page of the main screen. It covers the served-requests list, the reload on the
 * "request-listener" local broadcast, and the tiles that open other screens when online or
 * offline. Requests are created through the service before startMain, so the first load already
 * shows them. A second request is added later to check that one broadcast refreshes the list.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Activity.LirikTerbaruActivity;
import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Activity.RequestLirikActivity;
import app.pelvetec.pro.Activity.TentangKamiActivity;
import app.pelvetec.pro.Activity.TrendingLirikActivity;
import app.pelvetec.pro.Activity.TulisLirikActivity;
import app.pelvetec.pro.Adapter.RequestAdapter;
import app.pelvetec.pro.Models.RequestModel;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    @Test
    public void servedRequestsListAndReloadOnBroadcast() throws Exception {
        online(true);
        String email = newEmail();
        // The user is registered but no session is stored, so the app runs logged out while the
        // service below sends this user's credentials.
        register(email);
        UserService service = Services.createService(UserService.class, email, "rahasia1");
        service.requestlirik_post(Collections.singletonMap("request_query", "Gunung")).execute();
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.listview);
        int before = list.getAdapter().getItemCount();
        // The newest request is at position 0, and its title row joins the song title and the
        // artist with " - ".
        assertEquals("Gunung Biru - Rel Biru", text(row(list, 0), R.id.mainTitle));

        service.requestlirik_post(Collections.singletonMap("request_query", "Teman Lama")).execute();
        // The reload is an asynchronous call, so settle has to run before the new count can be
        // checked.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("request-listener"));
        settle();
        assertEquals(before + 1, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Teman Lama - Teras Band", text(first, R.id.mainTitle));
        // Tapping a row starts the reader with that request's lyric id as the string extra
        // lirik_id.
        click(first, R.id.rootlayout);
        Intent read = nextStarted();
        assertEquals(ReadLirikActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("21", read.getStringExtra("lirik_id"));

        // the home page away (its view destroyed) or back, one broadcast reloads at most once
        ViewPager pager = activity.findViewById(R.id.Container);
        // Jumping two pages puts home beyond the ViewPager's default offscreen limit of one page,
        // so the broadcast that follows must not reach the server.
        pager.setCurrentItem(2, false);
        settle();
        int calls = server.calls;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("request-listener"));
        settle();
        assertEquals(calls, server.calls);
        // Back on home, one broadcast must add exactly one counted server call.
        pager.setCurrentItem(0, false);
        settle();
        calls = server.calls;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("request-listener"));
        settle();
        assertEquals(calls + 1, server.calls);

        // The adapter is swapped in directly with one request whose title is empty, and its
        // mainIcon text must come out empty.
        RequestModel untitled = new RequestModel();
        untitled.setJudul("");
        list = activity.findViewById(R.id.listview);
        list.setAdapter(new RequestAdapter(activity, Collections.singletonList(untitled), R.layout.row_request));
        assertEquals("", text(row(list, 0), R.id.mainIcon));
    }

    @Test
    public void offlineHomeShowsNoticeAndGatesTiles() {
        MainActivity activity = startMain();
        // text_offline is visible because setUpApp starts every test with no active network.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_offline).getVisibility());

        // Offline and logged out, the request tile and the write tile show the login toast. The
        // newest tile shows the offline toast, and trending starts nothing.
        click(activity, R.id.request_btn);
        assertToast("Anda harus login untuk tulis lirik lagu");
        assertTrue(MainActivity.modalswLogin.isShowing());
        click(activity, R.id.tulis_btn);
        assertToast("Anda harus login untuk tulis lirik lagu");
        click(activity, R.id.terbaru_btn);
        assertToast("Anda sedang offline");
        click(activity, R.id.trending_btn);
        assertNull(started());
        // Saved lyrics stay reachable without a network.
        click(activity, R.id.offline_btn);
        assertEquals(LirikSayaActivity.class.getName(), started());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        online(true);
        // Online and logged in, each tile starts its own screen. started() takes the next started
        // intent off the queue, so each check sees only its own click.
        login();
        MainActivity activity = startMain();
        click(activity, R.id.request_btn);
        assertEquals(RequestLirikActivity.class.getName(), started());
        click(activity, R.id.tulis_btn);
        assertEquals(TulisLirikActivity.class.getName(), started());
        click(activity, R.id.terbaru_btn);
        assertEquals(LirikTerbaruActivity.class.getName(), started());
        click(activity, R.id.trending_btn);
        assertEquals(TrendingLirikActivity.class.getName(), started());
        click(activity, R.id.share_btn);
        Intent share = nextStarted();
        // Share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(activity, R.id.rating_btn);
        assertEquals("https://play.google.com/store/apps/details?id=app.pelvetec.pro", nextStarted().getDataString());

        // lainnya opens a dialog, and its items are reached through the dialog's decor view, not
        // the activity.
        click(activity, R.id.lainnya);
        Dialog more = ShadowDialog.getLatestDialog();
        click(more.getWindow().getDecorView(), R.id.tentang_kami);
        assertEquals(TentangKamiActivity.class.getName(), started());
        click(more.getWindow().getDecorView(), R.id.website_lirik);
        assertEquals("https://songtext.example", nextStarted().getDataString());
    }
}
