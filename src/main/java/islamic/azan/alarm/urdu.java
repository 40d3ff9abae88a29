/*
 * Urdu menu of the five prayer screens, with the same ad handling as the English menu. Every
 * button opens its Urdu prayer activity and calls showAdsI, which requests a new full-screen ad
 * and shows it from the load callback. Every 15 seconds a single-thread scheduler posts prepareAdb
 * to the UI thread. prepareAdb reloads both banners and builds two interstitials that finish this
 * activity when closed. onDestroy shuts that scheduler down.
 */
package islamic.azan.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class urdu extends AppCompatActivity {
    Button fajarb, zoharb, asarb, maghribb, ishab;
    /**
     * mInterstitialAd is filled only by prepareAd, while interstitial is replaced on every button
     * tap.
     */
    InterstitialAd mInterstitialAd;

    InterstitialAd interstitial;

    InterstitialAd banner0;
    InterstitialAd bannerb;
    ScheduledExecutorService executorService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urdu);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(" اذان الارم(اردو)");

        fajarb = findViewById(R.id.fajarb);
        fajarb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(urdu.this, urdufajar.class);
                // showAdsI only starts loading, so startActivity runs at once and the ad can
                // appear only after it loads, when the new screen has already started.
                showAdsI();
                startActivity(intent);
            }
        });

        zoharb = findViewById(R.id.zoharb);
        zoharb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(urdu.this, urduzohar.class);
                showAdsI();
                startActivity(intent);
            }
        });

        asarb = findViewById(R.id.asarb);
        asarb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(urdu.this, urduasar.class);
                showAdsI();
                startActivity(intent);
            }
        });

        maghribb = findViewById(R.id.maghribb);
        maghribb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(urdu.this, urdumagrib.class);
                showAdsI();
                startActivity(intent);
            }
        });

        ishab = findViewById(R.id.ishab);
        ishab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(urdu.this, urduisha.class);
                showAdsI();
                startActivity(intent);
            }

        });


        // reload the ads every 15 seconds on the UI thread
        executorService = Executors.newSingleThreadScheduledExecutor();
        // Initial delay and period are both 15 seconds. runOnUiThread is needed because views may
        // only be touched from the UI thread, not from the executor's thread.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("","");
                urdu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareAdb();
                    }
                });
            }
        }, 15, 15, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further scheduled reloads once the activity is gone.
        executorService.shutdown();
    }


    //to show full screen ad
    //System registers the tap by the user
    // And loads the ad
    private void showAdsI() {
        // A new ad object per tap replaces the previous one, so displayInterstitial only ever sees
        // the latest request.
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        //to show once ad is loaded
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    //Displays the ad
    private void displayInterstitial() {
        // Does nothing when no ad exists yet or it has not finished loading.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void prepareAd() {
        // Loads a full-screen ad into mInterstitialAd with no listener, so it is never shown from
        // here.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void prepareAdb() {

        // adView0 and adView1 must exist in activity_urdu, or findViewById returns null and loadAd
        // throws on the UI thread.
        AdView adViewit = findViewById(R.id.adView0);
        AdRequest adRequestit = new AdRequest.Builder().build();
        adViewit.loadAd(adRequestit);

        banner0 = new InterstitialAd(this);

        banner0.setAdUnitId(getResources().getString(R.string.banner));

        banner0.loadAd(new AdRequest.Builder().build());

        // Closing this interstitial, or bannerb below, finishes the activity; each tick replaces
        // both objects.
        banner0.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();

                finish();
            }
        });

        AdView adViewit1 = findViewById(R.id.adView1);
        AdRequest adRequestit1 = new AdRequest.Builder().build();
        adViewit1.loadAd(adRequestit1);

        bannerb = new InterstitialAd(this);

        bannerb.setAdUnitId(getResources().getString(R.string.banner));

        bannerb.loadAd(new AdRequest.Builder().build());

        bannerb.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();

                finish();
            }
        });
    }

}
