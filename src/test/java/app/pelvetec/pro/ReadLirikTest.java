/*
 * Opens ReadLirikActivity by each of its three extras: lirik_id for a catalogue song, share_id for
 * a lyric just written, and offline_id for a row of DBHelper's lirik_lagu_pro table. It then
 * checks the title, artist, WebView content and the offline save. read builds and settles the
 * screen, and readSaved also saves the lyric so later steps start from one stored row.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.pelvetec.pro.Activity.LirikSayaActivity;
import app.pelvetec.pro.Activity.LirikTerbaruActivity;
import app.pelvetec.pro.Activity.ReadLirikActivity;
import app.pelvetec.pro.Utils.DBHelper;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.UserService;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReadLirikTest extends AppTestBase {

    /**
     * The single extra named by key decides where the lyric comes from. settle() runs before
     * returning, so callers assert on the loaded screen.
     */
    private ReadLirikActivity read(String key, String id) {
        ReadLirikActivity activity = Robolectric.buildActivity(ReadLirikActivity.class,
                new Intent(app, ReadLirikActivity.class).putExtra(key, id)).setup().get();
        settle();
        return activity;
    }

    /**
     * Taps save on catalogue song 4, then advances the main looper by 1.5 seconds so the save has
     * finished and its dialog is up before callers look.
     */
    private ReadLirikActivity readSaved() {
        online(true);
        ReadLirikActivity activity = read("lirik_id", "4");
        click(activity, R.id.save_offline);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    @Test
    public void readByLirikIdAndSaveOfflineOnce() {
        ReadLirikActivity activity = readSaved();
        assertEquals("Kopi Pagi", text(activity.getWindow().getDecorView(), R.id.title_pelvetec));
        assertEquals("Teras Band", text(activity.getWindow().getDecorView(), R.id.artis_pelvetec));
        WebView show = activity.findViewById(R.id.show_lirik);
        // The WebView receives percent-encoded HTML, so spaces appear as %20.
        assertTrue(shadowOf(show).getLastLoadData().data.contains("Secangkir%20kopi%20hangat"));

        assertEquals("Lirik lagu berhasil disimpan", dialogMessage());
        try (Cursor row = new DBHelper(app).getReadableDatabase().rawQuery("SELECT * FROM lirik_lagu_pro", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Kopi Pagi", row.getString(row.getColumnIndex("judul_lagu")));
            // The stored HTML keeps the lyric's line break as <br/> inside surrounding markup.
            assertTrue(row.getString(row.getColumnIndex("lirik_lagu")).contains(">Secangkir kopi hangat<br/>Membuka hari baru<div"));
            long expiry = Long.parseLong(row.getString(row.getColumnIndex("times")));
            // The "times" column holds an expiry about 14 days ahead, that is now plus 14 ×
            // 86,400,000 = 1,209,600,000 ms, to within one minute.
            assertTrue(Math.abs(expiry - System.currentTimeMillis() - 14 * 86400000L) < 60000);
        }
        // button1 is the dialog's positive button, and it opens LirikSayaActivity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        assertEquals(LirikSayaActivity.class.getName(), started());

        // Saving the same lyric a second time gives the already-saved message instead of adding
        // another row.
        click(activity, R.id.save_offline);
        assertEquals("Lirik lagu sudah pernah disimpan", dialogMessage());
    }

    @Test
    public void readByShareIdAfterInsertAndUnknownId() throws Exception {
        online(true);
        String email = newEmail();
        register(email);
        Map<String, String> lyric = new HashMap<>();
        lyric.put("judul", "Lagu Baru");
        lyric.put("artis", "Penulis");
        lyric.put("lirik", "baris satu");
        // The written lyric's share id comes back as result_lirik.
        String id = Services.createService(UserService.class, email, "rahasia1").tulislirik_post(lyric).execute().body().getResult_lirik();

        ReadLirikActivity activity = Robolectric.buildActivity(ReadLirikActivity.class, new Intent(app, ReadLirikActivity.class)
                .putExtra("share_id", id).putExtra("after_insert", "1")).setup().get();
        settle();
        assertEquals("Lagu Baru", text(activity.getWindow().getDecorView(), R.id.title_pelvetec));
        assertEquals("Berhasil disimpan, Klik menu \"Lirik saya\" untuk melihatnya", dialogMessage());

        // Id 999 matches nothing. Id 4 with status 500 then shows that the toast comes from the
        // failing server, not from the id.
        read("lirik_id", "999");
        assertToast("Lirik tidak ditemukan");
        server.status = 500;
        read("lirik_id", "4");
        assertToast(SERVER_DOWN);
    }

    @Test
    public void readSavedLyricByOfflineId() {
        readSaved();
        online(false);
        // The text contains "%" and "#". The loaded data must not carry a raw "#", and decoding it
        // must give back the exact stored text.
        String html = "<html>Naik 100% #1</html>";
        new DBHelper(app).getWritableDatabase().execSQL("UPDATE lirik_lagu_pro SET lirik_lagu=?", new Object[]{html});
        // offline_id "1" reads the single row that readSaved stored, which now holds the replaced
        // HTML.
        ReadLirikActivity activity = read("offline_id", "1");
        assertEquals("Kopi Pagi", text(activity.getWindow().getDecorView(), R.id.title_pelvetec));
        String shown = shadowOf((WebView) activity.findViewById(R.id.show_lirik)).getLastLoadData().data;
        assertFalse(shown.contains("#"));
        assertEquals(html, Uri.decode(shown));
        // When the lyric is read offline, the save button becomes a write button, and pressing it
        // without a session shows a toast asking the user to log in.
        assertEquals("Tulis baru", text(activity.getWindow().getDecorView(), R.id.save_offline));

        click(activity, R.id.save_offline);
        assertToast("Anda harus login untuk tulis lirik lagu, kembali ke halaman awal untuk login");
        click(activity, R.id.ke_offline);
        assertEquals(LirikTerbaruActivity.class.getName(), started());
    }
}
