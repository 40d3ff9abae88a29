package islamic.azan.alarm;

/**
 * Rings the alarm that urduasar sets.
 */
public class MyBroadcastReceiveruasar extends MyBroadcastReceiver {
}
