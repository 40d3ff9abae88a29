package islamic.azan.alarm;

/**
 * Rings the alarm that classisha sets.
 */
public class MyBroadcastReceiverisha extends MyBroadcastReceiver {
}
