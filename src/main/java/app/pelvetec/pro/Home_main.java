/*
 * Activity that only inflates activity_home_main, the same layout MainActivity uses, with no
 * listeners or data loading.
 */
package app.pelvetec.pro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Home_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
    }
}
