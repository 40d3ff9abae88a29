package islamic.azan.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * What a user does on a screen, and the phone's part that the app relies on.
 */
class UserSteps {

    /**
     * The views of a kind in a screen's content, top to bottom: on a prayer screen the first
     * TextView is the time label, the first Button picks the time and the last saves, the first
     * Switch sets the alarm and a second one the flash.
     */
    static <T extends View> List<T> views(Activity activity, Class<T> kind) {
        List<T> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), kind, views);
        return views;
    }

    private static <T extends View> void collect(View view, Class<T> kind, List<T> views) {
        if (kind.isInstance(view)) {
            views.add(kind.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), kind, views);
            }
        }
    }

    /**
     * Picks a time in the time picker that is showing and confirms it.
     */
    static void pickTime(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimePickerDialog && dialog.isShowing());
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The phone's default ringtone, which the alarms play, and a ringer that is not silent.
     */
    static void installRingtone() {
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
}
