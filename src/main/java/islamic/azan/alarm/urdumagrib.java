/*
 * Lets the user pick a daily time, store it, and arm or cancel a one-shot exact alarm that
 * broadcasts to MyBroadcastReceiverumagrib. Saved state lives in a private preferences file: the
 * label text, the switch, hour and mint. loadData and updateViews put it back on screen in
 * onCreate. The picker updates only memory and the label. savealarmmagriburdu either schedules or
 * cancels depending on the switch, then calls sharedData. A background executor reloads the ads on
 * the UI thread every 15 seconds until onDestroy.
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

public class urdumagrib extends AppCompatActivity {

    TextView magribClocku;
    /**
     * Filled by the picker, and saved and restored with the text, so saving without picking again
     * targets the time shown.
     */
    int hour;
    int mint;
    String strumagrib;




    /**
     * Seeds the picker and is updated by each pick; only its hour and minute are read.
     */
    Calendar cal2 =Calendar.getInstance();

    /**
     * Private preferences file and keys for this screen. hour and mint sit in the same file under
     * literal keys.
     */
    public static final String SHARED_PREFSmagriburdu = "sharedPrefsmagriburdu";
    public static final String TEXTmagriburdu = "textmagriburdu";
    public static final String SWITCHmagriburdu = "switchmagriburdu";

    private Switch switchmagriburdu;
    private String textmagriburdu;
    /**
     * Staging between loadData and updateViews.
     */
    private boolean switchOnOffmagriburdu;

    InterstitialAd bannerb;
    InterstitialAd banner0;
    /**
     * Lives from onCreate to onDestroy.
     */
    ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urdumagrib);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("مغرب ");

        magribClocku=findViewById(R.id.magriburduclock);
        switchmagriburdu=findViewById(R.id.switchmagriburduclock);

        // updateViews copies what loadData read, and hour and mint are back in place before any
        // save.
        loadData();
        updateViews();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // One background thread runs this 15 seconds after creation and every 15 seconds after
        // that. The work is posted to the main thread because prepareAdb touches views.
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
        // Stops the ticks, so no ad loads are posted after destruction.
        scheduler.shutdown();
    }

    /**
     * Each call reloads both banners and replaces banner0 and bannerb with new loading
     * interstitials. Both share one unit string, and each finishes the activity when closed.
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
     * The false argument gives a 12-hour picker. The picked time is stored only when
     * savealarmmagriburdu runs.
     */
    public void timesetmagriburdu(View view){
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                hour=hourOfDay;
                mint=minute;
                cal2.set(Calendar.HOUR_OF_DAY,hourOfDay);
                cal2.set(Calendar.MINUTE,minute);
                cal2.set(Calendar.SECOND,0);
                // Default-locale short time, e.g. 18:40 shows as "6:40 PM" in US English. This
                // string is saved, and hour and mint beside it.
                strumagrib = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                magribClocku.setText(strumagrib);
            }
        },cal2.get(Calendar.HOUR_OF_DAY),cal2.get(Calendar.MINUTE),false).show();
    }

    /**
     * Switch on: schedule the next hour:mint, then save. Switch off: cancel, then save. Either
     * way, the current switch state is stored with the time.
     */
    public void savealarmmagriburdu(View view) {

        if (switchmagriburdu.isChecked()) {

        Intent myIntentmagrib = new Intent(this, MyBroadcastReceiverumagrib.class);
        // The cancel branch builds an equal PendingIntent (same receiver, code 23433, no extras),
        // which is how it finds this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 23433, myIntentmagrib, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The date stays today, or becomes tomorrow for a time already past today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 19:00 with hour 18 and mint 40, 18:40 today is past, so the alarm is set for
        // 18:40 tomorrow; at 17:00 it stays today.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // From KitKat on, set() may be batched and delayed, so setExact is used there. The checks
        // are complementary, so exactly one call is made.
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

            // Preferences are written, and the alarm set before is cancelled.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiverumagrib.class), 0));
            sharedData();
            Toast.makeText(urdumagrib.this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Saves the label text, the switch, hour and mint together, so the screen and the next save
     * agree. apply writes to disk in the background.
     */
    public void sharedData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSmagriburdu , MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TEXTmagriburdu, magribClocku.getText().toString());
        editor.putBoolean(SWITCHmagriburdu, switchmagriburdu.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Defaults when nothing is saved: an empty label, the switch off, and 00:00.
     */
    public void loadData(){

        SharedPreferences sharedPreferences = getSharedPreferences( SHARED_PREFSmagriburdu , MODE_PRIVATE);
        textmagriburdu = sharedPreferences.getString(TEXTmagriburdu, "");
        switchOnOffmagriburdu = sharedPreferences.getBoolean(SWITCHmagriburdu, false);
        hour = sharedPreferences.getInt("hour", 0);
        mint = sharedPreferences.getInt("mint", 0);

    }

    /**
     * Pushes the loaded values into the views.
     */
    public void updateViews(){

        magribClocku.setText(textmagriburdu);
        switchmagriburdu.setChecked(switchOnOffmagriburdu);

    }

}
