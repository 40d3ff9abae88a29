package islamic.azan.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        UserSteps.installRingtone();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", false);
    }

    @Test
    public void eachPrayerScreenSavesAndSetsItsAlarm() {
        Object[][] screens = {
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
        int minute = 0;
        for (Object[] screen : screens) {
            Class<? extends AppCompatActivity> screenClass = ((Class<?>) screen[0]).asSubclass(AppCompatActivity.class);
            String label = save(screenClass, 5, ++minute, true, false);
            assertTrue(label, label.startsWith(String.format("5:%02d", minute)));

            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor((Class<?>) screen[1]);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            assertEquals(todayAt(5, minute) / 1000, alarm.getTriggerAtMs() / 1000);

            AppCompatActivity reopened = Robolectric.buildActivity(screenClass).setup().get();
            assertEquals(label, label(reopened));
            assertTrue(UserSteps.views(reopened, Switch.class).get(0).isChecked());
        }
        // classfajar and classasar share their receiver, and so their alarm: nine in all.
        assertEquals(9, alarms.getScheduledAlarms().size());
    }

    @Test
    public void switchOffOnlySaves() {
        String label = save(classisha.class, 20, 15, false, false);

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        classisha reopened = Robolectric.buildActivity(classisha.class).setup().get();
        assertEquals(label, label(reopened));
        assertFalse(UserSteps.views(reopened, Switch.class).get(0).isChecked());
    }

    @Test
    public void firedAlarmRingsFlashesAndOpensTheSnoozeDialog() throws Exception {
        save(classfajar.class, 4, 30, true, true);

        alarms.fireAlarm(alarmFor(MyBroadcastReceiver.class));
        shadowOf(getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(dialog2alarm.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(players.get(0).isPlaying());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void flashFollowsTheFajarFlashSwitch() throws Exception {
        save(urdufajar.class, 4, 30, true, true);
        alarms.fireAlarm(alarmFor(MyBroadcastReceiverufajar.class));
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Saved again with the flash off: the alarm must carry the new choice.
        save(classfajar.class, 4, 30, true, true);
        save(classfajar.class, 4, 30, true, false);
        alarms.fireAlarm(alarmFor(MyBroadcastReceiver.class));
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void snoozeRingsAgainAfterTheChosenMinutes() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int minutes : new int[]{3, 5}) {
            notifications.cancelAll();
            dialog2alarm dialog = Robolectric.buildActivity(dialog2alarm.class).setup().get();
            if (minutes == 5) {
                dialog.findViewById(R.id.radioButton5).performClick();
            }
            dialog.findViewById(R.id.textView2).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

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
        if (switches.size() > 1) {
            switches.get(1).setChecked(flashOn);
        }
        buttons.get(buttons.size() - 1).performClick();
        return label(screen);
    }

    private static String label(AppCompatActivity screen) {
        return UserSteps.views(screen, TextView.class).get(0).getText().toString();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                assertEquals(null, found);
                found = alarm;
            }
        }
        return found;
    }

    private static long todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
