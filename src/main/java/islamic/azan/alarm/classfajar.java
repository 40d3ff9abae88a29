/*
 * Lets the user pick a daily Fajar time, with an extra flash choice, and schedules or cancels a
 * single wake-up broadcast to MyBroadcastReceiver when the save handler runs. The flash choice
 * travels in the broadcast's extras as "yes" or "no". setTimeffa only updates hour, mint and the
 * label. startAlarmffa reads the two switches, schedules or cancels, and then persists everything
 * through sharedData. onCreate restores the saved label, both switches, hour and minute through
 * loadData and then updateViews, and a background scheduler reloads the ads every 15 seconds until
 * onDestroy.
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

public class classfajar extends AppCompatActivity {
    /**
     * This private file also stores the flash switch, unlike the other prayer screens' files.
     */
    public static final String SHARED_PREFSfajara = "sharedPrefsfajara";
    public static final String TEXTfajara = "textfajara";
    public static final String SWITCH1fajara = "switch1fajara";
    /**
     * Preference key for the flash switch, written and read next to the alarm switch key.
     */
    public static final String SWITCHflash = "switchflash";
    private Switch switch1, switchflash;
    private boolean switchOnOfffajara, switchOnOffflash;
    private String textfajara;
    /**
     * "yes" or "no", set only when an alarm is scheduled, and sent to the receiver under the key
     * "phN".
     */
    String flashExtra;

    /**
     * Set by the time picker and saved with the label, so a reopened screen sets its alarm for the
     * time that it shows.
     */
    int hour;
    /**
     * Minute of the picked time, 0 to 59. It defaults to 0 with hour, so an alarm saved before any
     * pick targets 00:00.
     */
    int mint;
    String str;
    TextView fajarClock;

    /**
     * Starts at creation time and then keeps the last pick, so the picker reopens at the previous
     * choice from this session.
     */
    Calendar cal2 = Calendar.getInstance();
    InterstitialAd banner0, bannerb;
    ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classfajar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fajar");


        fajarClock = findViewById(R.id.fajarClock);

        switch1 = findViewById(R.id.switch1);
        switchflash = findViewById(R.id.switchflash);

        // Both switches and the label must be found before updateViews writes to them, and
        // loadData must fill the fields first.
        loadData();
        updateViews();

        //Ads

        executorService= Executors.newSingleThreadScheduledExecutor();
        // The first run is 15 seconds after creation and repeats every 15 seconds. View work is
        // posted to the UI thread, because the worker thread must not touch views.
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
        // Ends the repeating task. Otherwise it would keep posting ad reloads after the screen is
        // gone.
        executorService.shutdown();
    }

    /**
     * Each run reloads both banner views and replaces banner0 and bannerb with newly created
     * interstitials that share one ad unit string.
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

    public void setTimeffa(View view) {

        // A 12-hour picker (final argument false). On confirm, hour and mint take the pick and the
        // label shows it in short locale format, for example 06:05 as "6:05 AM" in a US locale.
        final TimePickerDialog timeffa = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePickerffa, int hourofday, int minute) {
                hour = hourofday;
                mint = minute;
                cal2.set(Calendar.HOUR_OF_DAY, hour);
                cal2.set(Calendar.MINUTE, mint);
                cal2.set(Calendar.SECOND, 0);
                str = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                fajarClock.setText(str);
            }
        }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
        timeffa.show();
    }

    public void startAlarmffa(View view) {


        // An unchecked switch cancels the alarm but still saves the time and the switch state.
        if (switch1.isChecked()) {

            // Read on every save, so the extra follows the flash switch as it is now, not as it
            // was when the screen opened.
            if (switchflash.isChecked()) {
                flashExtra = "yes";
            }else{
                flashExtra="no";
            }
            // The switch's "on" label text, added only to the KitKat-and-later toast.
            String strloss = switch1.getTextOn().toString();

            Intent myintent = new Intent(this, MyBroadcastReceiver.class);
            Bundle mybundle = new Bundle();
            mybundle.putString("phN",flashExtra);
            myintent.putExtras(mybundle);
            // Same target and request code means the same alarm to AlarmManager, so scheduling
            // again replaces the earlier one. Extras do not count toward that match, so they are
            // updated with the flash choice made now.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myintent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The picked time today, or tomorrow once it has passed.
            Calendar calender = Calendar.getInstance();
            calender.set(Calendar.HOUR_OF_DAY, hour);
            calender.set(Calendar.MINUTE, mint);
            calender.set(Calendar.SECOND, 0);
            // Example: at 07:00 with 05:30 picked, today's 05:30 has passed, so the alarm is set
            // for 05:30 tomorrow. A pick later today stays on today.
            if (calender.before(Calendar.getInstance())) {
                calender.add(Calendar.DATE, 1);
            }

            // Verifying the system Android version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // setExact avoids the batching that set() is subject to from KitKat on. The two
                // version checks exclude each other, so only one branch schedules.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm"+strloss, Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }

            // Persists the label, both switches and the picked time after the alarm is set.
            sharedData();
        } else {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiver.class), 0));
            // The cancel above builds its intent without the flash extra. Extras are ignored when
            // alarms are matched, so request code 23433 and the receiver class still find the
            // scheduled alarm.
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }

    public void sharedData() {
        // Writes the flash switch too, so the next visit restores both switches as they were at
        // save time.
        SharedPreferences sharefajarpreferences = getSharedPreferences(SHARED_PREFSfajara, MODE_PRIVATE);
        SharedPreferences.Editor editorfajar = sharefajarpreferences.edit();

        editorfajar.putString(TEXTfajara, fajarClock.getText().toString());
        editorfajar.putBoolean(SWITCH1fajara, switch1.isChecked());
        editorfajar.putBoolean(SWITCHflash, switchflash.isChecked());
        editorfajar.putInt("hour", hour);
        editorfajar.putInt("mint", mint);
        editorfajar.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * With no saved data the label is empty, both switches are off, and the time is 00:00.
     */
    public void loadData() {
        SharedPreferences sharefajarpreferences = getSharedPreferences(SHARED_PREFSfajara, MODE_PRIVATE);

        textfajara = sharefajarpreferences.getString(TEXTfajara, "");
        switchOnOfffajara = sharefajarpreferences.getBoolean(SWITCH1fajara, false);
        switchOnOffflash = sharefajarpreferences.getBoolean(SWITCHflash, false);
        hour = sharefajarpreferences.getInt("hour", 0);
        mint = sharefajarpreferences.getInt("mint", 0);

    }

    /**
     * Only restores how the switches and label look. Nothing here schedules an alarm.
     */
    public void updateViews() {
        fajarClock.setText(textfajara);
        switch1.setChecked(switchOnOfffajara);
        switchflash.setChecked(switchOnOffflash);
    }
}
