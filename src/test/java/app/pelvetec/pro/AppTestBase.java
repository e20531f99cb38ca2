package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Json.RegisterJson;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;

import com.squareup.picasso.PicassoProvider;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.UUID;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Starts the API server stand-in once, points the app at it and waits for the app's calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The app's outage text; tests compare toasts and dialogs against it.
     */
    protected static final String SERVER_DOWN = "Maaf server sedang mengalami gangguan, Coba lagi nanti";
    /**
     * Static, so one server serves every test in the JVM; its counters and stored data carry over,
     * so tests read values before comparing.
     */
    protected static ApiServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            // Retrofit picks its platform once by the VM's name: as on a device, callbacks go to the main looper.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Loading the class now fixes its choice while the name still reads Dalvik.
            Class.forName("retrofit2.Platform");
            // Restore the real name so later code checking it sees the host JVM.
            System.setProperty("java.vm.name", vm);
            server = new ApiServer("stubs/apiserver/catalogue.json");
            // The app takes its base URL from this property.
            System.setProperty("pelvetec.api", server.url());
        }
        // Reset each test; tests set status 500 to see the app's outage handling.
        server.version = "10";
        server.status = 200;
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process: libraries keep no singleton of an earlier one.
        for (Field single : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                AppRate.class.getDeclaredField("singleton")}) {
            // The fields are private, so access must be opened first.
            single.setAccessible(true);
            // Static fields, so the receiver is null.
            single.set(null, null);
        }
        // Every test starts offline; online(true) comes before any gated action.
        online(false);
        // Registers Picasso's provider so Picasso has a context in tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected void online(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network when on; no active network means offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Registers a new user (password "rahasia1") through the app's service; returns the session text. */
    protected static String register(String email) throws Exception {
        RegisterJson dt = new RegisterJson();
        dt.setFullname("Budi");
        dt.setEmail(email);
        dt.setPassword("rahasia1");
        // Runs synchronously on the test thread; a non-2xx answer leaves body() null and this
        // throws.
        return Services.createService(UserService.class).postregister(dt).execute().body().getUser();
    }

    protected static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /** Registers a new user and stores the session as the login dialog does. */
    protected String login() throws Exception {
        String email = newEmail();
        // Raw session text under "logon", as the app stores it.
        SesiHelper.create(app, "logon", register(email));
        return email;
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs create through resume; settle() waits for the calls the screen starts.
        settle();
        return activity;
    }

    /** Runs the main looper until no call of the app is in flight and no task is due. */
    protected static void settle() {
        Dispatcher dispatcher = Services.getOkHttpClient().dispatcher();
        // A 15 s cap makes a stuck call fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A finished call's callback can still be posted but unrun; idling again runs it, and
            // it may start another call, so the count is checked twice.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                // Gives OkHttp's threads time; the main looper only advances on idle().
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("calls still running");
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    protected static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Lays the list out tall enough for every row and returns the row at the position. */
    protected static View row(RecyclerView rv, int position) {
        // 40000 px tall so every row is laid out and found; a row left unlaid-out would give null
        // here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag at the list's end: the list goes to dragging, then back to idle. */
    protected static void dragAtEnd(RecyclerView rv) {
        // Lays the list out so the touches land on laid-out rows.
        row(rv, 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 600, move to y 100: a 500 px upward drag, past touch slop, so the list drags;
        // UP returns it to idle.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 100, 0));
        settle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The class of the next activity started, or null. */
    protected String started() {
        Intent next = nextStarted();
        // Each call consumes one started intent.
        return next == null ? null : next.getComponent().getClassName();
    }
}
