package islamic.azan.alarm;

/**
 * Rings the alarm that urdumagrib sets.
 */
public class MyBroadcastReceiverumagrib extends MyBroadcastReceiver {
}
