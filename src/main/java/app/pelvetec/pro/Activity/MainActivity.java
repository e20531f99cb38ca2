/*
 * Runs the app's main screen: a three-page pager tied to a bottom navigation bar, a search box
 * that opens the online search screen, and login and register pop-ups that post to the user
 * service. onCreate sets up, in order, the ads and login banner, a token request, push topics, the
 * pager and navigation, a rating prompt, the search handlers and a version check. The static token
 * filled by the token callback is read whenever a pop-up sends its request. A successful login or
 * register saves the session and restarts this activity in a fresh task.
 */
package app.pelvetec.pro.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.pelvetec.pro.Json.CheckVersionsResponse;
import app.pelvetec.pro.Json.RegisterJson;
import app.pelvetec.pro.Json.ResponseJson;
import app.pelvetec.pro.R;
import app.pelvetec.pro.Utils.ClassAdsInter;
import app.pelvetec.pro.Utils.Func;
import app.pelvetec.pro.Utils.GettokenCallback;
import app.pelvetec.pro.Utils.Services;
import app.pelvetec.pro.Utils.SesiHelper;
import app.pelvetec.pro.Utils.UserService;
import app.pelvetec.pro.Utils.VPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kinda.alert.KAlertDialog;

import hotchemi.android.rate.AppRate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    private FragmentManager fragmentManager;
    BottomNavigationView navigation;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press can never count as the second.
     */
    private long backPressedTime;
    int previousSelect = 0;
    private Toast backToast;
    /**
     * Replaced each time a pop-up is built, so the buttons inside the newest pop-up can dismiss it
     * through these fields.
     */
    public static AlertDialog modalswLogin,modalswRegister;
    public static AlertDialog.Builder dialogLogin,dialogRegister;
    /**
     * Set asynchronously by the token callback in onCreate. The pop-ups copy whatever it holds
     * when their button is pressed, which is null if no success has arrived yet.
     */
    public static String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The ad banner and the login banner are only set up when this connectivity check passes;
        // offline, the login banner is not made visible here.
        if(Func.cek_koneksi(this,false)){

            ClassAdsInter.banner_ads(this,findViewById(R.id.adss), ClassAdsInter.random_ads());

            // No stored session means the tappable login banner is shown. After a successful login
            // the activity is recreated, so this check runs again with the new session.
            if(!SesiHelper.login_check(this)){
               LinearLayout notiflogin = findViewById(R.id.notiflogin);
              notiflogin.setVisibility(View.VISIBLE);
                notiflogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLogin(MainActivity.this).show();
                    }

                });
            }
        }

        // A failure is ignored, so the token keeps its previous value (null on a first launch).
        Func.get_token(new GettokenCallback() {
            @Override
            public void onSuccess(String result) {
                token = result;
            }

            @Override
            public void onFailure(String error) {

            }
        });


        // Registers for both push topics each time onCreate runs.
        FirebaseMessaging.getInstance().subscribeToTopic("chat");
        FirebaseMessaging.getInstance().subscribeToTopic("news");



        viewPager = findViewById(R.id.Container);
        // Pages 0, 1 and 2 are the targets of the navigation switch below.
        VPager adapter = new VPager(getSupportFragmentManager(), 3);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        final Menu menu = navigation.getMenu();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Picks the menu item at the same index as the page, so the menu order must match
                // the page order for swipes and taps to stay in step.
                navigation.setSelectedItemId(menu.getItem(position).getItemId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The library counts this launch in monitor(). The prompt is allowed after at least 1 day
        // since install and 3 launches, and it reminds again after 2 days.
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .monitor();
        // Called after monitor() so the launch just counted is part of the check.
        AppRate.showRateDialogIfMeetsConditions(this);

        btn_search = findViewById(R.id.button_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button and the Enter key below run the same check, the same empty test and
                // the same launch. They differ only in the intent flags.
                if(Func.cek_koneksi(MainActivity.this,true)){
                    inp = findViewById(R.id.input_search);
                    String qr = inp.getText().toString();

                    // The text is not trimmed, so a query of only spaces passes this test and is
                    // sent.
                    if(qr.isEmpty()){
                        Func.toast_warning(MainActivity.this, "Tulis lagu yang anda cari");
                    }else{
                        Intent i = new Intent(MainActivity.this, SearchOnlineActivity.class);
                        i.putExtra("qr","" + qr);
                        startActivity(i);
                    }
                }

            }
        });

        inps = findViewById(R.id.input_search);
        inps.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down event is handled, so one Enter press launches the search once
                // and not again on key-up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if(Func.cek_koneksi(MainActivity.this,true)) {
                        String qr = inps.getText().toString();
                        if (qr.isEmpty()) {
                            Func.toast_warning(MainActivity.this, "Tulis lagu yang anda cari");
                        } else {
                            Intent i = new Intent(MainActivity.this, SearchOnlineActivity.class);
                            // Unlike the button path, this launch clears the task before starting
                            // the search screen.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("qr", "" + qr);
                            startActivity(i);
                        }
                    }
                    // Enter is consumed even when offline or when the text is empty, so it never
                    // reaches the text field.
                    return true;
                }
                // Other keys return false, so normal typing still reaches the field.
                return false;
            }
        });

        if(Func.cek_koneksi(this,false)) {
            // Ask the user to update when the server reports a different version code
            Services.createService(UserService.class, null, null).cek_version().enqueue(new Callback<CheckVersionsResponse>() {
                @Override
                public void onResponse(Call<CheckVersionsResponse> call, Response<CheckVersionsResponse> response) {
                    // Only a version string equal to "10" counts as current; a null body (an HTTP
                    // error) or a null data field is skipped and any other value opens the update
                    // dialog.
                    if (response.body() == null || response.body().getData() == null) {

                    } else if (!response.body().getData().equals(String.valueOf(10))) {
                        // The dialog has no cancel button. Confirm is the only button offered, and
                        // it leads to the store listing.
                        new KAlertDialog(MainActivity.this)
                                .setTitleText("INFO")
                                .setContentText("Versi aplikasi sudah diperbarui, Klik tombol dibawah untuk memperbarui.")
                                .showCancelButton(false)
                                .setConfirmText("Perbarui Aplikasi")
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sDialog) {
                                        // First tries a store app that handles the market scheme.
                                        // If none is installed, the ActivityNotFoundException
                                        // falls back to the store's web page in a browser.
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.pelvetec.pro")));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.pelvetec.pro")));
                                        }
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<CheckVersionsResponse> call, Throwable e) {
                    // A network failure is only logged, so the user sees nothing and the version
                    // is checked again on the next onCreate.
                    e.printStackTrace();
                }
            });
        }
    }
    /**
     * Declared after onCreate but assigned inside it. inp and inps both look up the same search
     * field.
     */
    ImageButton btn_search;
    EditText inp,inps;





    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Each menu id maps to a fixed page; returning true lets the navigation bar mark the
            // tapped item as selected.
            switch (item.getItemId()) {
                case R.id.home:
                    viewPager.setCurrentItem(0,true);
                    return true;
                case R.id.chat:
                    viewPager.setCurrentItem(1,true);
                    return true;
                case R.id.berbagilirik:
                    viewPager.setCurrentItem(2,true);
                    return true;
            }
            // Any other id returns false, so the bar does not mark that item as selected.
            return false;
        }
    };

    /**
     * Builds the login pop-up on the given activity, shows it and returns it. It is static so
     * other screens holding an Activity can open it too.
     */
    public static AlertDialog showLogin(Activity ctx) {
        dialogLogin = new AlertDialog.Builder(ctx);
        // Inflated with no parent because the dialog becomes the view's parent once the view is
        // set.
        final View view = (ctx).getLayoutInflater().inflate(R.layout.popup_login, null);
        dialogLogin.setView(view);
        dialogLogin.setCancelable(true);

        final TextView email = view.findViewById(R.id.login_email);
        final TextView pass = view.findViewById(R.id.login_pass);
        Button btn = view.findViewById(R.id.login_btn);
        TextView daftarbtn = view.findViewById(R.id.daftar_btn);

        btn.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(final View view) {


            String email_user = email.getText().toString();
            String password_user = pass.getText().toString();


            if(email_user.isEmpty() || password_user.isEmpty()){
                Func.toast_warning(ctx,"Mohon melengkapi input");
            }else if(!Func.emailValidator(email_user)){
                Func.toast_warning(ctx,"Email tidak valid");
            }else if(password_user.length() < 6){
                Func.toast_warning(ctx,"Password salah.");
            }else {
                // The loading dialog is dismissed first in both callbacks, so it never outlives
                // the request.
                final KAlertDialog pDialog = Func.showLoading(ctx);
                pDialog.show();

                // The register payload type is reused for login with the full name left unset.
                RegisterJson dt = new RegisterJson();
                dt.setToken(token);
                dt.setEmail(email_user);
                dt.setPassword(password_user);


               Services.createService(UserService.class,null,null).postlogin(dt).enqueue(new Callback<ResponseJson>()
                {

                    @Override
                    public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                        pDialog.dismiss();

                        // Success is the string "true", compared ignoring case. The body is null
                        // on a non-2xx response, which is shown as a server failure.
                        if (response.body() == null) {
                            Func.toast_warning(ctx,Func.PESAN_GANGGUAN);
                        } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                            // Reads the name from the first element of the data list, so a success
                            // reply must carry at least one entry.
                            Func.toast_sukses(ctx,"Selamat datang "+response.body().getData().get(0).getFullname());
                            SesiHelper.create(ctx,"logon",response.body().getUser());

                            // NEW_TASK with CLEAR_TASK starts a fresh task with a new main screen.
                            // Its onCreate then sees the saved session, so the login banner is not
                            // shown.
                            Intent i = new Intent(ctx, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ctx.finish();
                            ctx.startActivity(i);
                        } else{
                            Func.toast_warning(ctx,response.body().getMessages());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJson> call, Throwable e) {
                        pDialog.dismiss();
                        // The exception message is shown as is, and it may be null for some
                        // failures.
                        Func.toast_warning(ctx,e.getMessage());
                        e.printStackTrace();
                    }
                });


            }

        }
        });

        daftarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // modalswLogin is assigned before the pop-up can be tapped, so this only swaps
                // pop-ups while the login dialog is on screen.
                if(modalswLogin.isShowing()) {
                    modalswLogin.dismiss();
                    showRegister(ctx).show();
                }
            }
        });

        // show() both builds and displays the dialog; the field must be set here for the register
        // link above to dismiss it.
        modalswLogin = dialogLogin.show();
        return modalswLogin;
    }


    /**
     * Mirrors showLogin but also sends the full name. The back link only closes this pop-up and
     * does not reopen login.
     */
    public static AlertDialog showRegister(Activity ctx) {
        dialogRegister = new AlertDialog.Builder(ctx);
        final View view = (ctx).getLayoutInflater().inflate(R.layout.popup_register, null);
        dialogRegister.setView(view);
        dialogRegister.setCancelable(true);

       TextView btn_backlogin = view.findViewById(R.id.btn_backlogin);
        final TextView register_name = view.findViewById(R.id.register_name);
        final TextView register_email = view.findViewById(R.id.register_email);
        final TextView register_password = view.findViewById(R.id.register_password);
        Button btn = view.findViewById(R.id.register_btn);
        btn.setOnClickListener(new View.OnClickListener() { @Override
         public void onClick(final View view) {


             String name_user = register_name.getText().toString();
             String email_user = register_email.getText().toString();
             String password_user = register_password.getText().toString();


             // Same order as the login checks, with name added to the empty test. Example: name
             // "A", a valid email and "abcdef" passes, because 6 is not below 6.
             if(name_user.isEmpty() || email_user.isEmpty() || password_user.isEmpty()){
                 Func.toast_warning(ctx,"Mohon melengkapi input");
             }else if(!Func.emailValidator(email_user)){
                 Func.toast_warning(ctx,"Email tidak valid");
             }else if(password_user.length() < 6){
                 Func.toast_warning(ctx,"Password terlalu sedikit.");
             }else {
                 final KAlertDialog pDialog = Func.showLoading(ctx);
                 pDialog.show();

                 RegisterJson dt = new RegisterJson();
                 dt.setToken(token);
                 dt.setFullname(name_user);
                 dt.setEmail(email_user);
                 dt.setPassword(password_user);


                 Services.createService(UserService.class,null,null).postregister(dt).enqueue(new Callback<ResponseJson>()
                 {

                     @Override
                     public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                         pDialog.dismiss();

                         // Handled the same way as login: a null body is a server failure, a
                         // success of "true" (any case) saves the session and restarts, and
                         // anything else shows the server's messages.
                         if (response.body() == null) {
                             Func.toast_warning(ctx,Func.PESAN_GANGGUAN);
                         } else if (response.body().getSuccess().equalsIgnoreCase("true")) {
                             Func.toast_sukses(ctx,"Pendaftaran Berhasil.");
                             SesiHelper.create(ctx,"logon",response.body().getUser());

                             Intent i = new Intent(ctx, MainActivity.class);
                             i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                             ctx.finish();
                             ctx.startActivity(i);
                         } else{
                             Func.toast_warning(ctx,response.body().getMessages());
                         }
                     }

                     @Override
                     public void onFailure(Call<ResponseJson> call, Throwable e) {
                         pDialog.dismiss();
                         Func.toast_warning(ctx,e.getMessage());
                         e.printStackTrace();
                     }
                 });


             }

         }
        });

        // Assigned before the back link's listener is attached, so that listener always has a
        // dialog to dismiss.
        modalswRegister = dialogRegister.show();


        btn_backlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modalswRegister.dismiss();
            }
        });
        return modalswRegister;
    }

    @Override
    public void onBackPressed()
    {
        // Example: the first press at t=10000 shows the toast and stores 10000. A press at 11500
        // satisfies 10000+2000 > 11500 and exits. A press at 12500 instead shows the toast again
        // and restarts the window.
        if (backPressedTime + 2000 > System.currentTimeMillis())
        {
            // backToast is never null here: the starting time of 0 forces the first press into the
            // else branch, which creates it.
            backToast.cancel();
            super.onBackPressed();
            return;
        }
        else
        {
            backToast = Toast.makeText(getBaseContext(), "Tekan lagi untuk keluar aplikasi", Toast.LENGTH_SHORT);
            backToast.show();
        }
        backPressedTime = System.currentTimeMillis();
    }



}
