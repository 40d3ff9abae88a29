/*
 * Lets the user pick a daily Isha time and, on save, schedules or cancels a single wake-up
 * broadcast to MyBroadcastReceiverisha according to the switch. timeChangeisha only sets hour,
 * mint and the label. startAlarmisha schedules or cancels and then stores the label, switch, hour
 * and minute through sharedData. onCreate reads those values back with loadData and shows them
 * with updateViews. A single-thread scheduler refreshes the ads on the UI thread every 15 seconds
 * until onDestroy stops it.
 */
package islamic.azan.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class classisha extends AppCompatActivity {
    /**
     * A separate file per prayer screen keeps this screen's "hour" and "mint" keys apart from the
     * others.
     */
    public static final String SHARED_PREFSisha = "sharedPrefsisha";
    public static final String TEXTisha = "textisha";
    public static final String SWITCH15 = "switch15";
    private Switch switch5;
    /**
     * Temporary copies of the stored values, used only between loadData and updateViews.
     */
    private boolean switchOnOff5;
    private String textisha;

    /**
     * Set by the time picker and restored with the label, so a reopened screen sets its alarm for
     * the time that it shows.
     */
    int hour;
    /**
     * Minute of the picked time, 0 to 59. Before any save it is 0, like hour, so an unpicked alarm
     * targets midnight.
     */
    int mint;
    String str;
    TextView ishaClock;

    /**
     * Creation time at first, then the last pick, which is where the picker opens next.
     */
    Calendar cal2 = Calendar.getInstance();
    InterstitialAd banner0, bannerb;
    ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classisha);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Isha");


        ishaClock = findViewById(R.id.ishaClock);

        switch5 = findViewById(R.id.switch5);

        // Order matters: the views first, then the stored values, then writing those values onto
        // the views.
        loadData();
        updateViews();

        //Ads
        executorService= Executors.newSingleThreadScheduledExecutor();
        // The first run is after 15 seconds, then every 15 seconds. Ad loading is handed to the UI
        // thread because it touches views.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this shutdown, the scheduled task would outlive the screen.
        executorService.shutdown();
    }
    /**
     * Reloads both banner views and replaces both interstitials with new ones on every run.
     */
    public void prepareAdb() {
        AdView mAdView0 = findViewById(R.id.adView0);


        AdRequest adRequest0 = new AdRequest.Builder().build();
        mAdView0.loadAd(adRequest0);
        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest0int = new AdRequest.Builder().build();
        banner0.loadAd(adRequest0int);
        // Closing the ad finishes this screen.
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

    public void timeChangeisha(View view) {

        // 12-hour picker starting at cal2. For example, 20:15 is stored as hour 20, mint 15 and
        // shown as "8:15 PM" in a US locale.
        final TimePickerDialog timeishaclock = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePickerisha, int hourofday, int minute) {
                hour = hourofday;
                mint = minute;
                cal2.set(Calendar.HOUR_OF_DAY, hour);
                cal2.set(Calendar.MINUTE, mint);
                cal2.set(Calendar.SECOND, 0);
                str = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                ishaClock.setText(str);

            }
        }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
        timeishaclock.show();
    }

    public void startAlarmisha(View view) {


        // Checked schedules and unchecked cancels. Both paths save the current time and switch
        // state.
        if (switch5.isChecked()) {
            Intent myintent = new Intent(this, MyBroadcastReceiverisha.class);
            // This request code matches classfajar's, but the receiver class differs, so
            // AlarmManager treats the two as separate alarms. Scheduling again from this screen
            // replaces the previous Isha alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myintent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The picked time today, or tomorrow once it has passed.
            final Calendar calender = Calendar.getInstance();

            calender.set(Calendar.HOUR_OF_DAY, hour);
            calender.set(Calendar.MINUTE, mint);
            calender.set(Calendar.SECOND, 0);
            // Example: at 21:00 with 20:15 picked, the time has passed today, so the alarm is set
            // for 20:15 the next day.
            if (calender.before(Calendar.getInstance())) {
                calender.add(Calendar.DATE, 1);
            }


            // Verifying the system Android version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Exact timing from KitKat on, where set() may be deferred. Only one of the two
                // version branches runs.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }

            // Saving after scheduling makes the stored switch match the alarm just set.
            sharedData();
        } else {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiverisha.class), 0));
            // The cancel above reuses the receiver class and request code used for scheduling. It
            // then saves with the switch off.
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }

    public void sharedData() {
        // Stores the label as displayed, so a reopened screen shows the same text. apply() writes
        // asynchronously.
        SharedPreferences shareishadpreferences = getSharedPreferences(SHARED_PREFSisha, MODE_PRIVATE);
        SharedPreferences.Editor editorisha = shareishadpreferences.edit();

        editorisha.putString(TEXTisha, ishaClock.getText().toString());
        editorisha.putBoolean(SWITCH15, switch5.isChecked());
        editorisha.putInt("hour", hour);
        editorisha.putInt("mint", mint);
        editorisha.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * First-run values are an empty label, switch off and 00:00.
     */
    public void loadData() {
        SharedPreferences shareishadpreferences = getSharedPreferences(SHARED_PREFSisha, MODE_PRIVATE);

        textisha = shareishadpreferences.getString(TEXTisha, "");
        switchOnOff5 = shareishadpreferences.getBoolean(SWITCH15, false);
        hour = shareishadpreferences.getInt("hour", 0);
        mint = shareishadpreferences.getInt("mint", 0);

    }

    /**
     * Restores only what the views show. Alarms change only when startAlarmisha runs.
     */
    public void updateViews() {
        ishaClock.setText(textisha);
        switch5.setChecked(switchOnOff5);
    }
}
