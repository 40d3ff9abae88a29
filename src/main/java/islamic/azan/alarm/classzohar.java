/*
 * Lets the user pick a Zohar prayer time and keep it, with an on/off switch, across visits to the
 * screen. The change button opens the picker fragment, and onTimeSet writes the chosen hour and
 * minute into the clock text. The save button copies that text and the switch state into the
 * "sharedPrefszohar" preferences. On creation, loadData reads them back into fields and
 * updateViews pushes those fields onto the widgets, so the screen shows whatever was last saved.
 */
package islamic.azan.alarm;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

public class classzohar extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    TextView zoharClock;
    Button timeChangezohar;
    Button savezohar;

    public static final String SHARED_PREFS = "sharedPrefszohar";
    public static final String TEXT = "textzohar";
    public static final String SWITCH1 = "switch12";

    private String textzohar;

    private boolean switchOnOff2;

    private Switch switch2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classzohar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Zohar");

        zoharClock = findViewById(R.id.zoharClock);
        savezohar = findViewById(R.id.save);
        timeChangezohar = findViewById(R.id.timeChangezohar);

        switch2 = findViewById(R.id.switch2);

        timeChangezohar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // TO open timepicker dialog box
                new TimePickerFragment1().show(getSupportFragmentManager(), "timePicker");

            }
        });
        //end of time picker button

        // Save stores the text and the switch, whether or not a time was picked first.
        savezohar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveData();
            }
        });
        // Load must run before updateViews, which only copies the loaded fields onto the widgets;
        // with nothing saved, the text is empty and the switch is off.
        loadData();
        updateViews();
    }
    //incorporating time picker
    public void onTimeSet(TimePicker view, int hour, int min) {

        // No zero padding is added: hour 9 and minute 5 show as "9:5", and that exact text is what
        // saveData stores.
        zoharClock.setText(hour + ":" + min);
    }

    public void saveData() {
        SharedPreferences preferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(TEXT, zoharClock.getText().toString());
        editor.putBoolean(SWITCH1, switch2.isChecked());

        editor.apply();
        Toast.makeText(this, "Set Prayer Time", Toast.LENGTH_SHORT).show();
    }

    public void loadData() {
        SharedPreferences preferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);

        textzohar = preferences.getString(TEXT, "");
        switchOnOff2 = preferences.getBoolean(SWITCH1, false);
    }

    public void updateViews() {
        zoharClock.setText(textzohar);
        switch2.setChecked(switchOnOff2);
    }
}
