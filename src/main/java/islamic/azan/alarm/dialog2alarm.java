/*
 * Snooze prompt for a ringing alarm: OK rings again after a delay and returns to MainActivity,
 * while Cancel ends the app's process. The snooze length comes from radioButton3, three minutes
 * when it is checked and five otherwise. The delayed task calls ringtone, which posts a
 * notification and plays the device's default ringtone for a fixed ten seconds.
 */
package islamic.azan.alarm;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class dialog2alarm extends AppCompatActivity {
    Ringtone ringtone;
    TextView ok, cancel;
    public RadioButton radioButton3;

    /**
     * 180000 ms is 3 × 60 × 1000, the next constant is 5 × 60 × 1000, and RING_MILLIS is 10
     * seconds.
     */
    private static final int SNOOZE_3_MINUTES_MILLIS = 180000;
    private static final int SNOOZE_5_MINUTES_MILLIS = 300000;

    private static final int RING_MILLIS = 10000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog2alarm);

        radioButton3 = findViewById(R.id.radioButton3);

        ok = findViewById(R.id.textView2);
        ok.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                if(radioButton3.isChecked()){

                    // The handler is bound to the main thread's looper, so the delayed ringtone
                    // call still runs after MainActivity is started, as long as the process lives.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ringtone();
                        }
                    }, SNOOZE_3_MINUTES_MILLIS);

                    Toast.makeText(dialog2alarm.this, "Snooze 3 Minutes", Toast.LENGTH_LONG).show();

                }
                else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ringtone();
                        }
                    }, SNOOZE_5_MINUTES_MILLIS);

                    Toast.makeText(dialog2alarm.this, "Snooze 5 Minutes", Toast.LENGTH_LONG).show();

                }

                Intent intent= new Intent(dialog2alarm.this, MainActivity.class);
                startActivity(intent);


            }
        });

        cancel = findViewById(R.id.textView3);
        cancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                // Killing the process also drops any snooze already posted to a handler, so no
                // later ring happens.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
        });
    }

    public void ringtone(){

        NotificationHelper notificationHelper = new NotificationHelper(this);
        NotificationCompat.Builder notificationBuilder = notificationHelper.getChannelNotification();
        // The notification id is fixed at 1, so a repeated snooze replaces the earlier
        // notification instead of adding another.
        notificationHelper.getManager().notify(1, notificationBuilder.build());

        //To sound alarm with notification
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, notificationSound);
        ringtone.play();

        Handler handler = new Handler();
        // This reads the ringtone field when it fires, so if ringtone ran again in the meantime it
        // stops the newest sound. The isPlaying check skips a sound that has already ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //stop ringtone
                if (ringtone.isPlaying()){
                    ringtone.stop();
                }

            }
        }, RING_MILLIS);


    }

}
