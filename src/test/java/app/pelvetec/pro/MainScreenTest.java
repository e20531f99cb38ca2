/*
 * Checks what MainActivity does when it starts and on its main screen. This covers the version
 * check against server.version, the login notice, the messaging token and topics, and the link
 * between the pager and the bottom navigation. It also covers search, exiting with two back
 * presses and the rating prompt. Server fields, the session and the online flag are set before
 * startMain, because start-up acts on them when the activity is created.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Activity.SearchOnlineActivity;
import app.pelvetec.pro.Utils.ClassAdsInter;
import app.pelvetec.pro.Utils.SesiHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startChecksVersionShowsLoginNoticeAndTakesToken() {
        online(true);
        // A reported version of "11" brings up the update dialog here. The next test sets the same
        // value while offline and no dialog appears, so the check needs a connection.
        server.version = "11";
        MainActivity activity = startMain();
        assertEquals("Versi aplikasi sudah diperbarui, Klik tombol dibawah untuk memperbarui.", dialogMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notiflogin).getVisibility());
        // MainActivity.token must equal the result of the Firebase token task, and both "chat" and
        // "news" must be among the subscribed topics.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), MainActivity.token);
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(Arrays.asList("chat", "news")));

        // Tapping the notice opens the static login dialog.
        activity.findViewById(R.id.notiflogin).performClick();
        assertTrue(MainActivity.modalswLogin.isShowing());
    }

    @Test
    public void currentVersionLoggedInOrOfflineShowsNeitherDialogNorNotice() throws Exception {
        online(true);
        login();
        MainActivity activity = startMain();
        // With the server's default version and a stored session, no dialog of any kind was shown
        // and the notice stays hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.notiflogin).getVisibility());

        online(false);
        server.version = "11";
        // Removing "logon" ends the session, yet while offline the notice stays hidden as well.
        SesiHelper.unses(app, "logon");
        activity = startMain();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.notiflogin).getVisibility());
    }

    @Test
    public void failingServerAtStartShowsNoUpdateDialogAndBannersGetBannerUnits() {
        online(true);
        // A 500 answer shows the server-down toast instead of an update dialog.
        server.status = 500;
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        assertToast(SERVER_DOWN);
        // random_ads picks at random, so one call could miss the value being ruled out. Fifty
        // calls make it very likely that "YOUR_ADMOB_APP_ID" would turn up if it could be returned
        // at all.
        for (int i = 0; i < 50; i++) {
            assertNotEquals("YOUR_ADMOB_APP_ID", ClassAdsInter.random_ads());
        }
    }

    @Test
    public void navigationAndPagerMoveEachOther() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.Container);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, pager.getAdapter().getCount());
        // The menu item berbagilirik maps to page 2, and page 1 maps back to the chat item, so
        // each widget follows the other.
        navigation.setSelectedItemId(R.id.berbagilirik);
        settle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        settle();
        assertEquals(R.id.chat, navigation.getSelectedItemId());
    }

    @Test
    public void searchWarnsOnEmptyQueryAndOpensOnlineSearch() {
        online(true);
        MainActivity activity = startMain();
        click(activity, R.id.button_search);
        assertToast("Tulis lagu yang anda cari");

        type(activity.findViewById(android.R.id.content), R.id.input_search, "senja");
        click(activity, R.id.button_search);
        // nextStarted() returns the intent itself, so both its target and its "qr" extra holding
        // the query can be checked.
        Intent search = nextStarted();
        assertEquals(SearchOnlineActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("senja", search.getStringExtra("qr"));

        // Pressing Enter in the search field starts the same search as the button.
        activity.findViewById(R.id.input_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("senja", nextStarted().getStringExtra("qr"));

        online(false);
        click(activity, R.id.button_search);
        assertToast("Anda sedang offline");
        // While offline, the button shows a toast and starts nothing, so nextStarted() is null.
        assertNull(nextStarted());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = startMain();
        // The first press only warns. The two presses come with no time between them, so the
        // second falls inside the window and finishes the activity.
        activity.onBackPressed();
        assertToast("Tekan lagi untuk keluar aplikasi");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptAfterInstallDaysAndLaunches() {
        // Writes the rating preferences as if the app had been installed 3 days ago (3 ×
        // 86,400,000 ms) and launched 5 times. The prompt's conditions therefore already hold when
        // the activity starts, and the newest dialog must be showing.
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 86400000L)
                .putInt("android_rate_launch_times", 5).commit();
        startMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
