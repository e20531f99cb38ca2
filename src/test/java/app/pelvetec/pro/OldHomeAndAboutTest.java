/*
 * Covers the MainActivity class of this package, which has a request list, shortcut buttons and an
 * offline label, plus Home_main and TentangKamiActivity. MainActivity here resolves to
 * app.pelvetec.pro.MainActivity, because the class of that name in the Activity package is not
 * imported. These activities are built directly with Robolectric rather than through startMain.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Activity.RequestLirikActivity;
import app.pelvetec.pro.Activity.SearchOnlineActivity;
import app.pelvetec.pro.Activity.TentangKamiActivity;
import app.pelvetec.pro.Activity.TrendingLirikActivity;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OldHomeAndAboutTest extends AppTestBase {

    @Test
    public void olderHomeListsRequestsRefreshesAndOpensTodaysScreens() throws Exception {
        online(true);
        String email = newEmail();
        register(email);
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        ListView list = activity.findViewById(R.id.listview);
        int before = list.getAdapter().getCount();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_reqs).getVisibility());

        // Posts a request through the service with the registered account, outside the UI, so only
        // the screen's own refresh can bring it into the list.
        Services.createService(UserService.class, email, "rahasia1")
                .requestlirik_post(Collections.singletonMap("request_query", "Langit Sore")).execute();
        // Sixteen seconds of main-looper time must include a scheduled refresh. The list then
        // grows by one, and its first item joins the matched song's title and artist with " - ".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        settle();
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("Langit Sore - Lentera", list.getAdapter().getItem(0));

        click(activity, R.id.request_btn);
        assertEquals(RequestLirikActivity.class.getName(), started());
        click(activity, R.id.offline_btn);
        assertEquals(LirikSayaActivity.class.getName(), started());
        click(activity, R.id.trending_btn);
        assertEquals(TrendingLirikActivity.class.getName(), started());
        type(activity.getWindow().getDecorView(), R.id.input_search, "pagi");
        click(activity, R.id.button_search);
        assertEquals(SearchOnlineActivity.class.getName(), started());

        // a closed screen refreshes no more
        controller.destroy();
        // The adapter is cleared after destroy. Had a refresh still run during the next 16
        // seconds, it would set an adapter again, so null shows the refresh stopped with the
        // screen.
        list.setAdapter(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        settle();
        assertNull(list.getAdapter());
    }

    @Test
    public void olderHomeOfflineAndHomeMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // online(true) is not called here, so the offline label shows and the latest-lyrics button
        // answers with a dialog instead of opening a screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_offline).getVisibility());
        click(activity, R.id.terbaru_btn);
        assertEquals("Anda sedang offline", dialogMessage());

        // Home_main is only checked for having its list view.
        Home_main home = Robolectric.buildActivity(Home_main.class).setup().get();
        assertNotNull(home.findViewById(R.id.listview));
    }

    @Test
    public void aboutScreenTitleBackAndLinks() {
        TentangKamiActivity activity = Robolectric.buildActivity(TentangKamiActivity.class).setup().get();
        assertEquals("Tentang Aplikasi", text(activity.getWindow().getDecorView(), R.id.header_title));
        click(activity, R.id.imgs_tentang);
        // The logo and the developer name each start a view intent, and the data string of each is
        // checked.
        assertEquals("https://devstudio.example", nextStarted().getDataString());
        click(activity, R.id.ariefendime);
        assertEquals("https://developer.example", nextStarted().getDataString());
        click(activity, R.id.header_back);
        assertTrue(activity.isFinishing());
    }
}
