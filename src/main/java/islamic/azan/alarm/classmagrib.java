/*
 * Lets the user pick a daily Maghrib time and, when savemagrib runs, schedules or cancels a single
 * wake-up broadcast to MyBroadcastReceivermagrib depending on the switch. timemagrib only updates
 * hour, mint and the label. savemagrib schedules or cancels and always stores the label, switch,
 * hour and minute in this screen's private preferences. onCreate restores those through loadData
 * and then updateViews. Ads are reloaded on the UI thread every 15 seconds until onDestroy shuts
 * the scheduler down.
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

public class classmagrib extends AppCompatActivity {
    /**
     * This screen's own preferences file, which keeps its generic "hour" and "mint" keys apart
     * from the other prayer screens.
     */
    public static final String SHARED_PREFSmagrib = "sharedPrefsmagrib";
    public static final String TEXTmagrib = "textmagrib";
    public static final String SWITCH14 = "switch14";
    private Switch switch4;
    /**
     * Values read by loadData and kept only until updateViews applies them.
     */
    private boolean switchOnOff4;
    private String textmagrib;

    /**
     * Set by the time picker and restored with the label, so a reopened screen sets its alarm for
     * the time that it shows.
     */
    int hour;
    /**
     * Minute of the picked time, 0 to 59. With nothing stored, it and hour are 0, so an alarm
     * saved at once targets 00:00.
     */
    int mint;
    String str;
    TextView magribClock;

    /**
     * Holds creation time, then the latest pick, which sets where the picker opens.
     */
    Calendar cal2 = Calendar.getInstance();
    InterstitialAd banner0, bannerb;
    ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmagrib);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Maghrib");


        magribClock = findViewById(R.id.magribClock);

        switch4 = findViewById(R.id.switch4);

        // The views are found first, so updateViews can write the values loadData has just read.
        loadData();
        updateViews();
        //ads
        executorService= Executors.newSingleThreadScheduledExecutor();
        // Fires 15 seconds after creation and then every 15 seconds. The work is posted to the UI
        // thread because prepareAdb uses views.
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
        // Stops the repeating task so it does not keep posting ad loads for a destroyed screen.
        executorService.shutdown();
    }
    /**
     * Every run builds new requests for both banner views and replaces both interstitials.
     */
    public void prepareAdb() {
        AdView mAdView0 = findViewById(R.id.adView0);
        AdRequest adRequest0 = new AdRequest.Builder().build();
        mAdView0.loadAd(adRequest0);
        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest0int = new AdRequest.Builder().build();
        banner0.loadAd(adRequest0int);
        // Dismissing this ad finishes the activity.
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

    public void timemagrib(View view) {

        // 12-hour picker (final argument false) starting from cal2. For example, 18:40 becomes
        // hour 18, mint 40 and the label "6:40 PM" in a US locale.
        final TimePickerDialog timemagribclock = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePickermagrib, int hourofday, int minute) {
                hour = hourofday;
                mint = minute;
                cal2.set(Calendar.HOUR_OF_DAY, hour);
                cal2.set(Calendar.MINUTE, mint);
                cal2.set(Calendar.SECOND, 0);
                str = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                magribClock.setText(str);
            }
        }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
        timemagribclock.show();
    }

    public void savemagrib(View view) {


        // Checked schedules and unchecked cancels. The time and switch state are saved in both
        // cases.
        if (switch4.isChecked()) {

            Intent myintent = new Intent(this, MyBroadcastReceivermagrib.class);
            // The code 23433 is also used by other screens, but with different receiver classes,
            // so those alarms do not replace this one. A second save here does replace the earlier
            // Maghrib alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myintent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The picked time today, or tomorrow once it has passed.
            Calendar calender = Calendar.getInstance();
            calender.set(Calendar.HOUR_OF_DAY, hour);
            calender.set(Calendar.MINUTE, mint);
            calender.set(Calendar.SECOND, 0);
            // Example: at 19:00 with 18:40 picked, today's time has passed, so the alarm goes to
            // 18:40 tomorrow.
            if (calender.before(Calendar.getInstance())) {
                calender.add(Calendar.DATE, 1);
            }

            // Verifying the system Android version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // setExact keeps the alarm on time from KitKat on, where set() may be batched. The
                // checks exclude each other, so there is a single alarm call.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }

            // Saved after scheduling so the stored switch state matches the alarm.
            sharedData();
        } else {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceivermagrib.class), 0));
            // The cancel above matches by the same receiver class and request code, and then the
            // off state is saved with the time.
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }

    public void sharedData() {
        // Stores the label exactly as displayed. apply() commits in the background.
        SharedPreferences sharemagrib = getSharedPreferences(SHARED_PREFSmagrib, MODE_PRIVATE);
        SharedPreferences.Editor editormagrib = sharemagrib.edit();

        editormagrib.putString(TEXTmagrib, magribClock.getText().toString());
        editormagrib.putBoolean(SWITCH14, switch4.isChecked());
        editormagrib.putInt("hour", hour);
        editormagrib.putInt("mint", mint);
        editormagrib.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Defaults for a first run are an empty label, switch off and 00:00.
     */
    public void loadData() {
        SharedPreferences sharemagrib = getSharedPreferences(SHARED_PREFSmagrib, MODE_PRIVATE);

        textmagrib = sharemagrib.getString(TEXTmagrib, "");
        switchOnOff4 = sharemagrib.getBoolean(SWITCH14, false);
        hour = sharemagrib.getInt("hour", 0);
        mint = sharemagrib.getInt("mint", 0);

    }

    /**
     * Only restores the views. No alarm changes until savemagrib runs.
     */
    public void updateViews() {
        magribClock.setText(textmagrib);
        switch4.setChecked(switchOnOff4);
    }
}
