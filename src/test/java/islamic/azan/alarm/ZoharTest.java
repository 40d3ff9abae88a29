/*
 * Walks the Zohar flow from the start screen. With nothing saved, the start screen's Zohar label
 * is empty. The zoharsetting button opens classzohar, where 13:05 is picked, shown as "13:5", and
 * saved with switch2 on. The start screen is then resumed, and a fresh classzohar must show the
 * same time and switch. Finally the switch is turned off and saved without a new pick.
 */
package islamic.azan.alarm;

import android.content.Intent;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZoharTest {

    @Test
    public void zoharTimeIsPickedSavedAndShownOnTheStartScreen() {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        // Nothing is saved yet, so MainActivity's fragment receives an empty string.
        assertEquals("", ((TextView) main.findViewById(R.id.zoharClock)).getText().toString());

        main.findViewById(R.id.zoharsetting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(classzohar.class.getName(), next.getComponent().getClassName());
        // Paused and stopped as if covered by classzohar. The later restart makes
        // MainActivity.onResume run again, and that is where it reads the saved time.
        start.pause().stop();
        classzohar zohar = Robolectric.buildActivity(classzohar.class, next).setup().get();
        assertEquals("Zohar", zohar.getSupportActionBar().getTitle());

        zohar.findViewById(R.id.timeChangezohar).performClick();
        shadowOf(getMainLooper()).idle();
        UserSteps.pickTime(13, 5);
        // The minute is not zero-padded: 13:05 shows as "13:5".
        assertEquals("13:5", ((TextView) zohar.findViewById(R.id.zoharClock)).getText().toString());
        ((Switch) zohar.findViewById(R.id.switch2)).setChecked(true);
        ((Button) zohar.findViewById(R.id.save)).performClick();

        start.restart().start().resume();
        // The fragment transaction that onResume commits runs asynchronously, so the looper is
        // idled before the label is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("13:5", ((TextView) main.findViewById(R.id.zoharClock)).getText().toString());

        // Built without an intent, so everything it shows comes from what was saved.
        classzohar reopened = Robolectric.buildActivity(classzohar.class).setup().get();
        assertEquals("13:5", ((TextView) reopened.findViewById(R.id.zoharClock)).getText().toString());
        assertTrue(((Switch) reopened.findViewById(R.id.switch2)).isChecked());

        // Switched off and saved without a new pick: the change is kept.
        ((Switch) reopened.findViewById(R.id.switch2)).setChecked(false);
        reopened.findViewById(R.id.save).performClick();
        classzohar again = Robolectric.buildActivity(classzohar.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switch2)).isChecked());
    }
}
