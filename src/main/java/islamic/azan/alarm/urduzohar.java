/*
 * An activity for choosing a daily time for one prayer alarm. The user picks the time in a dialog,
 * sees it on a label and saves it together with an on/off switch in SharedPreferences. With the
 * switch on, saving schedules a one-shot wake-up broadcast to MyBroadcastReceiveruzohar at the
 * next occurrence of that time; with it off, saving cancels that broadcast. The picker and the
 * save path share hour, mint and cal2, and onCreate restores them through loadData before
 * updateViews. A background scheduler reloads the ads until onDestroy.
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

public class urduzohar  extends AppCompatActivity {


    /**
     * The last picked time in 24-hour form, written by the picker and by loadData and read by
     * saveuzohar and sharedData. Both are 0 when nothing is stored, so saving without picking
     * targets 00:00.
     */
    int mint,hour;

    /**
     * The picker's current value. It starts at the time the activity is created, and loadData
     * never sets it, so after a restart the dialog opens at the current time rather than at the
     * stored one.
     */
    Calendar cal2 = Calendar.getInstance();
    private Switch    switch1uzohar ;

    public static final String SHARED_PREFSuzohar = "sharedPrefsuzohar";

    public static final String TEXTuzohar = "textuzohar";

    public static final String SWITCH1uzohar = "switch1uz";


    private String textuzohar;

    String struzohar;

    private boolean switchOnOffuzohar;


    TextView zoharClocku;


    InterstitialAd   banner0;
    InterstitialAd   bannerb;
    ScheduledExecutorService service;
    @Override



    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urduzohar);


        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ظہر");


       zoharClocku= findViewById(R.id.fajarClocku);

        switch1uzohar = findViewById(R.id.switch1u);



        // loadData must run first because updateViews only copies the fields that loadData fills.
        loadData();
        updateViews();


        // Reload the ads every 15 seconds on the UI thread.
        service = Executors.newSingleThreadScheduledExecutor();

        // The initial delay of 15 means the first ad load happens 15 seconds after creation, not
        // immediately.
        service.scheduleAtFixedRate(new Runnable() {
            public void run() {

                Log.i("", "");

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
        // Without shutdown, the scheduler thread would keep posting prepareAdb to a destroyed
        // activity.
        service.shutdown();
    }




    /**
     * Each call loads both banner views again and replaces banner0 and bannerb with newly loaded
     * interstitials. Closing either interstitial finishes the activity.
     */
    public  void prepareAdb()
    {


        AdView mAdView = findViewById(R.id.adView0);


        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mAdView.loadAd(adRequest);


        banner0 = new InterstitialAd(this);
        banner0.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banner0.loadAd(adRequest1);

        banner0.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();
                finish();

            }

        });



        AdView mAdView1 = findViewById(R.id.adView1);


        AdRequest adRequest3 = new AdRequest.Builder()

                .build();

        mAdView1.loadAd(adRequest3);


        bannerb = new InterstitialAd(this);
        bannerb.setAdUnitId(getResources().getString(R.string.banner));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        bannerb.loadAd(adRequest2);


        bannerb.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();
                finish();

            }

        });


    }





/**
 * Choosing a time only updates hour, mint, cal2 and the label. Nothing is stored or scheduled
 * until saveuzohar runs. The final false argument opens the dialog in 12-hour mode.
 */
public void timeuzohar(View view) {
    //Creating an instance of the timepicker dialog box.
    TimePickerDialog tp_dialog = new TimePickerDialog(this,
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {



                    hour = hourOfDay;
                    mint = minute;

                    cal2.set(Calendar.HOUR_OF_DAY, hourOfDay );
                    cal2.set(Calendar.MINUTE, minute);
                    cal2.set(Calendar.SECOND, 0);
                    // Formats the time in the locale's short style, so a pick of 13:05 may show as
                    // "1:05 PM".
                    struzohar = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal2.getTime());
                        zoharClocku.setText(struzohar);


                }
            }, cal2.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), false);
    tp_dialog.show();
}




    /**
     * The switch state decides whether an alarm is scheduled or cancelled. Both branches persist
     * the label, switch state and time through sharedData.
     */
    public  void saveuzohar(View view)
{

    if (switch1uzohar.isChecked())
    {
        Intent intent = new Intent(this,MyBroadcastReceiveruzohar.class);

        // The request code 23433 and an equal Intent identify this PendingIntent. The cancel in
        // the else branch builds the same pair so that it matches, and saving again replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent p = PendingIntent.getBroadcast(getApplicationContext(), 23433, intent,0);



        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        Calendar calendar1 = Calendar.getInstance();

        // hour and mint come from the last pick, restored by loadData with the label text. The
        // date stays today, or becomes tomorrow for a time already past.
        calendar1.set(Calendar.HOUR_OF_DAY,hour);
        calendar1.set(Calendar.MINUTE,mint);
        calendar1.set(Calendar.SECOND, 0);
        // For example, at 14:00 a pick of 13:05 becomes 13:05 tomorrow. A pick of 14:00 saved at
        // 14:00:30 is also already past, so it moves to tomorrow.
        if (calendar1.before(Calendar.getInstance())) {
            calendar1.add(Calendar.DATE, 1);
        }




        // From KitKat onward, set may deliver late, so setExact is used there. The two conditions
        // exclude each other, so exactly one branch schedules the alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            am.setExact(AlarmManager.RTC_WAKEUP
                    , calendar1.getTimeInMillis()
                    , p
            );



            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            am.set(AlarmManager.RTC_WAKEUP
                    , calendar1.getTimeInMillis()
                    , p
            );


            Toast.makeText(this, "Set Alarm", Toast.LENGTH_SHORT).show();
        }




        sharedData();


    }

    else
    {

        // Switching off still stores the label and switch state, and cancels the alarm set before.
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 23433, new Intent(this, MyBroadcastReceiveruzohar.class), 0));
        sharedData();




        Toast.makeText(urduzohar.this, " Time Save And Alarm Off ", Toast.LENGTH_LONG).show();

    }


}




    /**
     * apply writes in the background. This toast appears on both save paths, so the user sees two
     * toasts either way.
     */
    public   void sharedData()
    {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFSuzohar, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The formatted label is stored for display, and hour and minute for the alarm.
        editor.putString(TEXTuzohar, zoharClocku.getText().toString());


        editor.putBoolean(SWITCH1uzohar, switch1uzohar.isChecked());
        editor.putInt("hour", hour);
        editor.putInt("mint", mint);

        editor.apply();

        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }


    /**
     * If nothing is stored, the defaults are an empty label, the switch off and a time of 00:00.
     */
    public void loadData() {

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFSuzohar, MODE_PRIVATE);

        textuzohar = sharedPreferences.getString(TEXTuzohar, "");

        switchOnOffuzohar = sharedPreferences.getBoolean(SWITCH1uzohar, false);
        hour = sharedPreferences.getInt("hour", 0);
        mint = sharedPreferences.getInt("mint", 0);
    }


    public void updateViews() {

        zoharClocku.setText(textuzohar);


        switch1uzohar.setChecked(switchOnOffuzohar);

    }
}
