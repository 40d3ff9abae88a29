package islamic.azan.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Rings a prayer alarm: posts the prayer-time notification, plays the phone's ringtone for 10
 * seconds and opens the snooze dialog. A Fajar alarm sent with its flash switch on ("phN" = "yes"
 * from classfajar, "phones" = "yesss" from urdufajar) also lights the camera flash while the
 * ringtone plays. The other prayer screens' receivers extend this one, so that each of those
 * screens keeps an alarm of its own.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The ringtone and the flash stay on for 10000 ms, as in dialog2alarm.
     */
    private static final int RING_MILLIS = 10000;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        NotificationHelper notificationHelper = new NotificationHelper(app);
        notificationHelper.getManager().notify(1, notificationHelper.getChannelNotification().build());

        final Ringtone ringtone = RingtoneManager.getRingtone(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ringtone.play();
        final boolean flash = "yes".equals(intent.getStringExtra("phN")) || "yesss".equals(intent.getStringExtra("phones"));
        if (flash) {
            torch(app, true);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                if (flash) {
                    torch(app, false);
                }
            }
        }, RING_MILLIS);

        Intent snooze = new Intent(app, dialog2alarm.class);
        snooze.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(snooze);
    }

    /**
     * Turns the flash of the first camera on or off; phones before Android 6 have no torch mode.
     */
    private void torch(Context context, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                cameraManager.setTorchMode(cameraIds[0], on);
            }
        } catch (CameraAccessException e) {
            Log.e("MyBroadcastReceiver", "No flash", e);
        }
    }
}
