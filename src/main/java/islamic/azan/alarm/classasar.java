/*
 * Lets the user pick a daily Asar time, shows it, and on save either schedules a single wake-up
 * broadcast to MyBroadcastReceiver at that time or cancels it, depending on the switch. Picking
 * and saving are separate steps: setTimeasar only changes hour, mint and the label, and nothing is
 * stored or scheduled until startAlarmasar runs. The label, switch state, hour and minute live in
 * a private preferences file, and onCreate restores them by calling loadData and then updateViews.
 * A background scheduler reloads the screen's ads on the UI thread every 15 seconds until
 * onDestroy shuts it down.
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

public class classasar extends AppCompatActivity {
    /**
     * Each prayer screen has its own preferences file, so the plain "hour" and "mint" keys used
     * here do not clash with the other screens.
     */
    public static final String SHARED_PREFSasar = "sharedPrefsasar";
    public static final String TEXTasar = "textasar";
    public static final String SWITCH13 = "switch13";
    private Switch switch3;
    /**
     * Holds what loadData read only until updateViews copies it onto the switch and label.
     */
    private boolean switchOnOff3;
    private String textasar;
    /**
     * Set by the time picker and saved with the label, so a reopened screen sets its alarm for the
     * time that it shows.
     */
    int hour;
    /**
     * Minute of the picked time, 0 to 59. When nothing is stored, loadData sets it and hour to 0,
     * so an alarm saved before any pick targets 00:00.
     */
    int mint;
    public String strp;
    String str;
    TextView asarClock;
    /**
     * Starts as the moment the screen was created and then keeps the last picked hour and minute.
     * Reopening the picker therefore starts at the previous pick in this session, not at the
     * stored hour and mint.
     */
    Calendar cal2 = Calendar.getInstance();
    InterstitialAd banner0, bannerb;
    ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classasar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Asar");

        asarClock = findViewById(R.id.asarClock);

        // The listener is empty, so tapping the label changes nothing.
        asarClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        switch3 = findViewById(R.id.switch3);
        // The views must be found before this point, and loadData must run before updateViews.
        // Otherwise updateViews would apply the field defaults: no label and the switch off.
        loadData();
        updateViews();
        //Ads

        executorService= Executors.newSingleThreadScheduledExecutor();
        // The first run comes 15 seconds after creation and then every 15 seconds. The worker only
        // posts to the UI thread, because prepareAdb touches views that belong to the main thread.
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
        // Stops further runs. Without this, the worker would keep posting ad reloads for a screen
        // that has been destroyed.
        executorService.shutdown();
    }
    /**
     * Each call builds new requests for both banner views and creates two new interstitials with
     * the same ad unit string, replacing the banner0 and bannerb left by the previous run.
     */
    public void prepareAdb() {
        AdView mAdView0 = findViewById(R.id.adView0);
        AdRequest adRequest0 = new AdRequest.Builder().build();
        mAdView0.loadAd(adRequest0);
        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest0int = new AdRequest.Builder().build();
        banner0.loadAd(adRequest0int);
        // When this ad is dismissed, the activity finishes and the screen closes.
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

    public void setTimeasar(View view) {

        // Opens a 12-hour picker (the final false) at cal2's hour and minute. On confirm it stores
        // the pick in hour and mint and shows it in the device's short time format, for example
        // 17:30 as "5:30 PM" in a US locale.
        final TimePickerDialog timebasar = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePickerasar, int hourofday, int minute) {
                hour = hourofday;
                mint = minute;
                cal2.set(Calendar.HOUR_OF_DAY, hour);
                cal2.set(Calendar.MINUTE, mint);
                // The zeroed seconds affect only the displayed text. Scheduling builds its own
                // Calendar from hour and mint.
                cal2.set(Calendar.SECOND, 0);
                str = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                asarClock.setText(str);
            }
        }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
        timebasar.show();
    }

    public void startAlarmasar(View view) {


        // Checked schedules and unchecked cancels. Both branches call sharedData, so the picked
        // time is kept either way.
        if (switch3.isChecked()) {

            Intent myintent = new Intent(this, MyBroadcastReceiver.class);
            // AlarmManager treats PendingIntents with the same target and request code as one
            // alarm, and extras do not count. Scheduling again therefore replaces the earlier
            // alarm. classfajar's alarm has the same target, so this one has a code of its own.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23434, myintent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Uses today's date with the picked hour and minute, or tomorrow's if that time has
            // already passed today.
            Calendar calender = Calendar.getInstance();
            calender.set(Calendar.HOUR_OF_DAY, hour);
            calender.set(Calendar.MINUTE, mint);
            calender.set(Calendar.SECOND, 0);
            // Example: at 18:00 with 17:30 picked, today's 17:30:00 is before now, so the alarm
            // moves to 17:30 tomorrow. Picking the current minute usually rolls over too, because
            // its seconds are zeroed.
            if (calender.before(Calendar.getInstance())) {
                calender.add(Calendar.DATE, 1);
            }

            // Verifying the system Android version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // From KitKat on, plain set() may be batched and delayed, so setExact keeps the
                // alarm at the picked minute. The two version checks exclude each other, so
                // exactly one alarm call runs.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
                Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }

            // Runs after scheduling, so its "Set Prayer Time" toast follows the alarm toast.
            sharedData();
        } else {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23434, new Intent(this, MyBroadcastReceiver.class), 0));
            // The cancel above rebuilds the same receiver class and request code 23434 used for
            // scheduling, which is what lets it match that alarm. The switch is then saved as off
            // together with the time.
            sharedData();
            Toast.makeText(this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }

    public void sharedData() {
        // Saves the label text exactly as shown, not a fresh format of hour and mint, so loadData
        // restores what the user saw. apply() writes in the background.
        SharedPreferences sharedasarpreferences = getSharedPreferences(SHARED_PREFSasar, MODE_PRIVATE);
        SharedPreferences.Editor editorasar = sharedasarpreferences.edit();

        editorasar.putString(TEXTasar, asarClock.getText().toString());
        editorasar.putBoolean(SWITCH13, switch3.isChecked());
        editorasar.putInt("hour", hour);
        editorasar.putInt("mint", mint);
        editorasar.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * First-run defaults are an empty label, switch off, hour 0 and minute 0. This only fills
     * fields, so updateViews must follow.
     */
    public void loadData() {
        SharedPreferences sharedasarpreferences = getSharedPreferences(SHARED_PREFSasar, MODE_PRIVATE);

        textasar = sharedasarpreferences.getString(TEXTasar, "");
        switchOnOff3 = sharedasarpreferences.getBoolean(SWITCH13, false);
        hour = sharedasarpreferences.getInt("hour", 0);
        mint = sharedasarpreferences.getInt("mint", 0);
    }

    /**
     * Restoring the switch only changes how it looks. No alarm is scheduled or cancelled until
     * startAlarmasar runs.
     */
    public void updateViews() {
        asarClock.setText(textasar);
        switch3.setChecked(switchOnOff3);
    }
}
