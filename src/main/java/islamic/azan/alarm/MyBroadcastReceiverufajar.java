package islamic.azan.alarm;

/**
 * Rings the alarm that urdufajar sets.
 */
public class MyBroadcastReceiverufajar extends MyBroadcastReceiver {
}
