package islamic.azan.alarm;

/**
 * Rings the alarm that urduzohar sets.
 */
public class MyBroadcastReceiveruzohar extends MyBroadcastReceiver {
}
