/*
 * Drives MainActivity's login dialog and, through its register link, the register dialog. Each
 * dialog gets incomplete, malformed, refused and server-failing input before valid input, and the
 * tests check the toast each submission gives and the session SesiHelper holds afterwards. Each
 * test needs an account from register and the online flag before startMain. The server status is
 * set to 500 for one submission and put back to 200, because the final submission must succeed.
 */
package app.pelvetec.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import app.pelvetec.pro.Activity.MainActivity;
import app.pelvetec.pro.Utils.SesiHelper;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    /**
     * Pairs ids and values by index, so values needs at least ids.length entries or the loop
     * throws ArrayIndexOutOfBoundsException. Every field is overwritten on each call, so no text
     * carries over from the previous attempt.
     */
    private static void fill(View dialog, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(dialog, ids[i], values[i]);
        }
    }

    @Test
    public void loginChecksInputAndStoresSession() throws Exception {
        String email = newEmail();
        register(email);
        online(true);
        MainActivity activity = startMain();
        // The decor view is the root of the dialog window, so lookups by id reach the dialog's
        // fields rather than the activity's.
        View dialog = MainActivity.showLogin(activity).getWindow().getDecorView();
        int[] ids = {R.id.login_email, R.id.login_pass};

        click(dialog, R.id.login_btn);
        assertToast("Mohon melengkapi input");
        // The address has no "@", so it passes the completeness check and fails only the email
        // format check.
        fill(dialog, ids, "budi-at-mail", "rahasia1");
        click(dialog, R.id.login_btn);
        assertToast("Email tidak valid");
        // A five-character password gives a different toast from the eight-character wrong
        // password below, so short and wrong passwords are two separate cases.
        fill(dialog, ids, email, "12345");
        click(dialog, R.id.login_btn);
        assertToast("Password salah.");
        fill(dialog, ids, email, "salah123");
        click(dialog, R.id.login_btn);
        assertToast("Email atau password salah");
        // A refused login leaves no session behind.
        assertFalse(SesiHelper.login_check(activity));
        // These are the same credentials that succeed a few steps later, so this toast can only
        // come from the failing server. Left at 500, every later submission would fail too.
        server.status = 500;
        fill(dialog, ids, email, "rahasia1");
        click(dialog, R.id.login_btn);
        assertToast(SERVER_DOWN);
        server.status = 200;

        fill(dialog, ids, email, "rahasia1");
        click(dialog, R.id.login_btn);
        assertToast("Selamat datang Budi");
        assertEquals(email, SesiHelper.getuser(activity, "email"));
        // A successful login finishes this activity, and started() reports a new MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void registerFromLoginLinkChecksInputAndStoresSession() throws Exception {
        String taken = newEmail();
        register(taken);
        online(true);
        MainActivity activity = startMain();
        AlertDialog login = MainActivity.showLogin(activity);
        click(login.getWindow().getDecorView(), R.id.daftar_btn);
        // The register link closes the login dialog; the register dialog is then reached through
        // the static MainActivity.modalswRegister.
        assertFalse(login.isShowing());
        View dialog = MainActivity.modalswRegister.getWindow().getDecorView();
        int[] ids = {R.id.register_name, R.id.register_email, R.id.register_password};

        // An empty email on its own, with name and password filled, is enough to get the
        // incomplete-input toast.
        fill(dialog, ids, "Sari", "", "rahasia1");
        click(dialog, R.id.register_btn);
        assertToast("Mohon melengkapi input");
        fill(dialog, ids, "Sari", "sari@", "rahasia1");
        click(dialog, R.id.register_btn);
        assertToast("Email tidak valid");
        // A fresh address leaves only the three-character password to be refused.
        fill(dialog, ids, "Sari", newEmail(), "123");
        click(dialog, R.id.register_btn);
        assertToast("Password terlalu sedikit.");
        fill(dialog, ids, "Sari", taken, "rahasia1");
        click(dialog, R.id.register_btn);
        assertToast("Email sudah terdaftar");
        server.status = 500;
        fill(dialog, ids, "Sari", newEmail(), "rahasia1");
        click(dialog, R.id.register_btn);
        assertToast(SERVER_DOWN);
        // A failed registration keeps the activity open, unlike the successful one below.
        assertFalse(activity.isFinishing());
        server.status = 200;

        String email = newEmail();
        fill(dialog, ids, "Sari", email, "rahasia1");
        click(dialog, R.id.register_btn);
        assertToast("Pendaftaran Berhasil.");
        assertEquals("Sari", SesiHelper.getuser(activity, "fullname"));
        assertTrue(activity.isFinishing());

        // The back-to-login button still dismisses the register dialog after registration has
        // finished the activity.
        click(dialog, R.id.btn_backlogin);
        assertFalse(MainActivity.modalswRegister.isShowing());
    }
}
