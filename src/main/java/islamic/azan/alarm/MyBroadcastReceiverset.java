package islamic.azan.alarm;

/**
 * Rings the alarm that setting sets.
 */
public class MyBroadcastReceiverset extends MyBroadcastReceiver {
}
