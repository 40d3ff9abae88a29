/*
 * Zohar alarm screen: the user picks a time, and AlarmManager sends a broadcast to
 * MyBroadcastReceiverset at its next occurrence. setTimesetting opens a 12-hour picker that
 * records hour, mint and the formatted text. startAlarmsetting then either schedules or cancels
 * the broadcast depending on the switch, and saves the text, switch, hour and minute through
 * sharedData. onCreate restores those through loadData and updateViews, then starts the same
 * 15-second banner reload loop used on the menu screens.
 */
package islamic.azan.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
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

public class setting extends AppCompatActivity {
    TextView zoharClockset;
    /**
     * Set by the picker, and saved and restored with the text, so a reopened screen sets its alarm
     * for the time that it shows.
     */
    int hour;
    int mint;
    /**
     * Holds the last picked time on today's date. It is created with the current time and is not
     * restored from preferences, so a reopened screen's picker starts at now rather than at the
     * saved time.
     */
    Calendar cal2set = Calendar.getInstance();
    String timeText;



    public static final String SHARED_PREFSstng = "sharedPrefsSetting";
    public static final String TEXTstng = "textSetting";
    public static final String SWITCH1St = "switch1St";

    private String textsetting;
    private boolean switchOnOffsetting;

    private Switch switch1set;

    InterstitialAd banner0;
    InterstitialAd bannerb;
    ScheduledExecutorService executorService;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getSupportActionBar().setTitle("Zohar");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);


        // The time text lives in the view with id fajarClock in activity_setting.
        zoharClockset = findViewById(R.id.fajarClock);

        switch1set = findViewById(R.id.switch1);

        loadData();
        updateViews();

        // reload the ads every 15 seconds on the UI thread
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("","");
                setting.this.runOnUiThread(new Runnable() {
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
        executorService.shutdown();
    }
    /**
     * Same reload as the menu screens: it refreshes adView0 and adView1 and replaces banner0 and
     * bannerb with new interstitials whose closing finishes this screen.
     */
    public void prepareAdb() {

        AdView adViewit = findViewById(R.id.adView0);
        AdRequest adRequestit = new AdRequest.Builder().build();
        adViewit.loadAd(adRequestit);

        banner0 = new InterstitialAd(this);

        banner0.setAdUnitId(getResources().getString(R.string.banner));

        banner0.loadAd(new AdRequest.Builder().build());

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


    public void setTimesetting(View view) {
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {

                setting.this.hour = hour;
                setting.this.mint = min;
                cal2set.set(Calendar.HOUR_OF_DAY, hour);
                cal2set.set(Calendar.MINUTE, min);
                cal2set.set(Calendar.SECOND, 0);
                // SHORT follows the device locale, so 13:05 may show as "1:05 PM" or "13:05"; this
                // text is what gets saved and shown again later.
                timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2set.getTime());
                zoharClockset.setText(timeText);
                }
        }, cal2set.get(Calendar.HOUR_OF_DAY), cal2set.get(Calendar.MINUTE), false);//Yes 24 hour time true/false
        timePickerDialog.show();
    }

    public void startAlarmsetting(View v) {

        if (switch1set.isChecked()){
            Intent alarmIntent = new Intent(setting.this, MyBroadcastReceiverset.class);
            // Request code 23433 and the same receiver intent are used in the cancel branch too,
            // which is how cancel finds this alarm, so changing one means changing the other.
            PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 23433, alarmIntent, 0);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Calendar dt = Calendar.getInstance();
            // The date stays today, or becomes tomorrow for a time earlier than now.
            dt.set(Calendar.HOUR_OF_DAY, hour);
            dt.set(Calendar.MINUTE,mint);
            dt.set(Calendar.SECOND,0);
            // Milliseconds are left as now, so a time equal to the current minute counts as past.
            // At 13:00:20, picking 13:00 gives tomorrow at 13:00; at 14:30, picking 15:00 stays
            // today.
            if (dt.before(Calendar.getInstance())) {
                dt.add(Calendar.DATE, 1);
            }
            // From KitKat on, plain set may be delivered late, so setExact keeps the alarm at the
            // chosen minute; older versions deliver set on time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, dt.getTimeInMillis(), pi);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();

            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                am.set(AlarmManager.RTC_WAKEUP, dt.getTimeInMillis(), pi);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            // Saving happens after scheduling, so the stored switch state matches what was just
            // done with the alarm.
            sharedData();
        }

        else {

            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(setting.this, MyBroadcastReceiverset.class), 0));
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * hour and mint are saved next to the text so a reopened screen schedules for the time it
     * shows; this toast appears on both switch paths.
     */
    public void sharedData() {
        SharedPreferences preferences = getSharedPreferences(SHARED_PREFSstng, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(TEXTstng, zoharClockset.getText().toString());
        editor.putBoolean(SWITCH1St, switch1set.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    public void loadData(){
        SharedPreferences preferences = getSharedPreferences(SHARED_PREFSstng, MODE_PRIVATE);

        textsetting = preferences.getString(TEXTstng, "");
        switchOnOffsetting = preferences.getBoolean(SWITCH1St, false);
        // With nothing saved, hour and minute default to 0, so turning the switch on without
        // picking a time schedules the next midnight.
        hour = preferences.getInt("hour", 0);
        mint = preferences.getInt("mint", 0);
    }

    public void updateViews(){
        zoharClockset.setText(textsetting);
        switch1set.setChecked(switchOnOffsetting);
    }

}
