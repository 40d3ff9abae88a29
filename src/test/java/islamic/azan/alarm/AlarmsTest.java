/*
 * Robolectric checks that drive the prayer screens as a user would and then inspect what follows.
 * The save helper picks a time, sets the switches and taps Save. ShadowAlarmManager then shows the
 * alarms set, and firing one runs its receiver. The checks read the notification, the ringtone's
 * MediaPlayer, the torch of camera "0" and the activity started. The alarmFor helper ties each
 * alarm to a receiver through the intent inside its PendingIntent.
 */
package islamic.azan.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    /**
     * Filled by the create listener in phone(). The first entry is the first ringtone played in a
     * test, and the last is the most recent one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Runs before each test. It gives the default ringtone media to play and a ringer volume of 5.
     */
    @Before
    public void phone() throws Exception {
        UserSteps.installRingtone();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // One camera, id "0", so the receiver's torch() finds it as the first id. The torch starts
        // off, so a later reading of true can only come from an alarm.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", false);
    }

    /**
     * Each prayer screen and the receiver that its alarm rings.
     */
    private static final Object[][] SCREENS = {
            {classfajar.class, MyBroadcastReceiver.class},
            {setting.class, MyBroadcastReceiverset.class},
            {classasar.class, MyBroadcastReceiver.class},
            {classmagrib.class, MyBroadcastReceivermagrib.class},
            {classisha.class, MyBroadcastReceiverisha.class},
            {urdufajar.class, MyBroadcastReceiverufajar.class},
            {urduzohar.class, MyBroadcastReceiveruzohar.class},
            {urduasar.class, MyBroadcastReceiveruasar.class},
            {urdumagrib.class, MyBroadcastReceiverumagrib.class},
            {urduisha.class, MyBroadcastReceiveruisha.class}};

    @Test
    public void eachPrayerScreenSavesAndSetsItsAlarm() {
        Calendar now = Calendar.getInstance();
        long[] expected = new long[SCREENS.length];
        for (int i = 0; i < SCREENS.length; i++) {
            // A time that has already passed today: the alarm is for tomorrow.
            Calendar pick = (Calendar) now.clone();
            // Each screen gets a different past minute: i = 0 is 10 minutes ago and i = 9 is 19
            // minutes ago. Because the times differ, alarmFor can tell classfajar's alarm from
            // classasar's, though both ring MyBroadcastReceiver.
            pick.add(Calendar.MINUTE, -10 - i);
            // The screens take only an hour and a minute, and alarmFor compares times to the
            // second, so the expected seconds must be zero.
            pick.set(Calendar.SECOND, 0);
            Class<? extends AppCompatActivity> screenClass = screen(i);
            String label = save(screenClass, pick.get(Calendar.HOUR_OF_DAY), pick.get(Calendar.MINUTE), true, false);
            assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(pick.getTime()), label);
            // The picked time has passed today, so the expected trigger is the same time one day
            // later.
            pick.add(Calendar.DATE, 1);
            expected[i] = pick.getTimeInMillis();

            AppCompatActivity reopened = Robolectric.buildActivity(screenClass).setup().get();
            assertEquals(label, label(reopened));
            assertTrue(UserSteps.views(reopened, Switch.class).get(0).isChecked());
            // Saved again as it shows, without a new pick: the alarm stays at the shown time.
            List<Button> buttons = UserSteps.views(reopened, Button.class);
            // The last Button saves.
            buttons.get(buttons.size() - 1).performClick();
        }
        // Every screen keeps an exact alarm of its own, classfajar and classasar included.
        assertEquals(SCREENS.length, alarms.getScheduledAlarms().size());
        for (int i = 0; i < SCREENS.length; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor((Class<?>) SCREENS[i][1], expected[i]);
            assertNotNull(screen(i).getSimpleName(), alarm);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // WINDOW_EXACT shows the alarm was set as an exact alarm, not an inexact one.
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        }

        // A time still to come today stays today.
        now.add(Calendar.MINUTE, 10);
        save(classisha.class, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, false);
        now.set(Calendar.SECOND, 0);
        assertNotNull(alarmFor(MyBroadcastReceiverisha.class, now.getTimeInMillis()));
    }

    /**
     * Every screen is saved on and then off at 20:15. Afterwards its label and switch must come
     * back the same, and no alarm may be left.
     */
    @Test
    public void switchOffCancelsTheAlarmAndSaves() {
        for (int i = 0; i < SCREENS.length; i++) {
            save(screen(i), 20, 15, true, false);
            String label = save(screen(i), 20, 15, false, false);

            AppCompatActivity reopened = Robolectric.buildActivity(screen(i)).setup().get();
            assertEquals(label, label(reopened));
            assertFalse(UserSteps.views(reopened, Switch.class).get(0).isChecked());
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmRingsFlashesAndOpensTheSnoozeDialog() throws Exception {
        // The flash switch is on, so the alarm's intent should ask for the torch.
        save(classfajar.class, 4, 30, true, true);

        // alarmFor with -1 takes the only MyBroadcastReceiver alarm, since only classfajar sets
        // one in this test. Idling the main looper runs the receiver's work.
        alarms.fireAlarm(alarmFor(MyBroadcastReceiver.class));
        shadowOf(getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The receiver starts the snooze dialog from the application context, so it shows up on
        // the application, not on an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(dialog2alarm.class.getName(), opened.getComponent().getClassName());
        // The NEW_TASK flag is required to start an activity from a context that is not an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Ten seconds is the receiver's 10000 ms delay, after which the ringtone and the torch
        // must both be off.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(players.get(0).isPlaying());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void flashFollowsTheFajarFlashSwitch() throws Exception {
        // urdufajar sends its flash choice as "phones"; classfajar sends it as "phN".
        save(urdufajar.class, 4, 30, true, true);
        alarms.fireAlarm(alarmFor(MyBroadcastReceiverufajar.class));
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Lets the first alarm switch its torch off, so the later false reading reflects the
        // second alarm.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Saved again with the flash off: the alarm must carry the new choice.
        save(classfajar.class, 4, 30, true, true);
        // Saved again at the same time with the flash off. alarmFor then asserts there is a single
        // MyBroadcastReceiver alarm, and firing it must leave the torch off.
        save(classfajar.class, 4, 30, true, false);
        alarms.fireAlarm(alarmFor(MyBroadcastReceiver.class));
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void snoozeRingsAgainAfterTheChosenMinutes() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a tap the dialog is expected to snooze for 3 minutes. The 5-minute round taps
        // radioButton5 first.
        for (int minutes : new int[]{3, 5}) {
            // Clears the previous round's notification so the count starts at zero.
            notifications.cancelAll();
            dialog2alarm dialog = Robolectric.buildActivity(dialog2alarm.class).setup().get();
            if (minutes == 5) {
                dialog.findViewById(R.id.radioButton5).performClick();
            }
            dialog.findViewById(R.id.textView2).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

            // One second short of the snooze time nothing has rung yet. The last second brings the
            // notification and a new ringtone player.
            shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(minutes).minusSeconds(1));
            assertEquals(0, shadowOf(notifications).size());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, shadowOf(notifications).size());
            assertTrue(players.get(players.size() - 1).isPlaying());
        }
    }

    /**
     * Opens a prayer screen, picks a time, sets its switches and taps Save; gives the label shown.
     */
    private String save(Class<? extends AppCompatActivity> screenClass, int hour, int minute, boolean alarmOn, boolean flashOn) {
        AppCompatActivity screen = Robolectric.buildActivity(screenClass).setup().get();
        List<Button> buttons = UserSteps.views(screen, Button.class);
        buttons.get(0).performClick();
        UserSteps.pickTime(hour, minute);
        List<Switch> switches = UserSteps.views(screen, Switch.class);
        switches.get(0).setChecked(alarmOn);
        // Only the Fajar screens have a second Switch.
        if (switches.size() > 1) {
            switches.get(1).setChecked(flashOn);
        }
        buttons.get(buttons.size() - 1).performClick();
        // Read after Save, so it is the label the screen shows for the saved time.
        return label(screen);
    }

    private static String label(AppCompatActivity screen) {
        return UserSteps.views(screen, TextView.class).get(0).getText().toString();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        return alarmFor(receiver, -1);
    }

    /**
     * The one alarm set for a receiver, at the given time to the second where that is not -1.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver, long triggerAtMs) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The PendingIntent's saved intent names the receiver class that the alarm will ring.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())
                    && (triggerAtMs == -1 || alarm.getTriggerAtMs() / 1000 == triggerAtMs / 1000)) {
                // Fails if a second alarm matches, so the result is always the single match, or
                // null if there is none.
                assertEquals(null, found);
                found = alarm;
            }
        }
        return found;
    }

    private static Class<? extends AppCompatActivity> screen(int i) {
        // The first column of SCREENS is the prayer screen class.
        return ((Class<?>) SCREENS[i][0]).asSubclass(AppCompatActivity.class);
    }
}
