/*
 * Lets the user pick a daily time, store it, and arm or cancel a one-shot exact alarm that
 * broadcasts to MyBroadcastReceiveruasar. onCreate restores the saved label, switch state, hour
 * and mint from a private preferences file before the views show them. The picker only updates the
 * in-memory time and the label. Nothing is scheduled or saved until startAlarmuasar runs; it reads
 * the switch to choose between arming and cancelling, and then persists everything through
 * sharedData. A background executor reloads the banner and interstitial ads on the UI thread every
 * 15 seconds until onDestroy stops it.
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

public class urduasar  extends AppCompatActivity{

    /**
     * Seeds the picker and holds the last picked time. Before any pick it is the moment the
     * activity was created, so after a restart the picker opens at the current time rather than
     * the saved one.
     */
    Calendar cal2 =Calendar.getInstance();

    /**
     * The picker sets hour and mint, and they are saved and restored with the time text, so saving
     * before picking again schedules the time shown.
     */
    int hour;
    int mint;
    String struasar;
    TextView asarClocku;

    public static final String SHARED_PREFSuasar = "sharedPrefsuasar";
    public static final String TEXTuasar = "textuasar";
    public static final String SWITCH1uas = "switch1uas";

    private Switch switch1uasar;

    /**
     * Staging values that loadData fills and updateViews reads.
     */
    private String textuasar;
    private boolean switchOnOffas;

    InterstitialAd bannerb;
    InterstitialAd banner0;
    ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urduasar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("عصر");

        asarClocku=findViewById(R.id.fajarClocku);

        switch1uasar=findViewById(R.id.switch1u);

        // updateViews copies what loadData has just read. hour and mint must also be restored
        // before any save, so that saving an untouched screen reschedules the stored time.
        loadData();
        updateViews();

        // The first tick comes 15 seconds after creation and then every 15 seconds, on one
        // background thread.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                Log.i("","");
                // prepareAdb touches views, so it is posted to the main thread.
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
        // Stops further ticks, so nothing is posted to a destroyed activity.
        scheduler.shutdown();
    }


    /**
     * Loads both banners and builds two interstitials from the same unit string; closing either
     * interstitial finishes the activity. Each call replaces banner0 and bannerb.
     */
    public void prepareAdb() {

        // AdView
        AdView adView= findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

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
        AdView adView1= findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);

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
     * Opens a 12-hour picker (the false argument) at cal2's hour and minute. Confirming changes
     * only memory and the label; nothing is saved or scheduled until startAlarmuasar runs.
     */
    public void setTimeuasar(View view){
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                hour=hourOfDay;
                mint=minute;
                cal2.set(Calendar.HOUR_OF_DAY,hourOfDay);
                cal2.set(Calendar.MINUTE,minute);
                cal2.set(Calendar.SECOND,0);
                // SHORT follows the default locale, e.g. 17:05 shows as "5:05 PM" in US English.
                // This text is what gets shown again, with hour and mint saved beside it.
                struasar = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                asarClocku.setText(struasar);
            }
        },cal2.get(Calendar.HOUR_OF_DAY),cal2.get(Calendar.MINUTE),false).show();
    }

    /**
     * Both paths end in sharedData, so the label, switch and time are stored whether the alarm is
     * armed or cancelled.
     */
    public void startAlarmuasar(View view) {

        if (switch1uasar.isChecked()) {

        Intent myIntentuasar = new Intent(this, MyBroadcastReceiveruasar.class);
        // Request code 23433 is shared by the prayer screens but classasar. Their PendingIntents
        // stay distinct because each targets a different receiver class.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myIntentuasar, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Keeps today's date, and moves a time already past today to tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 18:00 with hour 17 and mint 5, 17:05 today is before now, so the alarm moves
        // to 17:05 tomorrow. With the defaults of 0 and 0 it lands on the next midnight.
        // Milliseconds are left from getInstance, so a time in the current minute normally counts
        // as past too.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // From KitKat on, set() may be batched and delayed, so setExact keeps the time exact
        // there. The two conditions are complementary, so exactly one branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
            }
            sharedData();
        }
    else {

            // The time text and switch state are saved, and the alarm set before is cancelled.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiveruasar.class), 0));
            sharedData();
            Toast.makeText(urduasar.this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Stores the shown label together with hour and mint, so reopening the screen shows and
     * schedules the same time. apply writes to disk in the background, and this method's toast
     * follows the caller's.
     */
    public void sharedData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSuasar , MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TEXTuasar, asarClocku.getText().toString());
        editor.putBoolean(SWITCH1uas, switch1uasar.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * With nothing saved, the label is empty, the switch is off and the time is 00:00.
     */
    public void loadData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSuasar , MODE_PRIVATE);
        textuasar = sharedPreferences.getString(TEXTuasar, "");
        switchOnOffas = sharedPreferences.getBoolean(SWITCH1uas, false);
        hour = sharedPreferences.getInt("hour", 0);
        mint = sharedPreferences.getInt("mint", 0);

    }

    public void updateViews(){

        asarClocku.setText(textuasar);
        switch1uasar.setChecked(switchOnOffas);

    }

}
