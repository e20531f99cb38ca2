/*
 * Picks Mobile Ads unit ids at random and loads banner and interstitial ads through the Google
 * Mobile Ads SDK. The static helpers need no instance: banner_ads initializes the SDK, adds a
 * standard-size banner to the given layout and requests an ad for it. An instance keeps one
 * interstitial for the context it was built with. createInterstitial must run before
 * loadInterstitial or showInterstitial, since both use the interstitial it creates. Showing a
 * loaded interstitial attaches a listener that requests the next ad once the shown one is closed.
 */
package app.pelvetec.pro.Utils;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class ClassAdsInter extends AppCompatActivity {

    /**
     * App id passed to MobileAds.initialize on every banner_ads call.
     */
    private static final String APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String BIG_BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID_1";
    private static final String MEDIUM_BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID_2";
    private static final String INTER_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1";
    private static final String VIDEO_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2";

    /**
     * Set only by createInterstitial and null until then, so load and show must come after it.
     */
    private InterstitialAd interstitialAd;

    public static String random_ads() {
        // Picks one of the two banner units with equal chance.
        String[] my_ads = {BIG_BANNER_ID, MEDIUM_BANNER_ID};
        int randomNum = new Random().nextInt(my_ads.length);
        return my_ads[randomNum];
    }

    /**
     * Picks one of the two interstitial units with equal chance; nextInt(2) gives index 0 or 1.
     */
    public static String random_ads_inter() {
        String[] my_ads = {INTER_ID, VIDEO_ID};
        int randomNum = new Random().nextInt(my_ads.length);
        return my_ads[randomNum];
    }

    public static void banner_ads(Context ctx, LinearLayout adContainer, String id) {
        // The SDK is initialized again on each call, before the banner is built.
        MobileAds.initialize(ctx, APP_ID);
        AdView adView = new AdView(ctx);
        adView.setAdSize(AdSize.BANNER);
        // The unit id must be set before loadAd; the caller passes one, for example from
        // random_ads.
        adView.setAdUnitId(id);
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Context used to build the InterstitialAd in createInterstitial.
     */
    private Context context;

    // constructor
    public ClassAdsInter(Context context) {
        this.context = context;
    }

    // pembuatan new interstitials
    public void createInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(random_ads_inter());
        loadInterstitial();
    }

    // loading ads interstitial
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // showing interstitial ads if the ad is loaded, otherwise load it
    public void showInterstitial() {
        // When no ad is ready yet, a new request is made instead of showing anything, so a later
        // call may find one loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            // reloading interstitial
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    loadInterstitial();
                }
            });
        } else {
            loadInterstitial();
        }
    }
}
