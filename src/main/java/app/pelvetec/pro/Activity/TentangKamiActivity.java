/*
 * Shows a static about screen: the header back button closes it, and tapping the image or the text
 * view each hands a fixed web address to whichever app handles ACTION_VIEW, such as a browser.
 */
package app.pelvetec.pro.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.pelvetec.pro.R;

public class TentangKamiActivity extends AppCompatActivity {
    ImageView img ;
    TextView ariefendi ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang_kami);

        ImageButton back = findViewById(R.id.header_back);
        TextView judul   = findViewById(R.id.header_title) ;
        judul.setText("Tentang Aplikasi");
        back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();
            }
        });

        img = findViewById(R.id.imgs_tentang);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lamongandev() ;
            }
        });

        ariefendi = findViewById(R.id.ariefendime);
        ariefendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ariefendi() ;
            }
        });

    }

    /**
     * Opens the first web page through an implicit ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException when no installed app can handle it.
     */
    public void lamongandev() {
        Uri uri = Uri.parse("https://devstudio.example");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Works like the image's handler but opens the second address, and is reached by tapping the
     * text view.
     */
    public void ariefendi() {
        Uri uri = Uri.parse("https://developer.example");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
