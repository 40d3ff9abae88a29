package islamic.azan.alarm;

/**
 * Rings the alarm that urduisha sets.
 */
public class MyBroadcastReceiveruisha extends MyBroadcastReceiver {
}
