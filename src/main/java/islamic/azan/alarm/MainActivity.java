package islamic.azan.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start screen: opens the English or the Urdu menu, and shows the saved Zohar time.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh fragment each time, so a time saved in classzohar shows on return.
        Bundle arguments = new Bundle();
        arguments.putString("name", getSharedPreferences(classzohar.SHARED_PREFS, MODE_PRIVATE).getString(classzohar.TEXT, ""));
        fajarzoharFragment fragment = new fajarzoharFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.zoharFragment, fragment).commit();
    }

    public void openEnglish(View view) {
        startActivity(new Intent(this, english.class));
    }

    public void openUrdu(View view) {
        startActivity(new Intent(this, urdu.class));
    }
}
