package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import app.pelvetec.pro.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsUpdateDialogAndLoginNotice() {
        online(true);
        server.version = "11";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notiflogin).getVisibility());
        TextView content = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertNotNull(content);
    }
}
