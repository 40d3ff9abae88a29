package islamic.azan.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Asar screen. The user picks a time, and saving stores it with the switch state in the
 * "sharedPrefsasar" file. When the switch is on, saving also schedules a wake-up broadcast.
 */
public class classasar extends AppCompatActivity {
    /**
     * The file name and keys identify saved data, so renaming any of them drops what earlier runs
     * stored.
     */
    public static final String SHARED_PREFSasar = "sharedPrefsasar";
    public static final String TEXTasar = "textasar";
    public static final String SWITCH13 = "switch13";
    private Switch switch3;
    private boolean switchOnOff0;
    private String textasar;
    /**
     * Only the time picker sets these. The saved label comes back as text alone, so both stay 0
     * until a time is picked on this instance.
     */
    int hour;
    int mint;
    public String strp;
    String str;
    TextView asarClock;
    /**
     * Starts at the moment the screen was created, so the first picker opens at that time and
     * later ones at the last pick.
     */
    Calendar cal2 = Calendar.getInstance();
    InterstitialAd banner0, bannerb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classasar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Asar");

        asarClock = (TextView) findViewById(R.id.asarClock);

        asarClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The views must exist before updateViews writes to them. loadData runs first because
        // updateViews reads the fields it fills.
        switch3 = findViewById(R.id.switch3);
        loadData();
        updateViews();
        //Ads

        ScheduledExecutorService executorService= Executors.newSingleThreadScheduledExecutor();
        // The first run comes 15 s after onCreate, then one every 15 s. Each run posts to the UI
        // thread because views may only be touched there.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("","");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareAdb();
                    }
                });
            }
        },15,15, TimeUnit.SECONDS);
    }
    /**
     * Every call reloads both banner views and replaces banner0 and bannerb with fresh, loading
     * instances. Closing either interstitial finishes this screen.
     */
    public void prepareAdb() {
        AdView mAdView0 = findViewById(R.id.adView0);
        AdRequest adRequest0 = new AdRequest.Builder().build();
        mAdView0.loadAd(adRequest0);
        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest0int = new AdRequest.Builder().build();
        banner0.loadAd(adRequest0int);
        banner0.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

        AdView mAdViewb = findViewById(R.id.adView1);
        AdRequest adbRequest = new AdRequest.Builder().build();
        mAdViewb.loadAd(adbRequest);
        bannerb = new InterstitialAd(this);
        bannerb.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adbRequestint = new AdRequest.Builder().build();
        bannerb.loadAd(adbRequestint);
        bannerb.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    /**
     * android.icu.util.Calendar exists only from API 24 (N), which is why this method and
     * startAlarmasar carry the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setTimeasar(View view) {

        // Passing false gives a 12-hour picker, but hourofday still arrives as 0–23.
        final TimePickerDialog timebasar = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePickerasar, int hourofday, int minute) {
                hour = hourofday;
                mint = minute;
                cal2.set(Calendar.HOUR_OF_DAY, hour);
                cal2.set(Calendar.MINUTE, mint);
                cal2.set(Calendar.SECOND, 0);
                // Formats in the default locale's short style, so 17:05 shows as "5:05 PM" in US
                // English.
                str = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                asarClock.setText(str);
            }
        }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
        timebasar.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void startAlarmasar(View view) {


        // Both branches save the label and switch state, but only a checked switch schedules the
        // broadcast.
        if (switch3.isChecked()) {

            String strloss = switch3.getTextOn().toString();
            Intent myintent = new Intent(this, MyBroadcastReceiver.class);
            // AlarmManager treats PendingIntents with the same target and request code as one
            // alarm, and extras do not count. Scheduling again therefore replaces the earlier
            // alarm.
            PendingIntent pendingInten = PendingIntent.getBroadcast(getApplicationContext(), 23433, myintent, 0);

            AlarmManager mAlmgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Uses today's date with the picked hour and minute. If that time has already passed
            // today, AlarmManager fires the alarm at once.
            Calendar calender = Calendar.getInstance();
            calender.set(Calendar.HOUR_OF_DAY, hour);
            calender.set(Calendar.MINUTE, mint);
            calender.set(Calendar.SECOND, 0);

            // Verifying the system Android version.
            if (Build.VERSION.SDK_INT >= 19) {

                // From API 19, set() may defer and batch alarms, while setExact keeps the trigger
                // at the chosen minute.
                mAlmgr.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingInten);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < 19) {
                mAlmgr.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingInten);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }

            sharedData();
        } else {
            String strloss = null;
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off " + strloss, Toast.LENGTH_LONG).show();
        }
    }

    public void sharedData() {
        SharedPreferences sharedasarpreferences = getSharedPreferences(SHARED_PREFSasar, MODE_PRIVATE);
        SharedPreferences.Editor editorasar = sharedasarpreferences.edit();

        editorasar.putString(TEXTasar, asarClock.getText().toString());
        editorasar.putBoolean(SWITCH13, switch3.isChecked());
        // apply() writes in the background, and the call returns before the write finishes.
        editorasar.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    public void loadData() {
        SharedPreferences sharedasarpreferences = getSharedPreferences(SHARED_PREFSasar, MODE_PRIVATE);

        // On first launch the label is empty and the switch is off.
        textasar = sharedasarpreferences.getString(TEXTasar, "");
        switchOnOff0 = sharedasarpreferences.getBoolean(SWITCH13, false);
    }

    public void updateViews() {
        asarClock.setText(textasar);
        switch3.setChecked(switchOnOff0);
    }
}
