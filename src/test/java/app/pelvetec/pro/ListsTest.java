/*
 * Tests the online lyric lists: search, newest and trending. open turns the network on, builds the
 * activity with its intent and waits for the first load. dragAtEnd drags the list at its last row
 * to ask for the next page, and server.calls counts requests to show when no page was asked for.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.pelvetec.pro.Activity.LirikTerbaruActivity;
import app.pelvetec.pro.Activity.SearchOnlineActivity;
import app.pelvetec.pro.Activity.TrendingLirikActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTestBase {

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        online(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void onlineSearchPagesAndSearchesAgainOnTyping() {
        SearchOnlineActivity activity = open(SearchOnlineActivity.class,
                new Intent(app, SearchOnlineActivity.class).putExtra("qr", "a"));
        RecyclerView list = activity.findViewById(R.id.listview_search);
        assertEquals("23 Hasil", text(activity.getWindow().getDecorView(), R.id.jumlah_pencarian));
        assertEquals(10, list.getAdapter().getItemCount());
        // Exactly one ad view is added to the adss container.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adss)).getChildCount());

        // a drag at the end asks for one page at a time; past page 3 is the end
        dragAtEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        dragAtEnd(list);
        // The third page holds the last 3 of the 23 results.
        assertEquals(23, list.getAdapter().getItemCount());
        dragAtEnd(list);
        assertEquals(23, list.getAdapter().getItemCount());
        assertToast("Data Berakhir");

        // only the latest of two quickly typed queries reaches the list
        type(activity.getWindow().getDecorView(), R.id.input_search, "pagi");
        type(activity.getWindow().getDecorView(), R.id.input_search, "lentera");
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Lentera", text(row(list, 0), R.id.mainDesc));
    }

    @Test
    public void newestLyricsFirstAndNextPageAtTheEnd() {
        LirikTerbaruActivity activity = open(LirikTerbaruActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.listview_terbaru);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Nyanyian Hutan", text(row(list, 0), R.id.mainTitle));
        assertEquals(AdView.class, ((LinearLayout) activity.findViewById(R.id.terbaru_ads)).getChildAt(0).getClass());

        // one drag asks for one page at a time, and none after the empty page past the end
        dragAtEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        dragAtEnd(list);
        dragAtEnd(list);
        // The third drag got an empty page, so the total stays at 24: two full pages plus four
        // rows.
        assertEquals(24, list.getAdapter().getItemCount());
        int calls = server.calls;
        // After the empty page a further drag sends no request, so the call count does not change.
        dragAtEnd(list);
        assertEquals(calls, server.calls);
        click(row(list, 23), R.id.rootlayout);
        // The last row, the oldest lyric, opens the reader with lirik_id "1".
        assertEquals("1", nextStarted().getStringExtra("lirik_id"));
    }

    @Test
    public void listsWarnWhenTheServerFails() {
        // Each screen reports the failed load in its own way: trending shows a dialog, newest and
        // search show a toast. ShadowToast.reset clears the newest screen's toast so the search
        // check sees only a new one.
        server.status = 500;
        open(TrendingLirikActivity.class, new Intent());
        assertEquals(SERVER_DOWN, dialogMessage());
        open(LirikTerbaruActivity.class, new Intent());
        assertToast(SERVER_DOWN);
        ShadowToast.reset();
        open(SearchOnlineActivity.class, new Intent(app, SearchOnlineActivity.class).putExtra("qr", "a"));
        assertToast(SERVER_DOWN);
    }

    @Test
    public void trendingLyricsMostReadFirst() {
        TrendingLirikActivity activity = open(TrendingLirikActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.listview_terbaru);
        assertEquals(10, list.getAdapter().getItemCount());
        // dilihat shows the read count with an x suffix, so "12x" gives 12, and the top row must
        // not have fewer reads than the next.
        int top = Integer.parseInt(text(row(list, 0), R.id.dilihat).replace("x", ""));
        assertTrue(top >= Integer.parseInt(text(row(list, 1), R.id.dilihat).replace("x", "")));
    }
}
