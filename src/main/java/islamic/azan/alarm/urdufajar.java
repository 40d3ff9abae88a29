/*
 * Lets the user pick a daily time and, on save, arm or cancel a one-shot exact alarm that
 * broadcasts to MyBroadcastReceiverufajar. The flash switch's choice goes with it as the string
 * extra "phones". Two switches are kept: switch1u chooses between arming and cancelling, and
 * switch1uflash chooses the extra's value. The picker only updates memory and the label.
 * saveufajar does the scheduling, and sharedData then persists the label, both switches, hour and
 * mint to a private preferences file, which loadData reads back on the next onCreate. A background
 * executor reloads the ads on the UI thread every 15 seconds until onDestroy.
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

public class urdufajar extends AppCompatActivity {
    /**
     * Starting point for the picker, updated on every pick; only its hour and minute are read.
     */
    Calendar cal2 =Calendar.getInstance();

    /**
     * Set by the picker and saved with the text, so saving without picking again targets the time
     * shown.
     */
    int hour;
    int mint;
    String strufajar;
    TextView fajarClocku;

    /**
     * Preferences file and keys. SWITCH1uf stores the alarm switch and SWITCH1ufajar the flash
     * switch, while hour and mint use literal keys in the same file.
     */
    public static final String SHARED_PREFSufajar = "sharedPrefsufajar";
    public static final String TEXTufajar = "textufajar";
    public static final String SWITCH1uf = "switch1uf";
    public static final String SWITCH1ufajar = "switch1ufajar";

    private Switch switch1u,switch1uflash;

    private String textufajar;
    private boolean switchOnOfffj,switchOnOffflash;

    InterstitialAd bannerb;
    InterstitialAd banner0;
    ScheduledExecutorService scheduler;

    /**
     * Either "yesss" or "noo" after saveufajar runs; it is sent in the receiver's intent under the
     * key "phones".
     */
    String flashExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urdufajar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("فجر");

        fajarClocku=findViewById(R.id.fajarClocku);
        switch1u=findViewById(R.id.switch1u);
        switch1uflash=findViewById(R.id.switch1uflash);

        // loadData must come first, because updateViews copies the fields it fills.
        loadData();
        updateViews();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs 15 seconds after creation and every 15 seconds after that. Each run posts
        // prepareAdb to the main thread, because it touches views.
        scheduler.scheduleAtFixedRate(new Runnable() {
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
        }, 15, 15, TimeUnit.SECONDS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the executor thread would keep posting ad loads after the activity is
        // destroyed.
        scheduler.shutdown();
    }

    /**
     * Each call loads both banners and replaces banner0 and bannerb with freshly loading
     * interstitials. Their close listener finishes this activity.
     */
    public void prepareAdb() {

        // AdView
        AdView adView0= findViewById(R.id.adView0);
        AdRequest adRequest0 = new AdRequest.Builder().build();
        adView0.loadAd(adRequest0);

        //interstitial
        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        banner0.loadAd(new AdRequest.Builder().build());
        banner0.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

        // AdView
        AdView adViewb= findViewById(R.id.adView1);
        AdRequest adRequestb = new AdRequest.Builder().build();
        adViewb.loadAd(adRequestb);

        //interstitial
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


    /**
     * The false argument gives a 12-hour picker. Its result is saved only when saveufajar runs.
     */
    public void timeufajar(View view){
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                hour=hourOfDay;
                mint=minute;
                cal2.set(Calendar.HOUR_OF_DAY,hourOfDay);
                cal2.set(Calendar.MINUTE,minute);
                cal2.set(Calendar.SECOND,0);
                // Default-locale short time, e.g. 05:10 shows as "5:10 AM" in US English; this
                // text is saved and shown again.
                strufajar = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                fajarClocku.setText(strufajar);

            }
        },cal2.get(Calendar.HOUR_OF_DAY),cal2.get(Calendar.MINUTE),false).show();
    }

    public void saveufajar(View view) {

        // Computed before the alarm check, so flashExtra is set on both paths but only sent when
        // an alarm is scheduled.
        if (switch1uflash.isChecked()) {
            flashExtra="yesss";

        } else {
            flashExtra="noo";

        }

        if (switch1u.isChecked()) {

        // The cancel branch uses the same receiver and code 23433. Extras are ignored in matching,
        // so that cancel removes this alarm whichever flash value it carried.
        Intent myIntentufajar = new Intent(this, MyBroadcastReceiverufajar.class);

        Bundle bundle = new Bundle();
        bundle.putString("phones", flashExtra);
        myIntentufajar.putExtras(bundle);

        // Extras are not part of PendingIntent matching, so an existing PendingIntent for this
        // receiver and code 23433 is updated with the flash choice made now.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myIntentufajar, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Today's date, or tomorrow's once the time has passed.
        Calendar calendar = Calendar.getInstance();
        // Example: at 22:00 with hour 5 and mint 10, 05:10 today has already passed, so the alarm
        // goes to 05:10 the next day; at 03:00 it stays today. Milliseconds are not cleared.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // From KitKat on, set() may be batched and delayed, so setExact is used there. The two
        // checks cover every version exactly once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
        }
            // On this path the toasts appear in order: "Set Alarm", then "Set Prayer Time".
            sharedData();
    }
    else {

            // Saves time text and both switches, and cancels the alarm set before.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiverufajar.class), 0));
            sharedData();
            Toast.makeText(urdufajar.this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Saves the label, both switches, hour and mint together. apply commits to memory at once and
     * writes to disk in the background.
     */
    public void sharedData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSufajar , MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TEXTufajar, fajarClocku.getText().toString());
        editor.putBoolean(SWITCH1uf, switch1u.isChecked());
        editor.putBoolean(SWITCH1ufajar, switch1uflash.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Defaults when nothing is saved: an empty label, both switches off, and 00:00.
     */
    public void loadData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSufajar , MODE_PRIVATE);
        textufajar = sharedPreferences.getString(TEXTufajar, "");
        switchOnOfffj = sharedPreferences.getBoolean(SWITCH1uf, false);
        switchOnOffflash = sharedPreferences.getBoolean(SWITCH1ufajar, false);
        hour = sharedPreferences.getInt("hour", 0);
        mint = sharedPreferences.getInt("mint", 0);

    }

    /**
     * Restores both switches, so a saved flash choice is applied again on the next save.
     */
    public void updateViews(){

        fajarClocku.setText(textufajar);
        switch1u.setChecked(switchOnOfffj);
        switch1uflash.setChecked(switchOnOffflash);

    }

}
