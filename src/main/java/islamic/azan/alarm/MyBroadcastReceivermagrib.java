package islamic.azan.alarm;

/**
 * Rings the alarm that classmagrib sets.
 */
public class MyBroadcastReceivermagrib extends MyBroadcastReceiver {
}
