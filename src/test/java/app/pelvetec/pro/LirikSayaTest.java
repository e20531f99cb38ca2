/*
 * Tests the my-lyrics screen. It lists the user's lyrics from the server together with lyrics
 * saved in the local lirik_lagu_pro table. save inserts a local row with a times value, savedRows
 * counts the table's rows, and confirmDelete taps a row's u3 button and then the dialog's positive
 * button. The tests cover the tabs, the search filter, opening and deleting rows, a failed load,
 * and offline use.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Utils.DBHelper;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LirikSayaTest extends AppTestBase {

    /**
     * times is stored as text. The count of 1 after two saves shows that opening the screen drops
     * any row whose time has passed.
     */
    private void save(String judul, long times) {
        ContentValues values = new ContentValues();
        values.put("judul_lagu", judul);
        values.put("nama_artis", "Artis");
        values.put("lirik_lagu", "<html>lirik</html>");
        values.put("tanggal_simpan", "hari ini");
        values.put("times", "" + times);
        new DBHelper(app).getWritableDatabase().insert("lirik_lagu_pro", null, values);
    }

    private long savedRows() {
        return DatabaseUtils.queryNumEntries(new DBHelper(app).getReadableDatabase(), "lirik_lagu_pro");
    }

    private LirikSayaActivity open() {
        LirikSayaActivity activity = Robolectric.buildActivity(LirikSayaActivity.class).setup().get();
        settle();
        return activity;
    }

    private void confirmDelete(View row) {
        // u3 asks for confirmation first; button1 is the dialog's positive button.
        click(row, R.id.u3);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
    }

    @Test
    public void ownAndSavedLyricsWithTabsFilterAndDelete() throws Exception {
        online(true);
        String email = login();
        UserService service = Services.createService(UserService.class, email, "rahasia1");
        for (String judul : new String[]{"Lagu Pertama", "Lagu Kedua"}) {
            Map<String, String> lyric = new HashMap<>();
            lyric.put("judul", judul);
            lyric.put("artis", "Budi");
            lyric.put("lirik", "isi");
            service.tulislirik_post(lyric).execute();
        }
        save("Tersimpan Lama", System.currentTimeMillis() - 1000);
        // A time one day ahead keeps this row from expiring while the test runs.
        save("Tersimpan Baru", System.currentTimeMillis() + 86400000L);

        LirikSayaActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list_item);
        // Two lyrics come from the server, plus the one saved row that did not expire.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, savedRows());
        // Server lyrics come first, the later-written one on top, and the saved row comes last.
        assertEquals("Lagu Kedua", text(row(list, 0), R.id.mainTitle));
        assertEquals("Tersimpan Baru", text(row(list, 2), R.id.mainTitle));

        // Each tab replaces the rows: offline shows 1, mine shows 2, all shows 3.
        click(activity, R.id.lirik_lirikoffline);
        assertEquals(1, list.getAdapter().getItemCount());
        click(activity, R.id.lirik_liriksaya);
        assertEquals(2, list.getAdapter().getItemCount());
        // Typing filters the current tab without ignoring case differences in the way "pertama"
        // still matches "Lagu Pertama"; a query with no match shows a toast.
        type(activity.getWindow().getDecorView(), R.id.input_search_offline, "pertama");
        assertEquals(1, list.getAdapter().getItemCount());
        type(activity.getWindow().getDecorView(), R.id.input_search_offline, "tidak ada");
        assertToast("Data tidak ditemukan..");
        click(activity, R.id.lirik_selectall);
        assertEquals(3, list.getAdapter().getItemCount());

        click(row(list, 0), R.id.rootlayout);
        Intent read = nextStarted();
        // A server row opens the reader with from_liriksaya set to "1".
        assertEquals("1", read.getStringExtra("from_liriksaya"));
        server.status = 500;
        // With the server answering 500, the delete fails and all three rows stay.
        confirmDelete(row(list, 0));
        assertToast(SERVER_DOWN);
        assertEquals(3, list.getAdapter().getItemCount());
        server.status = 200;
        confirmDelete(row(list, 0));
        // A successful delete shows a dialog, and afterwards the server lists one lyric for this
        // user.
        assertEquals("Data berhasil di hapus", dialogMessage());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, service.getlirik_saya(new HashMap<>()).execute().body().getData().size());

        // Row 1 is now the saved lyric, and deleting it empties the local table.
        confirmDelete(row(list, 1));
        assertEquals(0, savedRows());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tabsWorkBeforeTheServerAnswersAndAFailedLoadWarns() throws Exception {
        online(true);
        login();
        // The server's lock is held while the screen opens, so the tab clicks run before the first
        // load can finish.
        synchronized (server) {
            LirikSayaActivity activity = Robolectric.buildActivity(LirikSayaActivity.class).setup().get();
            activity.findViewById(R.id.lirik_lirikoffline).performClick();
            activity.findViewById(R.id.lirik_selectall).performClick();
        }
        settle();
        // A 500 on the second open gives the load-failure toast.
        server.status = 500;
        open();
        assertToast("Gagal memuat data");
    }

    @Test
    public void offlineShowsSavedLyricsOnly() {
        LirikSayaActivity activity = open();
        // Offline with nothing saved, the no-data notice is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notif_nodata).getVisibility());

        save("Tersimpan", System.currentTimeMillis() + 86400000L);
        // A saved row with an empty title must show an empty mainIcon text.
        save("", System.currentTimeMillis() + 86400000L);
        activity = open();
        RecyclerView list = activity.findViewById(R.id.list_item);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("", text(row(list, 0), R.id.mainIcon));
        click(row(list, 1), R.id.rootlayout);
        // Saved rows open the reader with their table id as offline_id.
        assertEquals("1", nextStarted().getStringExtra("offline_id"));
        click(activity, R.id.lirik_liriksaya);
        // Offline, the mine tab cannot load and shows the no-internet toast instead.
        assertToast("Maaf, Tidak dapat terhubung dengan internet.");
    }
}
