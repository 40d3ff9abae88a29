/*
 * Gives the alarm receiver a notification manager and a ready notification builder, both tied to
 * one channel id. The constructor registers that channel on Android 8 and later, so on those
 * versions it must run before a notification is built.
 */
package islamic.azan.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the prayer-time notification on the app's channel, which it creates on Android 8 and later.
 */
public class NotificationHelper extends ContextWrapper {
    /**
     * The channel is created and notifications are built under this same id, so they match.
     */
    public static final String CHANNEL_ID = "azanAlarm";

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Azan Alarm", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public NotificationManager getManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the builder unbuilt. MyBroadcastReceiver builds it and posts it under id 1, so each
     * new alarm replaces the earlier notification.
     */
    public NotificationCompat.Builder getChannelNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle("Azan Alarm")
                .setContentText("It is prayer time")
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm);
    }
}
