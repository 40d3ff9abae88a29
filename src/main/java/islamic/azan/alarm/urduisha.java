/*
 * Lets the user pick a daily time, store it, and arm or cancel a one-shot exact alarm that
 * broadcasts to MyBroadcastReceiveruisha. onCreate restores the label, switch, hour and mint from
 * a private preferences file. The picker changes only memory and the label. saveuisha reads the
 * switch to either schedule the next occurrence or cancel the existing alarm, and then persists
 * the state through sharedData. Every 15 seconds a background executor posts prepareAdb to the UI
 * thread to reload the ads, until onDestroy shuts it down.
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
import android.widget.Button;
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

public class urduisha extends AppCompatActivity {

    /**
     * Seeds the picker. Before any pick it holds the creation time, so the picker opens at the
     * current time rather than at the saved one.
     */
    Calendar cal2 =Calendar.getInstance();

    /**
     * The picker sets hour and mint, and they are saved and restored with the text, so saving
     * untouched schedules the time shown.
     */
    int hour;
    int mint;
    String struisha;
    TextView ishaClocku;


    /**
     * Each screen here uses its own preferences file, so the plain "hour" and "mint" keys do not
     * collide between them.
     */
    public static final String SHARED_PREFSuisha = "sharedPrefsuisha";
    public static final String TEXTuisha = "textuisha";
    public static final String SWITCH1uisha = "switch1uisha";

    private Switch switch1uisha;
    private String textuisha;
    /**
     * Set by loadData and read by updateViews.
     */
    private boolean switchOnOffisha;

    /**
     * Replaced on every prepareAdb call.
     */
    InterstitialAd bannerb;
    InterstitialAd banner0;
    ScheduledExecutorService scheduler;

    Button btnsave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urduisha);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("عشاء");

        ishaClocku=findViewById(R.id.fajarClocku);
        switch1uisha=findViewById(R.id.switch1u);

        // Order matters: updateViews shows what loadData read, and hour and mint come back before
        // any save.
        loadData();
        updateViews();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // A single background thread runs this 15 seconds after creation and every 15 seconds
        // after that. Views may only be touched on the main thread, hence runOnUiThread.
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
        // Ends the ticks, which would otherwise outlive the activity.
        scheduler.shutdown();
    }

    /**
     * Each call makes two banner loads and two interstitial loads. Both interstitials use one unit
     * string, and each finishes the activity when closed.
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
     * 12-hour picker (the false argument); confirming changes only memory and the label.
     */
    public void timeuisha(View view){
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                hour=hourOfDay;
                mint=minute;
                cal2.set(Calendar.HOUR_OF_DAY,hourOfDay);
                cal2.set(Calendar.MINUTE,minute);
                cal2.set(Calendar.SECOND,0);
                // SHORT style follows the default locale, e.g. 20:15 shows as "8:15 PM" in US
                // English. That text is what gets shown again, with hour and mint saved beside it.
                struisha = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                ishaClocku.setText(struisha);
            }
        },cal2.get(Calendar.HOUR_OF_DAY),cal2.get(Calendar.MINUTE),false).show();
    }

    /**
     * Switch on: schedule the next hour:mint and save. Switch off: cancel and save. The switch
     * state at the moment of saving is what gets stored.
     */
    public void saveuisha(View view) {

        if (switch1uisha.isChecked()) {

        Intent myIntentuisha = new Intent(this, MyBroadcastReceiveruisha.class);
        // Flags 0 reuse the existing PendingIntent for this receiver and code, so setting it again
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myIntentuisha, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Today's date is kept, or tomorrow's for a time earlier than now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 21:00 with hour 20 and mint 15, 20:15 today is past, so it moves to 20:15
        // tomorrow. With the 00:00 defaults, the alarm lands at the next midnight.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // Before KitKat, set() is already exact; from KitKat on it may be delayed, so setExact is
        // used. Exactly one of these two checks passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm fires once.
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

            // Saving happens here, and the alarm set before is cancelled.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiveruisha.class), 0));
            sharedData();
            Toast.makeText(urduisha.this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Persists the shown label, the switch, hour and mint; apply writes in the background. Its
     * toast follows the caller's.
     */
    public void sharedData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSuisha , MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TEXTuisha, ishaClocku.getText().toString());
        editor.putBoolean(SWITCH1uisha, switch1uisha.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * With nothing saved: an empty label, the switch off, and 00:00.
     */
    public void loadData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSuisha , MODE_PRIVATE);
        textuisha = sharedPreferences.getString(TEXTuisha, "");
        switchOnOffisha = sharedPreferences.getBoolean(SWITCH1uisha, false);
        hour = sharedPreferences.getInt("hour", 0);
        mint = sharedPreferences.getInt("mint", 0);

    }

    public void updateViews(){

        ishaClocku.setText(textuisha);
        switch1uisha.setChecked(switchOnOffisha);

    }

}
